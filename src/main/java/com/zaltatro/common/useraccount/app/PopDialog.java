/*
 * Wraps a message dialog so that the back key reaches its click listener as a negative click.
 * setClickListener keeps the listener for that purpose and also hands it to the base dialog.
 * onKeyDown calls onNegativeClick when back is pressed while the dialog is showing.
 */
package com.zaltatro.common.useraccount.app;

import android.content.Context;
import android.view.KeyEvent;

import app.dialog2.MessageDialog;

import com.zaltatro.common.dialog8.OnDialogClickListener;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PopDialog extends MessageDialog {
    private OnPopDialogClickListener clickListener;

    public PopDialog(Context context) {
        super(context);
    }

    public void setClickListener(OnPopDialogClickListener clickListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(clickListener, this, 96825744163343L).isSupported) {
            return;
        }
        this.clickListener = clickListener;
        setOnDialogClickListener(clickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            OnDialogClickListener listener = this.clickListener;
            // With no listener set, back simply falls through to the base handling.
            if (listener != null) {
                listener.onNegativeClick();
            }
        }
        // The base class still receives every key and decides the return value.
        return super.onKeyDown(keyCode, event);
    }
}
