/*
 * Carries an info list together with list version, list id and user id, all read-only from
 * outside. Every getter may be answered by SwordProxy. When SwordSwitches.switches1 is non-null
 * and the proxy result isSupported, that result is cast and returned; otherwise the stored value
 * is returned.
 */
package com.zaltatro.pulu.collect.bean

import com.zaltatro.common.base.INoProguard
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class GetFileSortResult : INoProguard {
    var info: List<GetFileSortInfo>? = null
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9753870874126L)
                // The cast checks only for a List or null, so an element of another type would
                // fail later, when it is used as GetFileSortInfo.
                if (proxyExecute.isSupported) return proxyExecute.result as List<GetFileSortInfo>?
            }
            return field
        }
        private set

    /**
     * Kept under its snake_case name and exposed only through the read-only listVer getter, which
     * reads 0 until the field is filled.
     */
    private var list_ver = 0L
    val listVer: Long
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9749575906829L)
                if (proxyExecute.isSupported) return proxyExecute.result as Long
            }
            return list_ver
        }

    var listid: Long = 0
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9745280939532L)
                if (proxyExecute.isSupported) return proxyExecute.result as Long
            }
            return field
        }
        private set

    var userid: Long = 0
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9740985972235L)
                if (proxyExecute.isSupported) return proxyExecute.result as Long
            }
            return field
        }
        private set
}
