/*
 * Account-selection dialog for phone login. It heads the inherited account list with mainText as a
 * masked number and hides unbind actions. Blocked accounts go to a blocked-login dialog instead of
 * the normal click handling, and pressing back reports a trace event.
 */
package com.zaltatro.common.useraccount.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltatro.common.R;
import com.zaltatro.common.useraccount.app.LoginBlockedDialog;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.Account;
import statistics.EasyTraceReporter;

import java.util.List;

public class PhoneAccountSelectedDialog extends AccountSelectedDialog {

    public PhoneAccountSelectedDialog(Context context, List<Account> accounts, AccSelectedListener listener, int dialogType, String mainText, String subText) {
        super(context, accounts, listener, dialogType, mainText, subText);
    }


    /**
     * Masks indices 3 to 6: "0123456789" becomes "012****789", and a 5-character input masks only
     * indices 3 and 4. Null, empty, or fewer than 4 characters returns "****".
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(phoneNumber, null, 89885076909583L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            int length = phoneNumber.length();
            if (length >= 4) {
                // 从第4个字符位置开始替换为*
                int startIndex = 3;
                // endIndex is exclusive, so at most four characters are masked.
                int endIndex = 7; // 替换4位

                StringBuilder maskedNumber = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    if (i >= startIndex && i < endIndex) {
                        maskedNumber.append("*");
                    } else {
                        maskedNumber.append(phoneNumber.charAt(i));
                    }
                }
                return maskedNumber.toString();
            }
        }
        return "****";
    }

    @Override
    public void initView() {
        super.initView();

        // The adapter may be null here, so its settings are applied only when it is present.
        if (adapter != null) {
            adapter.setShowUnbind(false);
            adapter.setCenterSubViews(true);
        }

        TextView phoneTv = findViewById(R.id.kg_account_selected_phone);
        // mainText is shown after a fixed "+86 " prefix, whatever number it holds.
        phoneTv.setText("+86 " + maskPhoneNumber(mainText));
        phoneTv.setTypeface(Typeface.DEFAULT_BOLD);
        phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        ViewUtils.showAll(phoneTv);

        TextView accountsTv = findViewById(R.id.kg_account_selected_title);
        accountsTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        accountsTv.setText("请选择登录的账号");
    }

    @Override
    public boolean interceptItemClick(Account account, View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(account, view, this, 89889371877384L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Blocked accounts open the blocked-login dialog with login type "mobile" and return true,
        // so the base click handling is skipped; others fall through to it.
        if (account.isBlocked()) {
            LoginBlockedDialog loginBlockedDialog = new LoginBlockedDialog(view.getContext());
            loginBlockedDialog.setLoginType("mobile");
            loginBlockedDialog.askShow();
            return true;
        }
        return super.interceptItemClick(account, view);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 如果是返回按钮
                // Back reports the trace event and still calls super, so the key keeps its normal
                // effect.
                EasyTraceReporter.reportDefault(new ZtcMarkTask(EasyTraceEvents2.EVENT_128382).setFt("右滑"));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
