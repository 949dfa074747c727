/*
 * Hosts the registration flow. createFragment builds a RegisterFragment and gives it the launching
 * intent's extras as arguments. onActivityResult passes every result first to the fragment
 * returned by getRegFragment, if there is one, and then to each listener in an Int-keyed map.
 */
package com.zaltatro.common.useraccount.app.register

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity
import com.zaltatro.common.useraccount.entity.OnActivityResult

@PageInfoAnnotation(id = 789773612)
class RegisterActivity : CommonBaseAccountActivity() {

    /**
     * Keys are Ints, so a second listener stored under the same key replaces the first, and
     * HashMap gives no fixed order in which listeners are called.
     */
    private var onActivityResultListeners: HashMap<Int, OnActivityResult> =
        HashMap()

    override fun createFragment(): AbsFrameworkFragment {
        val newFragment = RegisterFragment()
        newFragment.arguments = intent.extras
        return newFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val regFragment: Fragment? = getRegFragment()
        if (regFragment != null) {
            regFragment.onActivityResult(requestCode, resultCode, data)
        }

        if (onActivityResultListeners.isNotEmpty()) {
            for ((_, value) in onActivityResultListeners) {
                value.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
