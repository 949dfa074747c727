/*
 * Opens a screen that hosts one verification fragment. start stores the phone number and
 * UserProfile under two intent keys. createFragment reads those same keys to build
 * ThirdBindVerifyFragment. init places that fragment into containerId with slide-right animations.
 */
package com.zaltatro.common.useraccount.app

import account.UserProfile
import android.content.Context
import android.content.Intent
import com.zaltatro.common.R
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.constant.KGIntent
import com.zaltatro.common.utils.KGLog

/**
 *第三方绑定手机时的验证页
 */
@PageInfoAnnotation(id = 246940164)
class ThirdBindVerifyActivity : CommonBaseAccountActivity() {

    override fun init() {
        // The fragment must exist before the transaction below, which puts it into the container.
        currentFragment = createFragment()
        fragmentManager = supportFragmentManager
        try {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.fx_slide_right_in, R.anim.fx_slide_right_out,
                R.anim.fx_slide_right_in, R.anim.fx_slide_right_out).replace(containerId, currentFragment).commit()
        } catch (e: Exception) {
            KGLog.reportError(e)
        }

    }

    override fun createFragment(): AbsFrameworkFragment {
        // A missing phone extra becomes an empty string.
        val phoneNum = intent.getStringExtra("KEY_PHONE_NUM")?: ""
        // The bind info extra must hold a UserProfile, as start puts it there; otherwise the cast
        // throws.
        val bindInfo = intent.getSerializableExtra("KEY_BIND_INFO") as UserProfile
        return ThirdBindVerifyFragment.newInstance(phoneNum, bindInfo)
    }

    companion object {

        fun start(context: Context, phone: String, bindInfo: UserProfile) {
            val intent: Intent = KGIntent(context, ThirdBindVerifyActivity::class.java)
            intent.putExtra("KEY_PHONE_NUM", phone)
            intent.putExtra("KEY_BIND_INFO", bindInfo)
            context.startActivity(intent)
        }
    }

}
