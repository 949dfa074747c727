/*
 * Shows a popup saying a phone number is already registered, with a cancel button and a
 * recover-password button. Only the latest dialog is tracked: each construction dismisses the one
 * held in the static instance field and takes its place, and show() checks that instance before
 * displaying. The recover button checks the network first, then opens the recovery activity by
 * class name and closes the dialog. Each button sends its statistic after dismissing.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.PopupDialog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import toast.ToastFactory;
import user.EnvManager;

public class PhoneRegisteredDialog extends PopupDialog {

    /**
     * Kept so the anonymous listeners can reach it through contextOf, and so show() can refuse an
     * Application context.
     */
    private Context context;
    /**
     * Latest constructed dialog; show() reads it and expects it non-null, which holds once any
     * dialog has been built.
     */
    public static PhoneRegisteredDialog instance;

    public PhoneRegisteredDialog(Context context, String phoneNumber) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_offline_setting_activity);
        setupViews(phoneNumber);
        // Runs after the views are set up, so an open older dialog is dismissed only once its
        // replacement is fully built.
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
        instance = this;
    }

    /**
     * Static accessor that the anonymous click listeners use to reach the private context.
     */
    static Context contextOf(PhoneRegisteredDialog dialog) {
        return dialog.context;
    }

    /**
     * Fills the message from the phone_number_is_exist_tips format string with phoneNumber and
     * wires both buttons; cancel sends statistic 1 and recovery sends statistic 0.
     */
    private void setupViews(String phoneNumber) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(phoneNumber, this, 97521528876041L).isSupported) {
            ((TextView) findViewById(R.id.offline_text)).setText(context.getString(R.string.phone_number_is_exist_tips, phoneNumber));
            ((TextView) findViewById(R.id.common_dialog_title_text)).setText("手机号已注册");
            ((Button) findViewById(R.id.common_dialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    sendStatistic(1);
                }
            });
            ((Button) findViewById(R.id.common_dialog_btn_cancel)).setText("取消");
            ((Button) findViewById(R.id.common_dialog_btn_ok)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network a toast appears; on a network EnvManager rejects, a tip
                    // dialog appears; in both cases this dialog stays open and no statistic is
                    // sent.
                    if (!SystemUtils.isNetworkAvailable(PhoneRegisteredDialog.contextOf(PhoneRegisteredDialog.this))) {
                        ToastFactory.makeText(PhoneRegisteredDialog.contextOf(PhoneRegisteredDialog.this), "未找到可用的网络连接", 1).show();
                        return;
                    }
                    if (!EnvManager.isNetworkOk()) {
                        SystemUtils.showNetworkTipDialog(PhoneRegisteredDialog.contextOf(PhoneRegisteredDialog.this));
                        return;
                    }
                    Intent resetPwdIntent = new Intent();
                    resetPwdIntent.setClassName(PhoneRegisteredDialog.contextOf(PhoneRegisteredDialog.this), "com.zaltatro.android.useraccount.ForgotPasswordActivict");
                    PhoneRegisteredDialog.contextOf(PhoneRegisteredDialog.this).startActivity(resetPwdIntent);
                    dismiss();
                    sendStatistic(0);
                }
            });
            ((Button) findViewById(R.id.common_dialog_btn_ok)).setText("找回密码");
        }
    }

    @Override
    public void show() {
        // Shows only when the latest instance is not already visible and the context is not the
        // Application, because a dialog window has to attach to an activity.
        if (!instance.isShowing()) {
            if (!(context instanceof Application)) {
                super.show();
            }
        }
    }
}
