/*
 * A MessageDialog whose applyFixedWindowSize keeps the base fixed size only outside tablet layout.
 * In tablet layout, or when the SwordProxy check reports isSupported, the method returns without
 * sizing the window.
 */
package com.zalnelor.common.useraccount.login

import androidx.fragment.app.FragmentActivity
import app.dialog2.MessageDialog
import app.util.DisplayUtils
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class PhoneMsgLoginDialog(activity: FragmentActivity) : MessageDialog(activity) {
    override fun applyFixedWindowSize() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 43160127000584L).isSupported) {
            return
        }
        if (!DisplayUtils.isTabletLayout()) {
            super.applyFixedWindowSize()
        }
    }
}
