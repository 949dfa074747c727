/*
 * Maps a list of download jobs to auth error records. When SwordSwitches.switches1 is set,
 * SwordProxy may answer the call first; otherwise an empty list is returned.
 */
package com.zaltatro.common.filemanager.job

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import user.EnvManager

object RuntimeJobAuthErrors {

    @JvmStatic
    fun buildAuthErrors(jobList: List<DownloadJob>): List<RuntimeJobAuthError> {
        if (SwordSwitches.switches1 != null) {
            val proxyResult = SwordProxy.proxy1Arg(jobList, null, 57702886481418L)
            if (proxyResult.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return proxyResult.result as List<RuntimeJobAuthError>
            }
        }
        // Reached only when the proxy is off or declines the call. jobList is not read on this
        // path.
        val result = mutableListOf<RuntimeJobAuthError>()
        EnvManager.isLoggedIn()
        return result
    }
}
