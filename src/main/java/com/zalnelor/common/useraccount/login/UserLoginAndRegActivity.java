/*
 * Activity that hosts the login and registration flow around one UserLoginAndRegFragment.
 * createFragment reads the launch extras into fields and static state, hands them to the fragment
 * as arguments, starts one-click login for the "login_for_tme" source and may show a security
 * popup. onCreate and onDestroy pair EventBus registration and the static isActive flag, and
 * onDestroy also ends one-click login, resets the account-adding flags, broadcasts a close action
 * and posts LoginActivityClosedEvent a second later. Back presses go to the fragment first;
 * results with request code 5678 reach the added fragments, and every result reaches the
 * registered listeners.
 */
package com.zalnelor.common.useraccount.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.useraccount.app.AccountRecord;
import com.zaltatro.common.useraccount.entity.OnActivityResult;
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog2.MessageDialog;

import carrier.OneClickManager;

import user.EnvManager;

import app.model2.Marker;

import app.AppContext;

import events.LoginActivityClosedEvent;

@PageInfoAnnotation(id = 477479318)
public class UserLoginAndRegActivity extends CommonBaseAccountActivity {
    /**
     * Static, so it is shared by all instances: true from onCreate until any instance's onDestroy.
     */
    public static boolean isActive;
    /**
     * Static value from the "kuqun_bi_fo" extra, set in createFragment with an empty-string
     * default.
     */
    public static String kuqunBiFrom = "";
    /**
     * Launch extras, replaced by an empty Bundle when absent, so they are never null after
     * createFragment; onKeyDown reads them again.
     */
    protected Bundle intentExtras;
    /**
     * Built once on first use; later calls reuse it, so its message keeps the device name and time
     * from the first call.
     */
    private MessageDialog popupDialog;
    /**
     * When equal to "login_for_tme", one-click login is started in createFragment and ended in
     * onDestroy.
     */
    private String loginSourceType;
    private boolean fromGuide = false;

    //监听回调的接口
    HashMap<Integer, OnActivityResult> activityResultListeners = new HashMap<>();

    /**
     * Shows a security notice naming the device and login time; it cannot be dismissed by touching
     * outside or by back, and its only button records statistic 0.
     */
    private void showLoginPopup(String deviceName, String loginTime) {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy2Arg(deviceName,loginTime, this, 60640644155406L)
                .isSupported){
            return;
        }
        if(popupDialog == null){
            popupDialog = new MessageDialog(this);
            popupDialog.mDialogInfoBean = new DialogInfoBean("D-789").setDialogType(1);
            popupDialog.setButtonMode(1);
            // The string resource is formatted with deviceName and loginTime as its two arguments.
            String messageText = getString(R.string.popup_login, deviceName, loginTime);
            popupDialog.setMessageText(messageText);
            popupDialog.setTitleVisible(true);
            popupDialog.setTitle("安全提示");
            popupDialog.setCanceledOnTouchOutside(false);
            popupDialog.setCancelable(false);
            popupDialog.setPositiveHint("我知道了");
            popupDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                @Override
                public void onOptionClick(PopDialogOptions option) {
                    if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(option,this, 60589104547338L).isSupported){
                        return;
                    }

                }

                @Override
                public void onPositiveClick() {
                    popupDialog.sendStatistic(0);
                }

                @Override
                public void onNegativeClick() {
                    if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this,60593399514635L).isSupported){
                        return;
                    }

                }
            });
        }
        if(!popupDialog.isShowing()){
            popupDialog.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(newConfig,this, 60614874351624L).isSupported){
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to the hosted fragment, then refreshes the cached screen
        // info.
        getRegFragment().onConfigurationChanged(newConfig);
        SystemUtils.refreshScreenInfo();
    }

    @Override
    public AbsFrameworkFragment createFragment() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy0Arg(this, 60619169318921L);
            if(proxyOneArg.isSupported){
                return (AbsFrameworkFragment) proxyOneArg.result;
            }
        }
        intentExtras=getIntent().getExtras();
        if(intentExtras==null){
            intentExtras = new Bundle();
        }
        kuqunBiFrom=intentExtras.getString("kuqun_bi_fo", "");
        fromGuide = intentExtras.getBoolean("from_guide", false);
        loginSourceType = intentExtras.getString("login_source_type");
        if("login_for_tme".equals(loginSourceType)){
            OneClickManager.onLoginStart();
        }
        UserLoginAndRegFragment fragment=new UserLoginAndRegFragment();
        fragment.setArguments(intentExtras);
        // Only the "popup_login" reason shows the popup here; every reason still reaches the
        // fragment through its arguments.
        String reason = intentExtras.getString("reason_of_show_login_fragment");
        if (!TextUtils.isEmpty(reason)) {
            if ("popup_login".equals(reason)) {
                String deviceName = intentExtras.getString("popup_login_nickname");
                String loginTime = intentExtras.getString("popup_login_time");
                showLoginPopup(deviceName, loginTime);
            }
        }
        return fragment;
    }

    /**
     * The bundle is copied first and login_source_type is put afterwards, so sourceType overrides
     * any value for that key inside the bundle.
     */
    public static void start(Context context, String sourceType, Bundle bundle){
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy3Arg(context,sourceType,bundle,null, 60597694481932L)
                .isSupported){
            return;
        }
        Intent intent=new Intent(context,UserLoginAndRegActivity.class);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        intent.putExtra("login_source_type", sourceType);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60636349188109L).isSupported){
            return;
        }
        super.finish();
        // The finish broadcast is sent only when no user is logged in at that point.
        if (!EnvManager.isLoggedIn()) {
            AppContext.sendBroadcast(new Intent("action_login_reg_activity_finish"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(savedInstanceState,this, 60601989449229L).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        isActive = true;
        // On a rooted device a toast warns the user to take care of account security.
        if (SystemUtils.isRooted()){
            ToastUtil.showToast(this, "当前处于root环境，请注意账号安全");
        }
        SystemUtils.refreshScreenInfo();

        StarlinkTrace.trace(StarlinkEvent.create("page_view").setField("page_sn", "login"));
    }

    /**
     * fromGuide is only set in createFragment, so the boot-time save happens only if that ran
     * first; the save runs on a background thread.
     */
    @Override
    public void init() {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60606284416526L).isSupported){
            return;
        }
        super.init();
        if (fromGuide) {
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    SettingPrefs.getInstance().saveBootTime();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy0Arg(this, 60627759253515L).isSupported){
            return;
        }
        super.onDestroy();

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("zhpu_login_bi", "key value line : a=8 activity size - 1");
        }

        InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard if a view still holds focus, using that view's window token.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        EventBus.getDefault().unregister(this);
        isActive = false;
        SystemUtils.setLoginActivityShowing(false);
        if("login_for_tme".equals(loginSourceType)){
            OneClickManager.onLoginEnd();
        }
        LoginHistoryUserManager.setAddingAccount(false);
        LoginHistoryUserManager.setAddedSilently(false);
        // LoginActivityClosedEvent is posted one second later instead of at once, so that listeners
        // receive it after this activity has finished tearing down.
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LoginActivityClosedEvent());
            }
        }, 1000L);
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.close_login_activity"));
    }

    /**
     * EventBus calls this on the main thread for any Marker event, and it simply closes the
     * screen.
     */
    public void onEventMainThread(Marker event){
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(event, this, 60623464286218L).isSupported){
            return;
        }
        finish();
    }

    /**
     * Back is always consumed: the fragment handles it first, and only when it declines is the
     * activity finished and, if "go_to_kuqun" is set, an AccountRecord carrying the
     * "kuqun_entryid" extra posted. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if(!getRegFragment().onKeyDown(keyCode,event)){
                getActivity().finish();
                if(intentExtras != null){
                    boolean goToKuqun = intentExtras.getBoolean("go_to_kuqun", false);
                    String kuqunInitString =  intentExtras.getString("kuqun_entryid", "");
                    if(goToKuqun){
                        EventBus.getDefault().post(new AccountRecord(0, 0L, kuqunInitString, true));
                    }
                }

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes the new extras to each added framework fragment; intentExtras is not replaced, so
     * later reads still see the original launch extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if(SwordSwitches.switches1!=null&& SwordProxy.proxy1Arg(intent,this, 60644939122703L).isSupported){
            return;
        }
        super.onNewIntent(intent);
        List<Fragment> list=getAddedFragments();
        for (Fragment fragment : list) {
            if(fragment instanceof AbsFrameworkFragment){
                ((AbsFrameworkFragment)fragment).onNewBundle(intent.getExtras());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5678 closes the progress dialog and is forwarded to every added fragment;
        // other codes reach only the listeners below.
        if(requestCode== 5678 && getRegFragment()!=null){
            if(getRegFragment() instanceof UserLoginAndRegFragment || getRegFragment() instanceof UserLoginAndRegFragment){
                dismissProgressDialog();
            }
            for (Fragment fragment : getAddedFragments()) {
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
        if(activityResultListeners!=null && !activityResultListeners.isEmpty()) {
            for (Map.Entry<Integer, OnActivityResult> entry : activityResultListeners.entrySet()) {
                final OnActivityResult value = entry.getValue();
                if(value != null) value.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean canSwipeBack() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult proxyOneArg=SwordProxy.proxy0Arg(this, 60610579383823L);
            if(proxyOneArg.isSupported){
                return (boolean) proxyOneArg.result;
            }
        }
        // Reports false, so this screen does not allow swipe-back.
        return false;
    }
}
