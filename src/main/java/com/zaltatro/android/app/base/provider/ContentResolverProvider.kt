/*
 * Chooses which ContentResolver callers get. In the support process, once a config switch has been
 * read as true, it builds an UnstableResolver on first request and hands that out instead of the
 * platform resolver. The switch is read by a WorkScheduler task posted 3000 ms after the object is
 * first initialized, so calls before then see useUnstable as false and get the original resolver.
 * If the checker reports an error, the failure is logged and reported in the background, and
 * callers keep getting the original resolver.
 */
package com.zaltatro.android.app.base.provider

import android.app.Application
import android.content.ContentResolver
import android.util.Log
import com.zaltatro.boot.process.ProcessIdentity
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.ThreadPoolManager
import com.zaltatro.common.worker.WorkScheduler
import com.zaltatro.crash.KGUncaughtHandler
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * Uses an UnstableResolver in place of the platform resolver only in the "com.zaltatro.pulu.support"
 * process, and only when the config switch is on.
 */
object ContentResolverProvider {

    /**
     * Set after the first creation attempt, whether or not it succeeded, so a failed check is not
     * retried.
     */
    private var initialized = false
    private var useUnstable = false
    private var unstableResolver : UnstableResolver? = null
    
    init {
        // Only the support process schedules the switch read; in every other process useUnstable
        // stays false.
        if (ProcessIdentity.getInstance().processName == "com.zaltatro.pulu.support") {
            WorkScheduler().postDelayed({ applySwitch() }, 3000)
        }
    }

    private fun applySwitch() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 352187323401L).isSupported) {
            return
        }
        useUnstable = ConfigMiniManager.getInstance().getBoolean("listen.switchparam.use_unstable_contentprovider",false)
        if (KGLog.loggingActive && !useUnstable) {
            useUnstable = ConfigMiniManager.getInstance().getBoolean("listen.switchparam.use_unstable_contentprovider",false)
        }
        Log.d("lgh","switch value is ${"【"}$useUnstable${"】"}")
    }

    private fun onHookFailed(errorCode : Int){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(errorCode, this, 347892356104L).isSupported) {
            return
        }
        Log.d("lgh", "check hook fail with error$errorCode")
        ThreadPoolManager.executeInBackground {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(errorCode, null, 356482290698L).isSupported) {
                return@executeInBackground
            }
            // The error code is wrapped in a RuntimeException for the crash report. The attached
            // note says the hook failure does not affect functionality.
            KGUncaughtHandler.sendCrashToBugTree(RuntimeException("check fail with error=$errorCode"), "Hook ContentResolver失败，不影响功能")
        }
    }


    private fun createUnstableResolver(app: Application, origin: ContentResolver) : UnstableResolver? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy2Arg(app, origin, this, 343597388303L)
            if (result.isSupported) {
                return result.result as UnstableResolver?
            }
        }
        synchronized(this) {
            // Zero means the check passed and the wrapper is built from the app and the original
            // resolver; any non-zero code is reported and yields null.
            val checkError = UnstableResolver.ResolverChecker.check(app, origin)
            if (checkError != 0) {
                onHookFailed(checkError)
                return null
            } else {
                Log.d("lgh", "create UnstableResolver...")
                return UnstableResolver(app, origin)
            }
        }
    }


    /**
     * Returns origResolver unless this is the support process, the switch is on and an
     * UnstableResolver exists. For example, a failed check leaves unstableResolver null, and the
     * elvis operator falls back to origResolver.
     */
    fun resolveContentResolver(app: Application, origResolver: ContentResolver) : ContentResolver {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy2Arg(app, origResolver, this, 339302421006L)
            if (result.isSupported) {
                return result.result as ContentResolver
            }
        }
        if (ProcessIdentity.getInstance().processName != "com.zaltatro.pulu.support") {
            return origResolver
        }
        if (!useUnstable) {
            return origResolver
        }
        // The first call with the switch on attempts creation; later calls reuse the stored
        // result, including a stored null.
        if (!initialized) {
            unstableResolver = createUnstableResolver(app, origResolver)
            initialized = true
        }
        val resolver: ContentResolver? = unstableResolver
        return resolver ?: origResolver
    }

}
