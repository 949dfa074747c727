/*
 * Holds a WeChat user profile keyed by openId, which must be passed in because, unlike the other
 * fields, it has no default. Gson maps the fields to the SerializedName keys. Ordering follows
 * updateMillis, while equals and hashCode use openId alone.
 */
package com.zaltatro.common.useraccount

import com.google.gson.annotations.SerializedName

class WeChatUserInfo(
        openId: String,
        nickName: String? = "",
        avatarUrl: String? = "",
        unionId: String? = "",
        updateMillis: Long = System.currentTimeMillis()
) : Comparable<WeChatUserInfo> {
    @SerializedName("openid") private var openId: String = openId
    @SerializedName("nickName") private var nickName: String? = nickName
    @SerializedName("avatarUrl") private var avatarUrl: String? = avatarUrl
    @SerializedName("unionid") private var unionId: String? = unionId
    @SerializedName("updateMillis") private var updateMillis: Long = updateMillis

    override fun compareTo(other: WeChatUserInfo): Int {
        return updateMillis.compareTo(other.updateMillis)
    }

    /**
     * Exposes the one field that equals and hashCode depend on; the other fields stay private.
     */
    fun getOpenId() = openId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != WeChatUserInfo::class.java) return false
        other as WeChatUserInfo
        if (openId != other.openId) return false
        return true
    }

    override fun hashCode(): Int {
        return openId.hashCode()
    }
}
