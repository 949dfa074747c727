/*
 * Mutable, serializable holder for a user's name, level, nickname, avatar link, region, token and
 * enabled state, plus a read-only remark. Every accessor follows one pattern: if
 * SwordSwitches.switches1 is non-null it first asks SwordProxy with its own numeric key, and a
 * supported result replaces the normal behaviour. Otherwise getters return the backing field and
 * setters store into it.
 */
package account

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

import java.io.Serializable

/**
 * 用户资料实体，存储用户个人信息
 */
class UserProfile : Serializable {
    /** 用户名称 */
    var name: String? = null
        get() {
            // A supported proxy result is cast to String? and returned in place of the stored
            // name, and the field is not read.
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51775831524366L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            return field
        }
        set(value) {
            // When the proxy handles the assignment the setter returns early, so the backing field
            // keeps its previous value.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 51780126491663L).isSupported) {
                return
            }
            field = value
        }

    /** 用户等级 */
    var level: Int = 0
        get() {
            // Defaults to 0 until set. A supported proxy result must be a boxed Int, because the
            // cast to a non-null Int throws on null or any other type.
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51784421459464L)
                if (result.isSupported) {
                    return result.result as Int
                }
            }
            return field
        }
        set(value) {
            // switches1 is checked first, and `&&` short-circuits, so proxy1Arg runs only when
            // switches1 is non-null.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 51788716426761L).isSupported) {
                return
            }
            field = value
        }

    /** 用户昵称 */
    var nickname: String? = null
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51793011394058L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            return field
        }
        set(value) {
            // Because the setter may skip the write, reading nickname back right after setting it
            // can return the old value or a proxied one.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 51797306361355L).isSupported) {
                return
            }
            field = value
        }

    /** 用户头像URL链接 */
    var avatarUrl: String? = null
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51801601328652L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            return field
        }
        set(value) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 51805896295949L).isSupported) {
                return
            }
            field = value
        }

    /** 用户地区信息 */
    var region: String? = null
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51810191263246L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            return field
        }
        set(value) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 51814486230543L).isSupported) {
                return
            }
            field = value
        }

    /** 令牌 */
    var token: String? = null
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51818781198344L)
                if (result.isSupported) {
                    return result.result as String?
                }
            }
            return field
        }
        set(value) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 51823076165641L).isSupported) {
                return
            }
            field = value
        }

    /** 用户是否启用 */
    var enabled: Boolean = false
        get() {
            // Defaults to false. A supported proxy result must be a non-null Boolean or the cast
            // throws.
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51835961067532L)
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            return field
        }
        set(value) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(value, this, 51840256034829L).isSupported) {
                return
            }
            field = value
        }

    /**
     * 用户备注
     */
    private var remark: String? = null

    /**
     * 获取用户备注
     * @return 返回的备注
     */
    fun getRemark(): String? {
        // No method here assigns remark, so outside the proxy path this returns its initial null
        // or whatever deserialization restored.
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 51844551002126L)
            if (result.isSupported) {
                return result.result as String?
            }
        }
        return remark
    }
}
