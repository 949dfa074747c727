/*
 * Hosts the account-and-password login page. createFragment builds an AccountPwdLoginFragment and
 * passes it the launching intent's extras. The activity also keeps request-code-keyed result
 * callbacks, and every activity result goes to all of them after the base handling. Callers must
 * register through addActivityResultCallback before the result they want arrives. Each method that
 * begins with a SwordSwitches/SwordProxy check returns early, with the proxy's result where it has
 * one, whenever the proxy reports the call as supported.
 */
package com.zaltatro.common.useraccount.app.login

import android.content.Intent
import android.view.KeyEvent
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity
import com.zaltatro.common.useraccount.entity.OnActivityResult
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

@PageInfoAnnotation(id = 721789662)
class AccountPwdLoginActivity : CommonBaseAccountActivity() {

    /**
     * Holds at most one callback per request code, so registering again under the same code
     * replaces the earlier callback.
     */
    private val resultCallbacks = HashMap<Int, OnActivityResult>()

    fun addActivityResultCallback(requestCode: Int, callback: OnActivityResult?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(
                requestCode,
                callback,
                this,
                54339927038475L
            ).isSupported
        ) return
        // A null callback is ignored and leaves any existing entry for that code in place.
        if (callback != null) {
            resultCallbacks[requestCode] = callback
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!resultCallbacks.isEmpty()) {
            // The map key is not compared with requestCode, so every stored callback receives
            // every result and must filter by code itself.
            for ((_, value) in resultCallbacks) {
                value.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun createFragment(): AbsFrameworkFragment {
        if (SwordSwitches.switches1 != null) {
            val fix: SwordProxyResult = SwordProxy.proxy0Arg(this, 54327042136584L)
            if (fix.isSupported) return fix.result as AbsFrameworkFragment
        }
        val fragment = AccountPwdLoginFragment()
        fragment.arguments = intent.extras
        return fragment
    }
}
