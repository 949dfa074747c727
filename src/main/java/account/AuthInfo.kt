/*
 * Holds an open ID, open token and expiry string. The first two are exposed through getters that
 * first consult SwordProxy when SwordSwitches.switches1 is set. Equality, hashing and the text
 * form read the raw constructor values, never the getters, so proxied results do not affect them.
 */
package account

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * QQ音乐授权信息
 *
 * @param rawOpenId OpenId
 * @param rawOpenToken OpenToken
 * @param expireTime 到期时间
 */
class AuthInfo(
    private val rawOpenId: String?,
    private val rawOpenToken: String?,
    private val expireTime: String?
) {
    val openId: String?
        get() {
            // When switches1 is null or the proxy reports the call unsupported, the raw
            // constructor value is returned.
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51853140937224L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            return rawOpenId
        }

    val openToken: String?
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51857435904521L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            return rawOpenToken
        }

    /**
     * Compares all three raw fields, including expireTime, which has no public getter and matters
     * only here, in hashCode and in toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthInfo) return false

        if (rawOpenId != other.rawOpenId) return false
        if (rawOpenToken != other.rawOpenToken) return false
        if (expireTime != other.expireTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so instances with the same nulls hash alike, as equals requires.
        var result = rawOpenId?.hashCode() ?: 0
        result = 31 * result + (rawOpenToken?.hashCode() ?: 0)
        result = 31 * result + (expireTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QQMusicAuthInfoEntity(openId=$rawOpenId, openToken=$rawOpenToken, expireTime=$expireTime)"
    }
}
