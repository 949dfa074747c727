/*
 * Carries one file's id and fsort value, which outside code can read but not assign. Each getter
 * calls SwordProxy.proxy0Arg with its own fixed id only while SwordSwitches.switches1 is non-null.
 * It returns the proxy result when isSupported is true, and the backing field otherwise.
 */
package com.zaltatro.pulu.collect.bean

import com.zaltatro.common.base.INoProguard
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class GetFileSortInfo : INoProguard {
    var fileid: String? = null
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9698036298761L)
                if (proxyExecute.isSupported) return proxyExecute.result as String?
            }
            return field
        }
        private set

    var fsort = 0.0
        get() {
            if (SwordSwitches.switches1 != null) {
                val proxyExecute = SwordProxy.proxy0Arg(this, 9702331266058L)
                if (proxyExecute.isSupported) return proxyExecute.result as Double
            }
            return field
        }
        private set
}
