/*
 * Hosts the account-management screen in a swipe-back activity. onCreate sets the layout, then
 * adds a ManageAccountFragment, built with the intent extras as its arguments, into kg_reg_layout
 * under a fixed tag. A flag in the companion object records that the activity has been created.
 */
package com.zaltatro.common.useraccount.app

import android.os.Bundle
import com.zaltatro.android.app.swipeback.KGSwipeBackActivity
import com.zaltatro.common.R
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation

@PageInfoAnnotation(id = 359824525)
class ManageAccountActivity : KGSwipeBackActivity() {

    /**
     *  创建具体的Fragment
     */
    private fun createFragment(): AbsFrameworkFragment {
        val fragment = ManageAccountFragment()
        val bundle = intent.extras
        if (bundle != null)
            fragment.arguments = bundle
        return fragment
    }

    /**
     *  添加Fragment
     */
    private fun addFragment() {
        val fragmentManager = supportFragmentManager
        // If a fragment with this tag is already attached, for example one restored after
        // recreation, no second copy is added.
        if (fragmentManager.findFragmentByTag("ManageAccountFragment_TAG") != null)
            return
        val fragment = createFragment()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.kg_reg_layout, fragment, "ManageAccountFragment_TAG")
        fragmentTransaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kg_account_activity_layout)
        addFragment()
        isActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isActive = false
    }

    /**
     * The flag lives in the companion object, so every instance of this activity shares it.
     * onDestroy of any instance sets it to false.
     */
    companion object {
        /**
         * 是否被启动
         */
        private var isActive = false
    }
}
