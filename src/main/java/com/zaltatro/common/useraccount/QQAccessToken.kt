/*
 * Holds a QQ access token as a record that Gson maps to the JSON keys in its SerializedName
 * annotations. Ordering and identity rest on different fields.
 */
package com.zaltatro.common.useraccount

import com.google.gson.annotations.SerializedName

internal class QQAccessToken(
        openId: String = "",
        accessToken: String? = "",
        expiresIn: Int = 0,
        updateMillis: Long = System.currentTimeMillis()
) : Comparable<QQAccessToken> {
    @SerializedName("openid") private var openId: String = openId
    @SerializedName("access_token") private var accessToken: String? = accessToken
    @SerializedName("expires_in") private var expiresIn: Int = expiresIn
    @SerializedName("updateMillis") private var updateMillis: Long = updateMillis

    /**
     * Orders by save time, oldest first, while equals looks only at openId, so compareTo can be
     * nonzero for two tokens that are equal.
     */
    override fun compareTo(other: QQAccessToken) = updateMillis.compareTo(other.updateMillis)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != QQAccessToken::class.java) return false
        other as QQAccessToken
        if (openId != other.openId) return false
        return true
    }

    override fun hashCode(): Int {
        return openId.hashCode()
    }
}
