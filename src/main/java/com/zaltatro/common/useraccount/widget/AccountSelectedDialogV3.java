/*
 * Shows a full-screen dialog that lists several accounts tied to one phone number and lets the
 * user pick one. The constructor sizes the window and sets the layout. onCreate then fills the
 * header and the list, and a click on a non-cancelled row goes to the adapter's unBind plus a
 * trace report. Between onStart and onStop the dialog is registered on the default EventBus, so a
 * RecoverAccountEvent can clear a listed account's cancelled flag and refresh the list. show and
 * dismiss do nothing while the owning Activity is finishing.
 */
package com.zaltatro.common.useraccount.widget;

import account.Account;
import account.AccountSelectionState;

import app.account.ui.AccountSelectedListAdapterV3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.useraccount.event.RecoverAccountEvent;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.statusbar.StatusBarUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import statistics.EasyTraceReporter;

import java.util.List;

/**
 * 手机号存在多个账号选择
 */
public class AccountSelectedDialogV3 extends BaseDialogControl implements View.OnClickListener {
    /**
     * The same list is handed to the adapter, and onEventMainThread edits its entries in place
     * before calling notifyDataSetChanged.
     */
    private List<Account> accounts;
    private Context context;
    private AccountSelectedDialog.AccSelectedListener listener;
    private AccountSelectedListAdapterV3 adapter;
    private String phone;
    private String extra;
    private AccountSelectionState selectionState;
    /**
     * Chooses single or multi choice in initContent: values 1 and 4 make the adapter multi-select,
     * and any other value gives single-select.
     */
    private int mode;

    public interface AccSelectedListener {
    }

    /**
     * setupWindow runs before setContentView so the full-screen window attributes are set first;
     * view lookups wait until onCreate calls initContent.
     */
    public AccountSelectedDialogV3(Context context, List<Account> accounts, AccountSelectedDialog.AccSelectedListener listener,
                                   int mode, String phone, String extra) {
        super(context, R.style.PopDialogTheme);
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
        this.mode = mode;
        this.phone = phone;
        this.extra = extra;
        setupWindow();
        setContentView(R.layout.kg_account_selected_dailog);
    }

    /**
     * Returns false for a null context and for an Activity that is finishing, and true for any
     * other context. As at the top of the other methods, when the switch table exists and the
     * proxy reports support, the proxied result is returned instead of running the body.
     */
    private boolean isContextAlive() {
        if (SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89747637954063L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        if (context == null) return false;
        if (context instanceof Activity) return !((Activity) context).isFinishing();
        return true;
    }

    /**
     * Runs from initContent, after the content view is set, so findViewById can resolve the title
     * bar and its two text views.
     */
    private void bindHeader() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89730458084875L).isSupported) {
            return;
        }
        // 添加沉浸式状态栏的高度修改
        SystemUtils.fitStatusBar(findViewById(R.id.common_title_bar), context);
        TextView title = findViewById(R.id.kg_account_selected_title);
        TextView phoneTxt = findViewById(R.id.kg_account_selected_phone);

        // The number gets a fixed "+86" prefix and a space, e.g. phone "1234" is shown as "+86
        // 1234".
        phoneTxt.setText("+86"+" "+phone);
        title.setText("存在多个账号请选择需要操作换绑的账号");
    }

    private void initContent() {
        bindHeader();
        ListView listView = findViewById(R.id.kg_account_listview);
        // Modes 1 and 4 turn on multi-select; mode 2, for example, gives a single-select list.
        boolean isMulti = (mode == 1 || mode == 4);
        adapter = new AccountSelectedListAdapterV3(context, accounts, 2, phone, extra, isMulti);
        adapter.setCheckMobileRequest(selectionState);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy4Arg(parent, view, Integer.valueOf(position), Long.valueOf(id), this, 89846422203406L).isSupported) {
                    return;
                }
                // Cancelled accounts stay visible but cannot be chosen: a tap on one returns
                // before unBind and before the trace event.
                boolean noAccount = accounts.get(position).isCancelled();
                if (noAccount) {
                    return;
                }
                // The adapter gets the account, its row position and its row view and does the
                // selection work itself; the dialog keeps no selected-account state of its own.
                adapter.unBind(accounts.get(position), position, view);
                EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents2.EVENT_128381).setFt("点击选择账号"));
            }
        });

        // Only the back button is wired to onClick; rows use the item listener above.
        findViewById(R.id.common_title_bar_btn_back).setOnClickListener(this);
    }


    /**
     * 状态栏透明化
     */
    private void setStatusBarTransparent() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89726163117578L).isSupported) {
            return;
        }
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, which is
        // why bindHeader pads the title bar by the status bar height. DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is required for setStatusBarColor to take effect.
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Makes the dialog fill the screen: it removes the decor padding, sets width and height to
     * MATCH_PARENT, then makes the status bar transparent and applies its style. It runs from the
     * constructor, before any content view exists.
     */
    public void setupWindow() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89721868150281L).isSupported) {
            return;
        }
        Window window = getWindow();
        int paddding = 0;
        window.getDecorView().setPadding(paddding, paddding, paddding, paddding);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // 设置窗口延伸到刘海区域显示
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        window.setAttributes(layoutParams);
        setStatusBarTransparent();
        StatusBarUtils.applyStatusBarStyle(window, true);
    }

    @Override
    public void dismiss() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89739048019469L).isSupported) {
            return;
        }
        // A finishing Activity's window may already be gone, so in that case the call is dropped
        // and the dialog stays as it is.
        if (!isContextAlive()) return;
        super.dismiss();
    }

    @Override
    public void show() {
        // Unlike dismiss, show has no proxy guard and only checks the context.
        if (!isContextAlive()) return;
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The listener is told before dismissing, and the statistic is sent even when dismiss was
        // skipped because the Activity is finishing.
        if (v.getId() == R.id.common_title_bar_btn_back) {
            if (listener != null) listener.onClose();
            this.dismiss();
            sendStatistic(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(savedInstanceState, this, 89713278215183L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initContent needs the content view from the constructor and the dialog created, so it
        // runs after super.onCreate.
        initContent();
    }

    /**
     * Named by EventBus 2 convention, so the bus delivers RecoverAccountEvent on the main thread,
     * where touching the adapter is allowed. Only the first cancelled account whose getKugouId
     * equals the event's id is restored. Non-cancelled matches and later duplicates are left
     * alone, and a null list does nothing.
     */
    public void onEventMainThread(RecoverAccountEvent event) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(event, this, 89734753052172L).isSupported) {
            return;
        }
        if (accounts != null) {
            for (Account account : accounts) {
                if (account.isCancelled() && account.getKugouId().equals(event.getKugouId())) {
                    account.setCancelled(false);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89717573182984L).isSupported) {
            return;
        }
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the dialog is started and
        // the bus drops its reference afterwards.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 89743342986766L).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
