/*
 * An account activity whose fragment is a QRCodeLoginFragment that takes the launching intent's
 * extras as its arguments; its setContentView override only calls super.
 */
package com.zaltatro.common.useraccount.app

import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation

@PageInfoAnnotation(id = 824788819)
class QRCodeLoginActivity : CommonBaseAccountActivity() {

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    override fun createFragment(): AbsFrameworkFragment {
        val qRCodeLoginFragment = QRCodeLoginFragment()
        qRCodeLoginFragment.arguments = intent.extras
        return qRCodeLoginFragment
    }

}
