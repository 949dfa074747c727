/*
 * Supplies a dialog click listener that takes no action of its own. The negative and option
 * callbacks only run the SwordSwitches/SwordProxy check, and the positive callback is empty. The
 * internal constructor limits creation to code in the same module.
 */
package com.zaltatro.common.useraccount.app.login

import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class PopDialogClickListener internal constructor() : OnPopDialogClickListener {
    override fun onNegativeClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(
                this,
                53128746243081L
            ).isSupported
        ) return
    }

    override fun onOptionClick(optionRow: PopDialogOptions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(
                optionRow,
                this,
                53124451275784L
            ).isSupported
        ) return
    }

    override fun onPositiveClick() {
    }
}
