/*
 * A full-screen dialog that lists the accounts tied to a phone number and lets the user pick one
 * or go back. The constructor sets up the window and content view, and onCreate builds the list
 * through initView. dialogType picks the heading, the showUnbind flag passed to the adapter, and
 * the label sent with statistics. Tapping a bound account goes to
 * AccSelectedListener.onAccountSelected, and the back button goes to onClose; each is followed by
 * reporting and dismissal. Between onStart and onStop the dialog is registered on EventBus, so a
 * RecoverAccountEvent can mark an unbound account as bound again.
 */
package com.zaltatro.common.useraccount.widget;

import account.Account;
import account.AccountSelectionState;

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

import app.account.ui.AccountSelectedListAdapter;
import app.font.AkrobatSemiBoldTypeface;

import com.zaltatro.common.R;
import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.useraccount.event.RecoverAccountEvent;
import com.zaltatro.common.utils.SystemUtils;
import statusbar.StatusBarHelper;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import abtest.FeatureFlag;

import app.stats2.StatEvent;

import de.greenrobot.event.EventBus;

import statistics.EasyTraceReporter;

import java.util.List;

public class AccountSelectedDialog extends BaseDialogControl implements View.OnClickListener {

    /**
     * The same list is handed to the adapter, and the click positions index into it.
     * onEventMainThread changes its elements in place.
     */
    private List<Account> accounts;

    private Context context;

    private AccSelectedListener listener;

    /**
     * As getTypeName labels them: 1 is account-and-password login, 2 is register, 3 is change
     * password, and 4 is SMS login. Any other value gets no heading and an empty label.
     */
    private int dialogType;

    private AccountSelectionState selectedInfo;

    protected AccountSelectedListAdapter adapter;

    protected String mainText;

    protected String subText;

    public interface AccSelectedListener {
        void onAccountSelected(Account account);

        void onClose();
    }

    public AccountSelectedDialog(Context context, List<Account> accounts, AccSelectedListener listener, int dialogType, String mainText, String subText) {
        super(context, R.style.PopDialogTheme);

        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
        this.dialogType = dialogType;
        this.mainText = mainText;
        this.subText = subText;

        // Only the window setup and the layout happen here. Views are looked up later, in
        // initView, which onCreate calls.
        initWindow();
        setContentView(R.layout.kg_account_selected_dailog);
    }

    private boolean isContextAlive() {
         if (SwordSwitches.switches1 != null) {
             SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 89661738607115L);
             if (swordResult.isSupported) {
                 return (Boolean) swordResult.result;
             }
         }
         // A null context counts as not alive. A non-Activity context always counts as alive, and
         // an Activity counts as alive only while it is not finishing.
         if (context == null) {
             return false;
         }
         if (context instanceof Activity) {
             final Activity activity = (Activity) context;
             if (activity.isFinishing()) {
                 return false;
             }
         }
         return true;

     }

    /**
     * Supplies svar1 for the StatEvent reports; an unknown dialogType yields an empty string.
     */
    private String getTypeName() {
        if (dialogType == 2) {
            return "注册";
        } else if (dialogType == 1) {
            return "账号+密码登录";
        } else if (dialogType == 3) {
            return "修改密码";
        } else if (dialogType == 4) {
            return "短信登录";
        }
        return "";
    }

    private void initTitleBar() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89644558737423L).isSupported) {
            return;
        }
        TextView tvTitleBar = (TextView) findViewById(com.zaltatro.common.R.id.common_title_bar_text);
        tvTitleBar.setText("手机号登录");

        tvTitleBar.setTypeface(AkrobatSemiBoldTypeface.getInstance().getTypeface());
        SystemUtils.fitStatusBar(findViewById(com.zaltatro.common.R.id.common_title_bar), context);

        TextView title = (TextView) findViewById(com.zaltatro.common.R.id.kg_account_selected_title);
        // Types 1 and 4 share one heading. Any other type keeps the layout's default text.
        if (dialogType == 1 || dialogType == 4) {
            title.setText("请选择您要登录的账号");
        } else if (dialogType == 3) {
            title.setText("请选择您要修改密码的账号");
        } else if (dialogType == 2) {
            title.setText("手机已被注册\n您可以选择需要登录的账号");
        }
    }

    private void setStatusBarTransparent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89640263770126L).isSupported) {
            return;
        }
        Window win = getWindow();
        // These layout flags let the content extend under the status bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        final int bits = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        win.getDecorView().setSystemUiVisibility(bits);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(Color.TRANSPARENT);

    }

    public void initWindow() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89631673835532L).isSupported) {
            return;
        }
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the dialog fill the screen.
        // SHORT_EDGES lets it extend into a display cutout.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;


        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        window.setAttributes(lp);


        setStatusBarTransparent();
        StatusBarHelper.setStatusBarStyle(window, true);

    }

    public void initView() {
        initTitleBar();
        ListView lv = (ListView) findViewById(com.zaltatro.common.R.id.kg_account_listview);

        // Only the login types, 1 and 4, ask the adapter to show unbound entries. Tapping one of
        // those entries is ignored by the click handler below.
        boolean showUnbind = (dialogType == 1) || (dialogType == 4);
        adapter = new AccountSelectedListAdapter(context, accounts, 5, mainText, subText, showUnbind);
        adapter.setCheckMobileRequest(selectedInfo);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(parent, v, Integer.valueOf(position), Long.valueOf(id), this, 89880781942286L).isSupported) {
                    return;
                }
                // interceptItemClick runs first so that an override can consume the tap. After
                // that, an unbound account is ignored and the dialog stays open.
                if (interceptItemClick(accounts.get(position), v)) {
                    return;
                }
                if (accounts.get(position).isUnbind()) {
                    return;
                }
                if (listener != null) {
                    listener.onAccountSelected(accounts.get(position));
                    // The feature flag chooses between the newer trace event and the older
                    // StatEvent that carries getTypeName(). Either report is sent only when a
                    // listener exists.
                    if (FeatureFlag.INSTANCE.isEnabled()) {
                        EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents2.ACCOUNT_SELECTED_CLICK).setFt("点击选择账号"));
                    } else {
                        EasyTraceReporter.reportDefault(new BaseTraceTask(StatEvent.SELECT_ACCOUNT).setSvar1(getTypeName()));
                    }
                }
                // These run even when there is no listener, so any tap on a bound account closes
                // the dialog.
                sendStatistic(0);
                dismiss();
            }
        });

        findViewById(com.zaltatro.common.R.id.common_title_bar_btn_back).setOnClickListener(this);

        View unbindPhoneTv = findViewById(com.zaltatro.common.R.id.kg_account_selected_phone);
        ViewUtils.hideAll(unbindPhoneTv);
    }

    @Override
    public void dismiss() {
         if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89653148672521L).isSupported) {
             return;
         }
         // Skips super.dismiss when the context is null or its Activity is finishing; show applies
         // the same check.
         if (!isContextAlive()) {
             return;
         }
         super.dismiss();
     }

    /**
     * A hook for subclasses: returning true consumes the tap before the unbind check and the
     * listener run. The base version returns false unless the proxy supplies a result.
     */
    public boolean interceptItemClick(Account account, View item) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(account, item, this, 89635968802829L);
            if (swordResult.isSupported) {
                return (Boolean) swordResult.result;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this handler. onClose is called before dismiss, and the
        // reports are sent even when dismiss is skipped.
        final int id = v.getId();
        if (id == com.zaltatro.common.R.id.common_title_bar_btn_back) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
            if (FeatureFlag.INSTANCE.isEnabled()) {
                EasyTraceReporter.reportDefault(new ZtcMarkTask(EasyTraceEvents2.ACCOUNT_SELECTED_BACK_MARK).setFt("点击返回"));
                EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceEvents2.ACCOUNT_SELECTED_CLICK).setFt("点击返回"));
            } else {
                EasyTraceReporter.reportDefault(new BaseTraceTask(StatEvent.BACK).setSvar1(getTypeName()));
            }
            sendStatistic(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 89623083900938L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initView depends on the content view set in the constructor and runs only after
        // super.onCreate.
        initView();
    }

    public void onEventMainThread(RecoverAccountEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 89648853705224L).isSupported) {
            return;
        }
        if (accounts != null) {
            for (Account account : accounts) {
                // Clears the unbind flag on the first unbound account whose id equals the event's
                // id, then refreshes the list. Accounts that are already bound or do not match are
                // skipped.
                if (account.isUnbind() && account.getKugouId().equals(event.getKugouId())) {
                    account.setUnbind(false);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89627378868235L).isSupported) {
            return;
        }
        super.onStart();
        // Pairs with the unregister in onStop; events posted while the dialog is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89657443639818L).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void show() {
         if (!isContextAlive()) {
             return;
         }
         super.show();
         // With the feature flag on, no show event is reported here.
         if (!FeatureFlag.INSTANCE.isEnabled()) {
             EasyTraceReporter.reportDefault(new BaseTraceTask(StatEvent.SHOW_DIALOG).setSvar1(getTypeName()));
         }
     }
}
