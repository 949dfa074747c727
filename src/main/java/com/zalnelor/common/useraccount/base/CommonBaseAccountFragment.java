/*
 * Fragment base for account screens that forwards progress dialogs, toasts and soft-input hiding
 * to its host CommonBaseAccountActivity and routes broadcasts through AppContext. The host is
 * captured in onAttach, which throws if the activity is of any other type. Most forwarding methods
 * do nothing while no host is attached.
 */
package com.zalnelor.common.useraccount.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;


import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.useraccount.protocol.UserLogin;

import app.AppContext;

public class CommonBaseAccountFragment extends RegBaseFragment {

    protected CommonBaseAccountActivity accountActivity = null;

    /** 键盘 */
    protected KeyboardUtil keyboardUtil;

    /**
     * Returns null by default; subclasses that need login results override it.
     */
    public UserLogin.LoginResultHandler getLoginResultHandler(){
        return null;
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        if (accountActivity != null) {
            accountActivity.dismissProgressDialog();
        }
    }

    /**
     * Dismisses only the host's dialog, unlike dismissProgressDialog, which also dismisses the
     * fragment's own.
     */
    public void onLoginCancel() {
        if (accountActivity != null) {
            accountActivity.dismissProgressDialog();
        }
    }

    @Override
    public void finish() {
        if (getActivity() != null) {
            // Posting to the UI thread lets callers on background threads finish the host
            // activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void hideSoftInput() {
        if (accountActivity != null) {
            accountActivity.hideSoftInput();
        }
        // Hides the custom keyboard, its popup and its view in addition to the system input
        // method.
        if (keyboardUtil != null) {
            keyboardUtil.hideKeyboard();
            keyboardUtil.hideKeyboardPopup();
            keyboardUtil.hideKeyboardView();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast, rethrown with a message naming the required host type.
            accountActivity = (CommonBaseAccountActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must be CommonBaseAccountActivity");
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        AppContext.sendBroadcast(intent);
    }

    public void showKGProgressDialog(int stringId) {
        if (accountActivity != null) {
            // The string id is resolved through the host before the dialog is shown.
            accountActivity.showProgressDialog(false, accountActivity.getString(stringId));
        }
    }

    @Override
    public void showProgressDialog() {
        if (accountActivity != null) {
            accountActivity.showProgressDialog(true);
        }
    }

    @Override
    public void showToast(CharSequence text) {
        accountActivity.showToast(text);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        AppContext.unregisterReceiver(receiver);
    }
}
