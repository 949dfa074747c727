/*
 * Hosts the phone login page. createFragment builds a PhoneLoginFragment with the launching
 * intent's extras, and the activity forwards each activity result first to regFragment and then to
 * every registered callback. A configuration change reruns init() after the base handles it, and
 * every back key press reports an exit event before the key is passed on. Each
 * SwordSwitches/SwordProxy-guarded method skips its body when the proxy reports the call as
 * supported.
 */
package com.zaltatro.common.useraccount.app.login

import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity
import com.zaltatro.common.useraccount.entity.OnActivityResult
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import statistics.EasyTraceReporter

@PageInfoAnnotation(id = 824788819)
class PhoneLoginActivity : CommonBaseAccountActivity() {

    /**
     * One callback per request code; a repeated code replaces the stored callback, and null
     * callbacks are ignored.
     */
    private val resultCallbacks = HashMap<Int, OnActivityResult>()

    fun addActivityResultCallback(requestCode: Int, callback: OnActivityResult?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                requestCode,
                callback,
                this,
                54511725732875L
            ).isSupported
        ) return
        if (callback != null) {
            resultCallbacks[requestCode] = callback
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // regFragment is read once into a local so the null check and the call use the same
        // reference. It receives the result before any registered callback.
        val fragment = regFragment
        fragment?.onActivityResult(requestCode, resultCode, data)
        if (!resultCallbacks.isEmpty()) {
            // Every stored callback gets every result regardless of its key, so each must check
            // requestCode itself.
            for ((_, value) in resultCallbacks) {
                value.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                newConfig,
                this,
                54516020700172L
            ).isSupported
        ) return
        super.onConfigurationChanged(newConfig)
        // init() runs after super.onConfigurationChanged, so it sees the new configuration already
        // applied.
        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Unlike the account-password page, the exit event is reported on every back press, with
        // no feature flag or keyboard check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EasyTraceReporter.reportDefault(ZtcMarkTask(EasyTraceEvents2.PHONE_LOGIN_EXIT).setFt("右滑"))
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createFragment(): AbsFrameworkFragment {
        if (SwordSwitches.switches1 != null) {
            val fix: SwordProxyResult = SwordProxy.proxy0Arg(this, 54498840830984L)
            if (fix.isSupported) return fix.result as AbsFrameworkFragment
        }
        val fragment = PhoneLoginFragment()
        fragment.arguments = intent.extras
        return fragment
    }
}
