/*
 * Hosts the phone message login page. createFragment builds a PhoneMsgLoginFragment and gives it
 * the launching intent's extras as its arguments. onActivityResult passes each result first to the
 * base class, then to the current fragment if there is one, then to every stored listener.
 */
package com.zalnelor.common.useraccount.login

import android.content.Intent
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.entity.OnActivityResult
import com.zalnelor.common.useraccount.base.CommonBaseAccountActivity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

@PageInfoAnnotation(
    id = 824788819
)
class PhoneLoginActivity : CommonBaseAccountActivity() {
    /**
     * Listeners are called after the fragment, in HashMap iteration order, which need not match
     * insertion order.
     */
    private val activityResultListeners = HashMap<Int, OnActivityResult>()
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getFragment()?.onActivityResult(requestCode, resultCode, data)
        if (!activityResultListeners.isEmpty()) {
            for (past in activityResultListeners) {
                past.value.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun createFragment(): AbsFrameworkFragment {
         if(SwordSwitches.switches1!=null){ val proxyResult = SwordProxy.proxy0Arg(this, 43349105564172L)
if (proxyResult.isSupported) {return proxyResult.result as com.zaltatro.common.base.AbsFrameworkFragment} }
        val phoneLoginFragment = PhoneMsgLoginFragment()
        // With no extras, the fragment's arguments are null.
        phoneLoginFragment.arguments = intent.extras
        return phoneLoginFragment
    }
}
