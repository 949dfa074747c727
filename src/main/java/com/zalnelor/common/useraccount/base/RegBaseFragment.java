/*
 * Base fragment for the account screens that owns one error-tip PopupWindow and an optional
 * privacy-agreement checkbox view. onAttach builds the popup, its text view and layout params and
 * reads the screen size; showErrorTip and showPopupAnchored then place that popup below an anchor
 * view using offsets derived from the size, and dismissPopup and onDestroy take it down.
 * onViewCreated wires the privacy view, whose state drives isPrivacyAgreed.
 * requireCopyrightConfirm runs the caller's callback at once when the box is ticked, and otherwise
 * shows a confirm dialog that ticks it on confirm. Most methods first consult SwordProxy and
 * return early when it reports the call as supported.
 */
package com.zalnelor.common.useraccount.base;

import logging2.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.module.deletate.ModuleDelegateFragment;
import com.zaltatro.common.useraccount.dialog.CopyrightConfirmDialog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.zalnelor.common.useraccount.widget.PrivacyAgreementView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import kotlin.Unit;

import app.accessibility.AccessibilityUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

public class RegBaseFragment extends ModuleDelegateFragment{

    public static String REGISTER_SUCCESS_ACTION = "com.zaltatro.android.user_register_success";

    public static String THIRD_LOGIN_SUCCESS_ACTION = "com.zaltatro.android.user_resiter.third_login.success";

    public String mInputText = "";

    /**
     * Set to the attaching activity in onAttach; the show methods check it is non-null before
     * showing the popup.
     */
    public Context context;

    /**
     * Weak reference to the view the popup was last shown under, so the fragment does not strongly
     * hold that view; the show methods compare it with the new anchor to decide whether to dismiss
     * first.
     */
    protected WeakReference<View> anchorView;

    /**
     * Created in onAttach and null before it, so a show call made earlier throws inside its try
     * and ends in the catch block.
     */
    protected PopupWindow popupWindow;

    private View errorView;

    private TextView errorTextView;

    private LinearLayout.LayoutParams layoutParams;

    public DisplayMetrics displayMetrics;//屏幕的宽度和高度

    /**
     * Fallback sizes used until onAttach reads non-zero display metrics; with these values the
     * tip's right margin is bOffset + 50 and its vertical offset is -36.
     */
    public int screenWidth = 1000;

    public int screenHeight = 1800;

    private PrivacyAgreementView privacyAgreementView;

    protected boolean autoCheckEnabled = false;

    /**
     * The privacy view is optional in the layout; when it is absent, isPrivacyAgreed returns false
     * and setPrivacyChecked does nothing.
     */
    private void initPrivacyView(){
        // When the proxy is active and reports the call as supported, the body is skipped; the
        // same early return opens most methods below.
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60494615265292L).isSupported){
            return;
        }
        privacyAgreementView = (PrivacyAgreementView) findViewById(R.id.view_privacy_agreement);
        if(privacyAgreementView!=null){
            privacyAgreementView.setOnCheckChangedListener(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean requestCheck) {
                    if(SwordSwitches.switches1!=null){
                        SwordProxyResult proxyOneArg=SwordProxy.proxy1Arg(requestCheck, this, 60365766244366L);
                        if(proxyOneArg.isSupported){
                            return (Unit) proxyOneArg.result;
                        }
                    }
                    // Applies the requested state through setPrivacyChecked and returns null as
                    // the Unit result.
                    setPrivacyChecked(requestCheck);
                    return null;
                }
            });
        }

        // 如果开关打开，则直接同意协议
        if(getArguments()!=null && getArguments().getBoolean("extra_auto_check", false)){
            setPrivacyChecked(true);
        }
    }

    /**
     * Without a privacy view this reports false, so requireCopyrightConfirm will then show the
     * dialog.
     */
    public boolean isPrivacyAgreed() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy0Arg(this,60511795134984L);
            if(proxyOneArg.isSupported){
                return (boolean) proxyOneArg.result;
            }
        }
        return privacyAgreementView != null ? privacyAgreementView.isChecked() : false;
    }

    /**
     * Runs confirmCallback straight away when the privacy box is ticked; otherwise it is run only
     * after the user confirms the dialog, which also ticks the box.
     */
    public void requireCopyrightConfirm(final OnCopyrightConfirmCallback confirmCallback){
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(confirmCallback, this, 60498910232589L).isSupported){
            return;
        }
        if(isPrivacyAgreed()){
            if(confirmCallback!=null){
                confirmCallback.onConfirm();
            }
        }else{
            // Only onConfirm reaches confirmCallback; the shown and cancel hooks do nothing
            // further, so a cancelled dialog never calls the caller back.
            showCopyrightDialog(new CopyrightCallback() {
                @Override
                public void onShown() {
                    if(SwordSwitches.switches1!=null){
                        SwordProxyResult proxyOneArg=SwordProxy.proxy0Arg(this,60571924677646L);
                    }
                }

                @Override
                public void onDialogCancelled() {
                    if(SwordSwitches.switches1!=null){
                        SwordProxyResult proxyOneArg=SwordProxy.proxy0Arg(this,60580514612744L);
                    }
                }

                @Override
                public void onConfirm() {
                    if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60584809580041L).isSupported){
                        return;
                    }
                    if(confirmCallback!=null){
                        confirmCallback.onConfirm();
                    }
                }

                @Override
                public void onCancel() {
                    if(SwordSwitches.switches1!=null){
                        SwordProxyResult proxyOneArg=SwordProxy.proxy0Arg(this,60576219644943L);
                    }
                }
            });
        }
    }

    public void setPrivacyChecked(boolean checked){
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(checked,this, 60507500167183L).isSupported){
            return;
        }
        if(privacyAgreementView!=null){
            privacyAgreementView.setChecked(checked);
        }
    }

    /**
     * Posts the activity's finish to the UI thread, so this may be called from a background
     * thread; getActivity() must still be non-null both here and when the Runnable runs.
     */
    @Override
    public void finish(){
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60554744808458L).isSupported){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(activity, this, 60490320297995L).isSupported){
            return;
        }
        super.onAttach(activity);
        this.context = activity;
        // Inflated without a parent because the view becomes the popup's content rather than part
        // of the fragment layout.
        errorView = LayoutInflater.from(activity).inflate(
                R.layout.kg_input_edittext_error, null);
        errorTextView = (TextView) errorView.findViewById(R.id.kg_input_error_text);
        popupWindow = new PopupWindow(errorView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes focus only when accessibility is enabled, so focus stays on the input
        // field otherwise.
        if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
            popupWindow.setFocusable(true);
        }
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Keeps the fallback size when the display reports zero width or height.
        if (displayMetrics != null && displayMetrics.widthPixels != 0 && displayMetrics.heightPixels != 0) {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
    }

    @Override
    public void onDestroy() {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60567629710349L).isSupported){
            return;
        }
        super.onDestroy();
        // Dismissing here keeps the error popup from outliving the fragment.
        dismissPopup();
    }

    @Override
    public void onDestroyView() {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60516090102281L).isSupported){
            return;
        }
        super.onDestroyView();
        dismissProgressDialog();
    }

    /*
     *dismiss the error tip popup if it is showing
     * */
    public void dismissPopup() {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60550449841161L).isSupported){
            return;
        }
        try{
            if(popupWindow!=null){
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            if (DebugLog.loggingActive){
                DebugLog.logErrorToFile("wuhq","Unable to add window -- is your activity running?"+e.getMessage());
            }
        }
    }

    /**
     * Moves an already showing tip to a new anchor and offset while keeping its current text; it
     * returns without showing anything when the anchor is detached or the popup is hidden.
     */
    public void showPopupAnchored(View anchor,int bOffset){
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy2Arg(anchor,bOffset,this, 60546154873864L)
                .isSupported){
            return;
        }
        String msg = "2 ";
        try{
            if (isViewAttached(anchor,msg) == 0 || !popupWindow.isShowing()){
                return;
            }

            if (popupWindow.isShowing()){
                Reference<View> anchorview=anchorView;
                // A tip showing under a different anchor is dismissed so showAsDropDown can attach
                // it to the new one.
                if (anchorview!=null && anchor != anchorview.get()){
                    popupWindow.dismiss();
                }
            }

            // Right margin is bOffset plus 5% of the screen width, e.g. bOffset 20 on a 1080-pixel
            // screen gives 20 + 54 = 74.
            layoutParams.rightMargin = bOffset + screenWidth * 5 / 100;
            errorTextView.setLayoutParams(layoutParams);

            final int xoff = 0;
            // Negative, so the tip is pulled up over the anchor's bottom by 1/50 of the screen
            // height: 1800 gives -36 pixels.
            final int yoff = -screenHeight / 50 ;
            // Showing is skipped while the activity is finishing or the fragment is not alive, yet
            // update() still runs and the anchor is still recorded.
            if (!getActivity().isFinishing() && context!=null &&isAlive()){
                popupWindow.showAsDropDown(anchor, xoff, yoff);
            }
            popupWindow.update();
            anchorView = new WeakReference<View>(anchor);
        } catch (Exception e) {
            if (DebugLog.loggingActive){
                DebugLog.logErrorToFile("wuhq","Unable to add window -- is your activity running?"+e.getMessage());
            }
        }
    }

    /**
     * Sets the text and shows the tip below anchor; unlike showPopupAnchored it shows a hidden
     * popup, and it only requires the anchor to be attached to a window.
     */
    public void showErrorTip(View anchor,String errorMessage,int bOffset){
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy3Arg(anchor,errorMessage,bOffset,this, 60533269971469L)
                .isSupported){
            return;
        }
        String msg = "2 "+errorMessage;
        try {
            if (isViewAttached(anchor,msg) != 0){
                if (popupWindow.isShowing()){
                    Reference<View> anchorview=anchorView;
                    if (anchorview!=null && anchor != anchorview.get() ) {
                        popupWindow.dismiss();
                    }
                }

                // Concatenating with "" turns a null message into the text "null" rather than
                // passing null.
                errorTextView.setText(errorMessage+"");
                // Same margin rule as showPopupAnchored: bOffset plus 5% of screen width.
                layoutParams.rightMargin = bOffset + (screenWidth * 5 / 100);
                errorTextView.setLayoutParams(layoutParams);

                final int xoff = 0;
                final int yoff = -screenHeight / 50 ;
                if (!getActivity().isFinishing() && context!=null &&isAlive()){
                    popupWindow.showAsDropDown(anchor, xoff, yoff);
                }
                popupWindow.update();
                anchorView = new WeakReference<View>(anchor);
            }
        } catch (Exception e) {
            if (DebugLog.loggingActive){
                DebugLog.logErrorToFile("wuhq","Unable to add window -- is your activity running?" + e.getMessage());
            }
        }
    }

    /**
     * Returns 1 when the view is attached to a window and 0 otherwise, logging msg with the
     * result; a null view throws, which the callers' catch blocks absorb.
     */
    private int isViewAttached(View view,String msg){
        if(SwordSwitches.switches1!=null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy2Arg(view,msg, this, 60520385069578L);
            if(proxyOneArg.isSupported){
                return (int) proxyOneArg.result;
            }
        }
        AppLogger.info("RegBaseFragment", "%s isAttached:%d", msg, view.isAttachedToWindow()?1:0);
        return view.isAttachedToWindow()?1:0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemUtils.fitStatusBar(view, getContext(), false);
        // Runs after the view exists because initPrivacyView looks the privacy view up by id in
        // this layout.
        initPrivacyView();
    }
    public boolean isNumeric(String text) {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy1Arg(text,this, 60563334743052L);
            if(proxyOneArg.isSupported){
                return (boolean) proxyOneArg.result;
            }
        }
        // The star allows zero digits, so the empty string counts as numeric; a null text throws
        // from matcher().
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(text).matches();
    }

    /**
     * Failures to start an activity, such as no activity matching the intent, are reported instead
     * of crashing the fragment.
     */
    @Override
    public void startActivity(Intent intent) {
		if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(intent, this, 60559039775755L).isSupported){
            return;
        }
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Confirm ticks the privacy box, calls onConfirm, then records statistic 0; the cancel button
     * records 1 then calls onCancel; cancelling the dialog itself, as with back, calls
     * onDialogCancelled. onShown is called right after askShow returns.
     */
    public void showCopyrightDialog(final CopyrightCallback copyrightCallback) {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(copyrightCallback,this, 60503205199886L)
                .isSupported){
            return;
        }
        final CopyrightConfirmDialog dialog = new CopyrightConfirmDialog(getContext(), false);
        dialog.mDialogInfoBean = new DialogInfoBean("D-431").setDialogType(1);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrivacyChecked(true);
                if(copyrightCallback !=null){
                    copyrightCallback.onConfirm();
                }
                dialog.sendStatistic(0);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.sendStatistic(1);
                if(copyrightCallback !=null){
                    copyrightCallback.onCancel();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(dialog,this, 60361471277069L)
                        .isSupported){
                    return;
                }
                if(copyrightCallback !=null){
                    copyrightCallback.onDialogCancelled();
                }
            }
        });
        dialog.askShow();

        if(copyrightCallback !=null){
            copyrightCallback.onShown();
        }
    }

    /**
     * Single-method callback used by requireCopyrightConfirm.
     */
    public interface OnCopyrightConfirmCallback{
        void onConfirm();
    }

    /**
     * Extends the confirm callback so one object can receive both the confirm result and the
     * dialog's other events.
     */
    public interface CopyrightCallback extends OnCopyrightConfirmCallback {

        void onShown();

        void onDialogCancelled();

        void onCancel();

    }

}
