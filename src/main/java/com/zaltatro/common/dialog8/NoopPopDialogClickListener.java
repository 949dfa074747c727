/*
 * Implements the pop-dialog click callbacks as no-ops. onOptionClick only consults SwordProxy when
 * SwordSwitches.switches2 is set and then discards the result. The negative and positive callbacks
 * do nothing.
 */
package com.zaltatro.common.dialog8;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NoopPopDialogClickListener implements OnPopDialogClickListener{
    @Override
    public void onOptionClick(PopDialogOptions options) {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(options, this, 160116381644311L).isSupported;
        }
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
    }
}
