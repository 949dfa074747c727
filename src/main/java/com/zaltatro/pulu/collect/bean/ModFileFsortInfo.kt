/*
 * Carries one file's id, fsort value and an integer code, readable but not assignable from
 * outside. Each getter returns a SwordProxy result when SwordSwitches.switches1 is non-null and
 * the result isSupported, and the stored value otherwise.
 */
package com.zaltatro.pulu.collect.bean

import com.zaltatro.common.base.INoProguard
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class ModFileFsortInfo : INoProguard {
    var fileid: String? = null
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9758165841423L)
                if (proxyExecute.isSupported) return proxyExecute.result as String?
            }
            return field
        }
        private set

    var fsort = 0.0
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9762460809224L)
                if (proxyExecute.isSupported) return proxyExecute.result as Double
            }
            return field
        }
        private set

    /**
     * code starts at 0, so a fresh instance reports 0 until the field is filled.
     */
    var code = 0
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9766755776521L)
                // A supported result must be an Int; any other type makes the cast throw.
                if (proxyExecute.isSupported) return proxyExecute.result as Int
            }
            return field
        }
        private set
}
