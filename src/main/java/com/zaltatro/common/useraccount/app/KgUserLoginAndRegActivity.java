/*
 * Hosts the login and registration flow. createFragment picks the first-login window or the
 * standard login fragment from the launch extras, and the activity relays key, configuration,
 * new-intent and activity-result events to the fragments it holds. Static fields activeCount,
 * activityPath and isActive track instances across the process; onCreate and onDestroy keep them
 * in step and register or unregister the EventBus subscriber. On finish while logged out it
 * broadcasts finish and cancel intents, and for a mini-program source it starts that
 * mini-program's activity through MiniAppLauncher. onDestroy hides the keyboard, resets
 * account-adding flags and posts a closed event one second later.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.useraccount.entity.OnActivityResult;
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager;
import com.zaltatro.common.utils.DebugLog;
import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.dialog2.MessageDialog;
import app.model2.IndexHolder;
import app.model2.Marker;
import abtest.FeatureFlag;
import abtest.FeatureToggle;
import carrier.OneClickManager;
import user.EnvManager;
import user.GlobalValueStore;
import app.AppContext;
import events.LoginActivityClosedEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号管理的activity
 */
@PageInfoAnnotation(id = 477479318)
public class KgUserLoginAndRegActivity extends CommonBaseAccountActivity {

    /**
     * Live-instance count, incremented in onCreate and decremented in onDestroy; activityPath is
     * reset when it reaches 0.
     */
    private static int activeCount;
    /**
     * Set from the kuqun_bi_fo extra each time a login fragment is created, and cleared when the
     * last instance is destroyed.
     */
    public static String activityPath = "";
    /**
     * 当前activity是否存在
     */
    public static boolean isActive = false;
    /**
     * Set by startMiniAppDelayed so a later finish() does not schedule the mini-program launch a
     * second time.
     */
    private boolean miniAppDeferred = false;
    /**
     * Extras of the launching intent, replaced by an empty Bundle in createLoginFragment when
     * absent; read again by the back key and the mini-program launch.
     */
    protected Bundle launchExtras;

    /**
     * Single listener from setActivityResultListener, called after every entry in resultListeners.
     */
    private OnActivityResult resultListener;
    private boolean fromGuide = false;

    /**
     * Listeners keyed by request code; registering the same code again replaces the earlier
     * listener, yet every listener receives every result regardless of its key.
     */
    HashMap<Integer, OnActivityResult> resultListeners;
    /**
     * Read from login_source_type; login_for_tme drives the one-click start and end calls, and the
     * mini-program value triggers the relaunch in finish().
     */
    private String loginSourceType;



    //登录入口，弹窗
    private MessageDialog popupDialog;
    /**
     * From activity_index_key, -1 when absent; a value of 39 is copied into the finish broadcast.
     */
    private int activityIndex;




    /**
     * Holds the activity and bundle weakly, so a delayed run after either has been collected does
     * nothing.
     */
    private static class MiniAppLauncher implements Runnable {

        private WeakReference<Activity> activityRef;
        private WeakReference<Bundle> bundleRef;

        MiniAppLauncher(Activity activity, Bundle bundle) {
            activityRef = new WeakReference<>(activity);
            bundleRef = new WeakReference<>(bundle);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            Bundle bundle = bundleRef.get();
            if (activity == null || bundle == null) {
                return;
            }

            // The extras must carry a Class under mini_app_activity_class; any other value skips
            // the launch.
            Object miniClass = bundle.getSerializable("mini_app_activity_class");
            if (miniClass instanceof Class) {
                Class clazz = (Class) miniClass;
                Intent intent = new KGIntent(activity, clazz);
                try {
                    // Looks up MiniAppProcessManager.isAlive(String) by reflection and starts the
                    // activity only when it returns true for the class name; any lookup or
                    // invocation failure is printed and the launch skipped.
                    Method method = Class.forName("com.zaltatro.android.app.miniapp.main.hostmgr.MiniAppProcessManager")
                            .getDeclaredMethod("isAlive", String.class);
                    if ((boolean) method.invoke(null, clazz.getName())) {
                        intent.putExtra("extra_islogin", true);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public KgUserLoginAndRegActivity() {
        resultListeners = new HashMap<>();
    }

    /**
     * Nothing in this class removes entries, and each listener gets every result, so filtering by
     * request code is left to the listener.
     */
    public void registerActivityResult(int requestCode, OnActivityResult listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(requestCode, listener, this, 99488623926795L).isSupported) {
            return;
        }
        resultListeners.put(requestCode, listener);
    }

    public void setActivityResultListener(OnActivityResult resultListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resultListener, this, 99492918894092L).isSupported) {
            return;
        }
        this.resultListener = resultListener;
    }

    @Override
    public void finish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99497213861389L).isSupported) {
            return;
        }
        // After the parent finishes, the first-login fragments get the bottom-out animation and
        // the hosted fragment is marked closed so its background-notice check shows nothing.
        super.finish();
        if (getRegFragment() instanceof FirstLoginFragment || getRegFragment() instanceof FirstLoginWindowFragment) {
            overridePendingTransition(com.zaltatro.common.R.anim.comm_activity_close_enter, com.zaltatro.common.R.anim.kg_login_bottom_out);
        }
        if (getRegFragment() != null) {
            getRegFragment().isClosed = true;
        }


        // Each of the three logged-out blocks re-reads login state; none of them broadcasts once a
        // login has completed.
        if (!EnvManager.isLoggedIn()) {
            Intent intent = new Intent("action_login_activity_finish");
            intent.putExtra("source", getIntent().getStringExtra("source"));
            if (activityIndex == 39) {
                intent.putExtra("activity_index_key", 39);
            }
            AppContext.sendBroadcast(intent);
        }

        if (!EnvManager.isLoggedIn()) {
            boolean isFromFirstLogin = getIntent().getBooleanExtra("from_first", false);
            // Reduces to: not from the first-login page, or getActivity() is not a
            // KgUserFirstLoginActivity. Only a KgUserFirstLoginActivity launched with from_first
            // skips the cancel broadcasts.
            if (!isFromFirstLogin || (isFromFirstLogin && !(getActivity() instanceof KgUserFirstLoginActivity))) {
                Intent intent = new Intent("action_login_activity_cancel");
                intent.putExtra("source", getIntent().getStringExtra("source"));
                AppContext.sendBroadcast(intent);
                Intent intentTme = new Intent("com.zaltatro.android.user_x5_login_cancel");
                if (!TextUtils.isEmpty(loginSourceType)) {
                    intentTme.putExtra("login_source_type", loginSourceType);
                }
                intentTme.putExtra("source", getIntent().getStringExtra("source"));
                AppContext.sendBroadcast(intentTme);
            }
        }

        if (!EnvManager.isLoggedIn()) {
            AppContext.sendBroadcast(new Intent("action_login_reg_activity_finish"));
        }
        // A mini-program source relaunches its activity unless one is already scheduled;
        // startMiniAppDelayed picks the delay.
        if ("小程序".equals(loginSourceType)) {
            if (!miniAppDeferred) {
                startMiniAppDelayed();
            }
        }

    }


    /**
     * Builds the security-notice dialog once and reuses it; nickName and time fill the popup_login
     * text only on that first build, so later calls keep the first text.
     */
    private void showPopupLogin(String nickName, String time) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(nickName, time, this, 99505803795983L).isSupported) {
            return;
        }
        if (popupDialog == null) {
            popupDialog = new MessageDialog(this);
            popupDialog.mDialogInfoBean = new DialogInfoBean("D-789").setDialogType(1);
            popupDialog.setButtonMode(1);
            String msg = getString(R.string.popup_login, nickName, time);
            popupDialog.setMessageText(msg);
            popupDialog.setTitleVisible(true);
            popupDialog.setTitle("\u5b89\u5168\u63d0\u793a");
            popupDialog.setCanceledOnTouchOutside(false);
            popupDialog.setCancelable(false);
            popupDialog.setPositiveHint("\u6211\u77e5\u9053\u4e86");
            popupDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    popupDialog.sendStatistic(0);
                }

                @Override
                public void onNegativeClick() {
                    if (SwordSwitches.switches1 != null) {
                        boolean isSupported = SwordProxy.proxy0Arg(this, 99943890466829L).isSupported;
                    }
                }

                @Override
                public void onOptionClick(PopDialogOptions option) {
                    if (SwordSwitches.switches1 != null) {
                        boolean isSupported = SwordProxy.proxy1Arg(option, this, 99939595499532L).isSupported;
                    }
                }
            });
        }
        // Showing only when hidden keeps repeated calls from stacking the dialog.
        if (!popupDialog.isShowing()) {
            popupDialog.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newConfig, this, 99462854122509L).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        getRegFragment().onConfigurationChanged(newConfig);
        SystemUtils.refreshScreenInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 99445674253321L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        activeCount++;
        // A one-shot flag in the global store (key 45) shows a login-required toast and is reset
        // so it appears only once.
        if (GlobalValueStore.getInstance().getBoolean(45, false)) {
            ToastUtil.showActivityToast(this, "下载该歌曲，需要登录");
            GlobalValueStore.getInstance().putBoolean(45, false);
        }

        // Registration lets onEvent and onEventMainThread receive IndexHolder and Marker posts;
        // onDestroy unregisters.
        EventBus.getDefault().register(KgUserLoginAndRegActivity.class.getClassLoader(), KgUserLoginAndRegActivity.class.getName(), this);
        isActive = true;
        if (SystemUtils.isRooted()) {
            ToastUtil.showActivityToast(this, "当前处于root环境，请注意账号安全");
        }
        // -1 when the intent carries no index; onNewIntent overwrites it with each new intent's
        // value.
        activityIndex = getIntent().getIntExtra("activity_index_key", -1);
        SystemUtils.refreshScreenInfo();
    }

    @Override
    public void onDestroy() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99484328959498L).isSupported) {
            return;
        }
        super.onDestroy();
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("zhpu_login_bi", "key value line : a=8 activity size - 1");
        }
        activeCount--;
        // Only the last instance to go clears the shared activityPath, so a still-open login page
        // keeps it.
        if (activeCount == 0) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("zhpu_login_bi", "key value line : a=8 path = null");
            }
            activityPath = "";
        }
        // Hides the soft keyboard if some view still holds focus as the activity goes away.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        EventBus.getDefault().unregister(this);
        isActive = false;
        SystemUtils.setLoginActivityShowing(false);
        // Pairs with OneClickManager.onLoginStart in createLoginFragment for the same source type.
        if ("login_for_tme".equals(loginSourceType)) {
            OneClickManager.onLoginEnd();
        }

        LoginHistoryUserManager.setAddingAccount(false);
        LoginHistoryUserManager.setAddedSilently(false);
        // LoginActivityClosedEvent is posted one second after destruction rather than immediately.
        ThreadUtils2.executeDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LoginActivityClosedEvent());
            }
        }, 1000L);

        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.close_login_activity"));

    }

    /**
     * Index 1 rebuilds the login fragment as createFragment would (the first-login window if
     * from_guide is set), and index 2 forces UserLoginAndRegFragment. Both act only while the
     * quick-login fragment is showing; null or other indexes are ignored.
     */
    public void onEvent(IndexHolder indexHolder) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(indexHolder, this, 99480033992201L).isSupported) {
            return;
        }
        if (indexHolder != null && indexHolder.index == 1) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("zzm-log", "SHOW_NORMAL_LOGIN_PAGE");
            }
            if (isQuickLoginFragment()) {
                switchFragment(createLoginFragment(false, false));
            }
        } else if (indexHolder != null && indexHolder.index == 2) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("zzm-log", "SHOW_NORMAL_LOGIN_PAGE_WITHOUT_GUIDE_PAGE");
            }
            if (isQuickLoginFragment()) {
                switchFragment(createLoginFragment(false, true));
            }
        }
    }

    /**
     * Any Marker event closes the activity on the main thread.
     */
    public void onEventMainThread(Marker marker) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(marker, this, 99475739024904L).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key (KEYCODE_BACK): the fragment may consume it; otherwise the activity finishes,
        // and if go_to_kuqun is set in the launch extras it posts an AccountRecord carrying
        // kuqun_entryid.
        if (keyCode == 4) {
            if (getRegFragment().onKeyDown(keyCode, event)) {
                return true;
            } else {
                getActivity().finish();
                if (launchExtras != null) {
                    boolean goToKuqun = launchExtras.getBoolean("go_to_kuqun", false);
                    String kuqunEntryId = launchExtras.getString("kuqun_entryid", "");
                    if (goToKuqun) {
                        EventBus.getDefault().post(new AccountRecord(0, 0L, kuqunEntryId, true));
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(intent, this, 99510098763784L).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Each new intent replaces the index and passes its extras to every added framework
        // fragment via onNewBundle.
        activityIndex = intent.getIntExtra("activity_index_key", -1);
        for (Fragment fragment : getAddedFragments()) {
            if (fragment instanceof AbsFrameworkFragment) {
                ((AbsFrameworkFragment) fragment).onNewBundle(intent.getExtras());
            }
        }
    }

    /**
     * Returns false unless the hook supplies a value.
     */
    public boolean isSpecialMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 99454264187915L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public AbsFrameworkFragment createFragment() {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 99467149089806L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        return createLoginFragment(false, false);
    }

    /**
     * Reads the launch extras into activityPath, fromGuide and loginSourceType as a side effect,
     * so every call, including those from onEvent, refreshes those fields.
     */
    private AbsFrameworkFragment createLoginFragment(boolean jump, boolean withoutGuide) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(jump, withoutGuide, this, 99471444057103L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        launchExtras = getIntent().getExtras();
        if (launchExtras == null) {
            launchExtras = new Bundle();
        }
        activityPath = launchExtras.getString("kuqun_bi_fo", "");
        fromGuide = launchExtras.getBoolean("from_guide", false);
        loginSourceType = launchExtras.getString("login_source_type");
        if ("login_for_tme".equals(loginSourceType)) {
            OneClickManager.onLoginStart();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("zhpu_login_bi", "key value line : a=8 activity path : " + activityPath);
        }
        AbsFrameworkFragment absFrameworkFragment;

        // The guide's launch (from_guide) opens the first-login page unless the guide is skipped
        // (index 2); the V3 and older styles are one login page here.
        if (fromGuide && !withoutGuide) {
            absFrameworkFragment = new FirstLoginWindowFragment();
        } else {
            absFrameworkFragment = new UserLoginAndRegFragment();
        }


        // Applied on every fragment creation, including fragment swaps triggered by onEvent.
        applyTransparentWindow();
        absFrameworkFragment.setArguments(launchExtras);
        // Only the popup_login reason has an effect: it shows the security dialog with the
        // supplied nickname and time and records a trace event.
        String reason = launchExtras.getString("reason_of_show_login_fragment");
        if (!TextUtils.isEmpty(reason)) {
            if ("popup_login".equals(reason)) {
                String nickName = launchExtras.getString("popup_login_nickname");
                String time = launchExtras.getString("popup_login_time");
                showPopupLogin(nickName, time);
                BackgroundServiceUtil.trace(new FunctionTask(this, com.zaltatro.framework.statistics.easytrace.FunctionPart1.POPUP_LOGIN).setFs("\u6210\u529f"));
            }
        }
        return absFrameworkFragment;
    }


    private void applyTransparentWindow() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99458559155212L).isSupported) {
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof KgUserLoginAndRegActivity) {
            if (activity.getWindow() != null) {
                // Transparent Navigation bar
                activity.getWindow().setNavigationBarColor(0);
                // Paired with the transparent color set above.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * Marks the launch as deferred, then schedules it: 1500 ms when logged in, 0 ms when logged
     * out. A null launchExtras still sets the flag but schedules nothing.
     */
    private void startMiniAppDelayed() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99501508828686L).isSupported) {
            return;
        }
        miniAppDeferred = true;
        long delayMillis = EnvManager.isLoggedIn() ? 1500L : 0L;
        if (launchExtras != null) {
            new Handler().postDelayed(new MiniAppLauncher(this, launchExtras), delayMillis);
        }
    }

    @Override
    public void init() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99449969220618L).isSupported) {
            return;
        }
        super.init();
        // When launched from the guide, the boot time is saved through ThreadUtils2 rather than
        // inline.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5678 dismisses the progress dialog for the two login fragments and forwards the
        // result to every added fragment; the registered listeners below run for every request
        // code.
        if (requestCode == 5678 && getRegFragment() != null) {
            if (getRegFragment() instanceof UserLoginAndRegFragment || getRegFragment() instanceof FirstLoginFragment) {
                dismissProgressDialog();
            }
            for (Fragment fragment : getAddedFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (resultListeners != null && !resultListeners.isEmpty()) {
            for (Map.Entry<Integer, OnActivityResult> item : resultListeners.entrySet()) {
                OnActivityResult result = item.getValue();
                if (result != null) {
                    result.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies translucent navigation once the window is attached.
        NavigationBarCompat.setTranslucentNavigation(getWindow());
    }
}
