/*
 * Holds a QQ user profile. It has no constructor arguments, so its fields keep their defaults
 * (empty openId, null names, zero time) unless Gson fills them from JSON.
 */
package com.zaltatro.common.useraccount

import com.google.gson.annotations.SerializedName

internal class QQUserInfo : Comparable<QQUserInfo> {
    @SerializedName("openid") private var openId: String = ""
    @SerializedName("nickName") private var nickName: String? = null
    @SerializedName("avatarUrl") private var avatarUrl: String? = null
    @SerializedName("updateMillis") private var updateMillis: Long = 0L

    override fun compareTo(other: QQUserInfo) = updateMillis.compareTo(other.updateMillis)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != QQUserInfo::class.java) return false
        other as QQUserInfo
        // Two profiles are the same entry when openId matches, whatever their names or times.
        if (openId != other.openId) return false
        return true
    }

    override fun hashCode(): Int {
        return openId.hashCode()
    }
}
