/*
 * Holds a WeChat access token, its refresh token, openid, unionid and code as a record that Gson
 * maps to the snake_case keys in its SerializedName annotations. It is ordered by updateMillis but
 * is equal, and hashed, by openId alone, and getOpenId exposes that key.
 */
package com.zaltatro.common.useraccount

import com.google.gson.annotations.SerializedName

class WeChatAccessToken(
        accessToken: String? = "",
        expiresIn: Int = 0,
        refreshToken: String? = "",
        openId: String = "",
        unionId: String? = "",
        code: String? = "",
        updateMillis: Long = System.currentTimeMillis()
) : Comparable<WeChatAccessToken> {
    @SerializedName("access_token") private var accessToken: String? = accessToken
    @SerializedName("expires_in") private var expiresIn: Int = expiresIn
    @SerializedName("refresh_token") private var refreshToken: String? = refreshToken
    @SerializedName("openid") private var openId: String = openId
    @SerializedName("unionid") private var unionId: String? = unionId
    @SerializedName("code") private var code: String? = code
    @SerializedName("updateMillis") private var updateMillis: Long = updateMillis

    override fun compareTo(other: WeChatAccessToken) = updateMillis.compareTo(other.updateMillis)

    fun getOpenId() = openId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != WeChatAccessToken::class.java) return false
        other as WeChatAccessToken
        // Token text, expiry, code and time are ignored, so a newer token for the same openid
        // counts as the same entry in ThirdInfoPrefStore.
        if (openId != other.openId) return false
        return true
    }

    override fun hashCode(): Int {
        return openId.hashCode()
    }
}
