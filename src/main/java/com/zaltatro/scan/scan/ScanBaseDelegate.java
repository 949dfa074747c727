/*
 * Holds the scan fragment for concrete scan delegates and forwards common UI actions to it: view
 * lookup, context, toasts, progress dialogs, finishing and fragment replacement. Subclasses look
 * up their views through the generic finder, so those views must already exist when a subclass
 * constructor runs.
 */
package com.zaltatro.scan.scan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.zaltatro.android.scan.bdar.IScanDelegate;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.scan.QRCodeScanFragment;

public abstract class ScanBaseDelegate implements IScanDelegate {

    protected QRCodeScanFragment mFragment;

    public ScanBaseDelegate(QRCodeScanFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Casts to whatever view type the caller assigns; returns null when no fragment is held.
     */
    protected <T extends View> T $(@IdRes int id) {
        return mFragment != null ? (T) mFragment.findViewById(id) : null;
    }

    public void finish() {
        mFragment.finish();
    }

    public void dismissProgressDialog() {
        mFragment.dismissProgressDialog();
    }

    public Context getContext() {
        return mFragment.getContext();
    }

    public void showToast(int tipsId) {
        mFragment.showToast(tipsId);
    }

    public void finish(boolean animate) {
        if (animate) {
            mFragment.finishWithAnimation();
        } else {
            mFragment.finishWithoutAnimation();
        }
    }

    /**
     * Starts the new fragment before finishing the current one.
     */
    public void replaceFragment(Class<? extends Fragment> cls, Bundle data) {
        AgreementPageLauncher.startFragment(cls, data);
        mFragment.finish();
    }

    public void showProgressDialog() {
        mFragment.showProgressDialog();
    }

    public void showToast(CharSequence tips) {
        mFragment.showToast(tips);
    }
}
