/*
 * Carries user and list ids, a type, current and previous list versions, a count, per-file info
 * and a sync flag. Outside code can read these but not assign them. Each getter returns the
 * SwordProxy result when SwordSwitches.switches1 is non-null and that result isSupported;
 * otherwise it returns the stored value. With the switch null, the proxy is never called and every
 * getter behaves as a plain field read.
 */
package com.zaltatro.pulu.collect.bean

import com.zaltatro.common.base.INoProguard
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

class ModFileFsort : INoProguard {
    var userid: Long = 0
        get() {
            if (SwordSwitches.switches1 != null) {
                // Each getter passes its own fixed id to proxy0Arg. A supported result must be a
                // Long, or the cast throws.
                val proxyExecute: SwordProxyResult =
                    SwordProxy.proxy0Arg(this, 9706626233355L)
                if (proxyExecute.isSupported) return proxyExecute.result as Long
            }
            return field
        }
        private set

    var listid: Long = 0
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute: SwordProxyResult =
                    SwordProxy.proxy0Arg(this, 9710921200652L)
                if (proxyExecute.isSupported) return proxyExecute.result as Long
            }
            return field
        }
        private set

    var type: Int = 0
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute: SwordProxyResult =
                    SwordProxy.proxy0Arg(this, 9715216167949L)
                if (proxyExecute.isSupported) return proxyExecute.result as Int
            }
            return field
        }
        private set

    /**
     * Readable only through listVer. Nothing in this class writes it, so it stays 0 unless the
     * field itself is set.
     */
    private var list_ver: Long = 0
    val listVer: Long
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute: SwordProxyResult =
                    SwordProxy.proxy0Arg(this, 9719511135246L)
                if (proxyExecute.isSupported) return proxyExecute.result as Long
            }
            return list_ver
        }

    /**
     * Exposed through preListVer in the same way, and its default 0 is returned whenever the proxy
     * is off or unsupported.
     */
    private var pre_list_ver: Long = 0
    val preListVer: Long
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute: SwordProxyResult =
                    SwordProxy.proxy0Arg(this, 9723806102543L)
                if (proxyExecute.isSupported) return proxyExecute.result as Long
            }
            return pre_list_ver
        }

    /**
     * count defaults to 0, like the ids and type above.
     */
    var count: Long = 0
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute: SwordProxyResult =
                    SwordProxy.proxy0Arg(this, 9728101070344L)
                if (proxyExecute.isSupported) return proxyExecute.result as Long
            }
            return field
        }
        private set

    var info: List<ModFileFsortInfo>? = null
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute: SwordProxyResult =
                    SwordProxy.proxy0Arg(this, 9732396037641L)
                // A supported result must be a List or null, and the ModFileFsortInfo element type
                // is not checked at this cast.
                if (proxyExecute.isSupported) return proxyExecute.result as List<ModFileFsortInfo>?
            }
            return field
        }
        private set

    /**
     * Stored as an int flag rather than a Boolean; isNeedSyncSort turns it into one.
     */
    private var need_sync_sort = 0
    val isNeedSyncSort: Boolean
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute: SwordProxyResult =
                    SwordProxy.proxy0Arg(this, 9736691004938L)
                // The proxy result skips the comparison below and must already be a Boolean.
                if (proxyExecute.isSupported) return proxyExecute.result as Boolean
            }
            // Only exactly 1 counts as true: 0, 2 or -1 all give false.
            return need_sync_sort == 1
        }
}
