/*
 * Bottom dialog that lists the accounts already tied to a phone number and lets the user log into
 * one or bind another phone. Callers pass the accounts and number through setAccounts and a
 * listener through setSelectedListener. onCreate builds the list and buttons showing the raw
 * number. Each show refills the list from the latest values, reselects the first row and shows the
 * number passed through ThirdRegHelper.encodePhoneNum. Each button click logs a usage code and
 * dismisses the dialog, and the login and bind-other buttons also notify the listener. Both show
 * and dismiss are skipped when the context is null or is a finishing Activity.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.Account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.BaseDialog;
import com.zaltatro.common.dialog8.BottomDialog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ListUtil;
import com.zaltatro.common.widget.recyclerview.KGLinearLayoutManager;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.zaltatro.shortvideorecord.base.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.List;

public class KGThirdRegBindMultiAccountDialog extends BottomDialog implements View.OnClickListener {
    /**
     * Kept only for isContextValid, which gates show and dismiss.
     */
    private Context context;
    private TextView loginButton;
    private KGUIRecyclerView accountListView;
    private MultiAccountAdapter adapter;
    private TextView phoneNumberText;
    /**
     * Read when the views are built or refreshed and when login is clicked. setAccounts must
     * therefore run before show for the list to change.
     */
    private List<Account> accounts;
    private String phoneNumber;
    private AccSelectedListener selectedListener;

    public KGThirdRegBindMultiAccountDialog(Context context) {
        super(context, R.style.PopDialogTheme, new DialogInfoBean("D-1313"));
        this.context = context;
        // Inflated with no parent and added as the dialog body. The dialog's own title, negative
        // button and dividers are then hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.kg_third_reg_multi_account_selected_dailog, null, false);
        addBodyView(view);
        hideNegativeButton();
        setTitleVisible(false);
        hideBottomDivider();
        hideBoldDivider();
        addNavigationBarPadding();
    }

    private boolean isContextValid() {
        // Guarded by the same switches2 and proxy check as the other methods: a supported proxy
        // result replaces the body.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112506668459026L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null context is invalid. A non-Activity context is always valid, and an Activity is
        // valid until it starts finishing.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return true;
    }

    private void initViews() {
        // Checkboxes show only when there is more than one account: two accounts give true, and
        // one gives false.
        boolean z = ListUtil.sizeOf(accounts) > 1;
        accountListView = findViewById(R.id.kg_account_listview);
        accountListView.setItemAnimator(null);
        accountListView.setLayoutManager(new KGLinearLayoutManager(getContext(), 1, false));
        adapter = new MultiAccountAdapter();
        adapter.setItems(accounts);
        accountListView.setAdapter(adapter);
        adapter.setShowCheckbox(z);
        // The first row starts selected, so the login button has a target without any tap.
        adapter.setSelectedPosition(0);
        adapter.setClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(view, position, this, 113043539378711L).isSupported) {
                    return;
                }
                // A row tap only moves the selection. Logging in waits for the login button.
                adapter.setSelectedPosition(position);
                ThirdRegHelper.reportUb("2");
            }
        });
        loginButton = findViewById(R.id.kg_login_acc_btn);
        loginButton.setOnClickListener(this);
        findViewById(R.id.kg_bind_other_phone_btn).setOnClickListener(this);
        findViewById(R.id.kg_dialog_close).setOnClickListener(this);
        phoneNumberText = findViewById(R.id.kg_phonenumber_tv);
        // This raw number is replaced by the encodePhoneNum form when refreshViews runs after each
        // show.
        phoneNumberText.setText(phoneNumber);
    }

    private void refreshViews() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112489488589334L).isSupported) {
            return;
        }
        // The adapter is null until onCreate has built it. show calls this only after super.show,
        // which runs onCreate on first display.
        if (adapter != null) {
            adapter.setItems(accounts);
            adapter.setSelectedPosition(0);
            boolean z = ListUtil.sizeOf(accounts) > 1;
            adapter.setShowCheckbox(z);
            // The button label uses the same more-than-one-account flag as the checkboxes.
            updateLoginButtonText(z);
        }
        if (phoneNumberText != null) {
            phoneNumberText.setText(ThirdRegHelper.encodePhoneNum(phoneNumber));
        }
    }

    private void updateLoginButtonText(boolean accountSelected) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(accountSelected, this, 112493783556631L).isSupported) {
            return;
        }
        // There are two fixed labels, one for choosing among several accounts and one for the
        // single-account case.
        loginButton.setText(accountSelected ? "登录选定账号" : "登录该账号");
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped when the context is null or its Activity is finishing.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112498078524432L).isSupported || !isContextValid()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public Bitmap getBitmapInNeeded(Bitmap bitmap) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bitmap, this, 112468013752849L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        // Rounds the bitmap corners with a radius of 15dp converted to pixels for this screen.
        return BaseDialog.getRoundedCornerBitmap(bitmap, DisplayUtils.dip2px(getContext(), 15.0f));
    }

    public void setSelectedListener(AccSelectedListener accSelectedListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(accSelectedListener, this, 112480898654740L).isSupported) {
            return;
        }
        selectedListener = accSelectedListener;
    }

    public void setAccounts(List<Account> accountList, String phone) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(accountList, phone, this, 112476603687443L).isSupported) {
            return;
        }
        accounts = accountList;
        phoneNumber = phone;
    }

    @Override
    public void onClick(View view) {
        // The close button only logs and dismisses. Bind-other and login also call sendStatistic,
        // with 1 and 0 respectively.
        int id = view.getId();
        if (id == R.id.kg_bind_other_phone_btn) {
            if (selectedListener != null) {
                selectedListener.onOtherPhoneClick();
            }
            ThirdRegHelper.reportUb("4");
            dismiss();
            sendStatistic(1);
        } else if (id == R.id.kg_login_acc_btn) {
            if (selectedListener != null) {
                // When getOrNull yields null, for example position 0 on an empty list, the
                // listener is not called.
                Account account = ListUtil.getOrNull(accounts, adapter.getSelectedPosition());
                if (account != null) {
                    selectedListener.onAccountSelected(account);
                }
                // Unlike the other buttons, this usage code is logged only when a listener is set.
                ThirdRegHelper.reportUb("3");
            }
            dismiss();
            sendStatistic(0);
        } else if (id == R.id.kg_dialog_close) {
            ThirdRegHelper.reportUb("1");
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 112472308720146L).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Registered here and unregistered in onStop, and failures of either call are ignored.
        // initViews then reads the accounts and number as they are at this moment.
        try {
            EventBus.getDefault().register(this);
        } catch (Throwable th) {
        }
        initViews();
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112485193622037L).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112502373491729L).isSupported) {
            return;
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable th) {
        }
        super.onStop();
    }

    @Override
    public void show() {
        if (!isContextValid()) {
            return;
        }
        super.show();
        // Refreshing after super.show means onCreate has already built the adapter and button, and
        // the latest setAccounts values are applied.
        refreshViews();
    }

    /**
     * onAccountSelected receives the selected row's account, and onOtherPhoneClick fires for the
     * bind-other-phone button.
     */
    public interface AccSelectedListener {
        void onAccountSelected(Account account);

        void onOtherPhoneClick();
    }
}
