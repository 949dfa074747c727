/*
 * Decides how the phone-binding flow opens and hosts its native version. The static entry points
 * read the integer config bindPhoneH5Entry: zero opens this activity, while a non-zero value opens
 * a web bind page unless the caller's source is one of three listed ones. Once created, the
 * activity shows a progress dialog and asks for the device's one-click phone info with a
 * two-second timeout. On success the type and number are stored in its own intent before the bind
 * fragment is shown; on error or timeout the same fragment is shown without them. OneClickManager
 * is released after a web launch and when the activity is destroyed.
 */
package com.zaltatro.common.userinfo;

import logging2.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import app.util6.SubscriptionUtils;

import carrier.OneClickManager;

import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import login.LoginPresenter;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import statistics.EasyTraceReporter;

import routing.RouterManager;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定手机Activity，先尝试获取一键绑定的本机号码
 */
public class SetOrBindPhoneActivity extends CommonBaseAccountActivity {


    /**
     * Kept so onDestroy can cancel a one-click query still in flight.
     */
    private Subscription phoneInfoSubscription = null;

    /**
     * True only for these three exact source strings; null or any other value yields false.
     */
    private static boolean isFromH5Source(String is_from) {
        if (SwordSwitches.switches2 != null) {
            // When the switch table exists and the proxy reports the call as supported, its result
            // replaces the body below; every method in this class opens with the same guard.
            SwordProxyResult result = SwordProxy.proxy1Arg(is_from, null, 113975547296272L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return "is_from_h5_cmd_verify_page".equals(is_from) || "from_create_kuqun".equals(is_from) || "is_from_third_first_login".equals(is_from);
    }

    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113945482524689L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        return new BindPhoneDummyFragment();
    }

    public static void start(Context context, boolean jumpOnce, String is_from) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, jumpOnce, is_from, null, 113971252328471L);
            if (result.isSupported) {
                return;
            }
        }
        // The key defaults to 0, which means the native page; for example, config 1 with is_from
        // "from_create_kuqun" still opens this activity, while config 1 with any unlisted source,
        // null included, opens the web page.
        int bindPhoneH5Entry = ConfigManager2.getInstance().getInt(CommonConfigKeys.bindPhoneH5Entry, 0);
        AppLogger.info("SetOrBindPhoneActivity", "start shouldUserH5Entry:%s", bindPhoneH5Entry != 0);
        if (bindPhoneH5Entry == 0) {
            startBindPhoneActivity(context, jumpOnce, is_from, false);
        } else if (isFromH5Source(is_from)) {
            startBindPhoneActivity(context, jumpOnce, is_from, false);
        } else {
            startBindPhoneWeb(context);
        }
    }

    /**
     * 开启H5入口时启动web绑定页面，否则启动原生绑定页面
     */
    public static void startBindPhoneWeb(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 113997022132757L);
            if (result.isSupported) {
                return;
            }
        }
        if (ConfigManager2.getInstance().getInt(CommonConfigKeys.bindPhoneH5Entry, 0) == 0) {
            startBindPhoneActivity(context, false, "is_from_third_login", false);
        } else {
            EasyTraceReporter.reportDefault(new FunctionTask(context, EasyTraceIds.BIND_PHONE_H5_ENTRY));
            Bundle bundle = new Bundle();
            // The URL, title and playing-bar flag are handed through this bundle to whichever web
            // page opens below.
            bundle.putString("web_url", "https://miniapp.musicapp.example/node/v2?type=1&id=96&path=%2findex.html%23%2fbindphone");
            bundle.putString("web_title", "绑定手机");
            bundle.putBoolean("felxo_fragment_has_playing_bar", false);
            // Inside a KGFragmentActivity with a delegate the web page opens as a fragment and the
            // method returns; otherwise, or when the class lookup throws, it falls through to
            // opening the web activity by its route name.
            if (context instanceof KGFragmentActivity && ((KGFragmentActivity) context).getDelegate() != null) {
                try {
                    // 使下面对 ClassNotFoundException 的捕获合法
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    // 读取静态字段，确保该类已加载
                    int i = KGFelxoWebFragment.currentFragmentId;
                    AgreementPageLauncher.startFragment(KGFelxoWebFragment.class, bundle);
                    // Both web launch paths release the one-click manager right after opening the
                    // page.
                    OneClickManager.release();
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            RouterManager.getInstance().openActivity(context, "kugou@common@KGFlexoWebActivity", bundle);
            OneClickManager.release();
        }
    }

    /**
     * Plain launch with no intent flags; fromThirdFirstLogin is passed as false by both callers in
     * start.
     */
    private static void startBindPhoneActivity(Context context, boolean jumpOnce, String is_from, boolean fromThirdFirstLogin) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, jumpOnce, is_from, fromThirdFirstLogin, null, 113984137230866L);
            if (result.isSupported) {
                return;
            }
        }
        Intent intent = new Intent(context, SetOrBindPhoneActivity.class);
        intent.putExtra("is_jump_once", jumpOnce);
        intent.putExtra("is_from", is_from);
        intent.putExtra("key_is_from_third_first_login", fromThirdFirstLogin);
        context.startActivity(intent);
        // 绑定手机时进行抽样上报
        reportBindingStackSample();
    }

    private static void startBindPhoneActivityWithFlags(Context context, boolean jumpOnce, String is_from, boolean fromThirdFirstLogin, boolean fromThirdPlatForAbCheck) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, jumpOnce, is_from, fromThirdFirstLogin, fromThirdPlatForAbCheck, null, 113988432198163L);
            if (result.isSupported) {
                return;
            }
        }
        Intent intent = new Intent(context, SetOrBindPhoneActivity.class);
        intent.putExtra("is_jump_once", jumpOnce);
        intent.putExtra("is_from", is_from);
        intent.putExtra("key_is_from_third_first_login", fromThirdFirstLogin);
        intent.putExtra("key_is_from_third_plat_for_ab_check", fromThirdPlatForAbCheck);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity at the top of the
        // stack, and NEW_TASK allows starting from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // 绑定手机时进行抽样上报
        reportBindingStackSample();
    }

    public static void startThirdFirstLogin(Context context, boolean jumpOnce, boolean fromThirdPlatForAbCheck) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(context, jumpOnce, fromThirdPlatForAbCheck, null, 113979842263569L);
            if (result.isSupported) {
                return;
            }
        }
        int bindPhoneH5Entry = ConfigManager2.getInstance().getInt(CommonConfigKeys.bindPhoneH5Entry, 0);
        AppLogger.info("SetOrBindPhoneActivity", "startThirdFirstLogin shouldUserH5Entry:%s", bindPhoneH5Entry != 0);
        // The native launch always uses source is_from_third_login and marks fromThirdFirstLogin
        // true, passing the A/B check flag along.
        if (bindPhoneH5Entry == 0) {
            startBindPhoneActivityWithFlags(context, jumpOnce, "is_from_third_login", true, fromThirdPlatForAbCheck);
        } else if (isFromH5Source("is_from_third_first_login")) {
            startBindPhoneActivityWithFlags(context, jumpOnce, "is_from_third_login", true, fromThirdPlatForAbCheck);
        } else {
            startBindPhoneWeb(context);
        }
    }

    /**
     * Sends a synthetic exception as a crash sample only when diagnostics are enabled and the
     * remote flag is true; any exception is swallowed so reporting never breaks the page launch.
     */
    private static void reportBindingStackSample() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 113992727165460L).isSupported) {
            return;
        }
        try {
            if (SystemUtils.isDiagnosticsEnabled() && ConfigManager2.getInstance().getBoolean(new ConfigKey("listen.sample.upload_binding_stack"), false)) {
                KGUncaughtHandler.sendCrashToBugTree(new RuntimeException("打开绑定页的抽样上报"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(paramBundle, this, 113949777491986L).isSupported) {
            return;
        }
        super.onCreate(paramBundle);
        // The query starts right after super, so its progress dialog covers the initial dummy
        // fragment.
        queryPhoneInfo();
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114001317100054L).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling the query stops its callbacks from switching fragments on a destroyed
        // activity.
        SubscriptionUtils.unsubscribeAll(phoneInfoSubscription);
        OneClickManager.release();
    }

    @Override
    public boolean canSwipeBack() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113958367426580L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Swipe-back is disabled unless the proxy supplies another answer.
        return false;
    }

    void showBindMobileFragment() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113966957361174L).isSupported) {
            return;
        }
        switchFragment(new UserInfoSetBindMobileFragment());
    }

    private void queryPhoneInfo() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113954072459283L).isSupported) {
            return;
        }
        AppLogger.debug("SetOrBindPhoneActivity", "queryPhoneInfo");
        showProgressDefaultDialog();
        // The 2-second timeout turns a slow lookup into a TimeoutException, which reaches
        // onOneClickPhoneInfoError and falls back to the manual bind fragment; results are
        // delivered on the main thread for fragment switching.
        phoneInfoSubscription = LoginPresenter.queryOneClickPhoneInfo(this)
                .timeout(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOneClickPhoneInfoReceived, this::onOneClickPhoneInfoError);
    }

    private void onOneClickPhoneInfoReceived(Pair<String, String> phoneInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(phoneInfo, this, 114009907035152L).isSupported) {
            return;
        }
        dismissProgressDialog();
        showOneClickBindPhoneUi(phoneInfo);
    }

    private void onOneClickPhoneInfoError(Throwable throwable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(throwable, this, 114005612067351L).isSupported) {
            return;
        }
        AppLogger.errorWithThrowable("SetOrBindPhoneActivity", throwable, "queryOneClickPhoneInfo err");
        dismissProgressDialog();
        showBindMobileFragment();
    }

    private void showOneClickBindPhoneUi(Pair<String, String> phoneInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(phoneInfo, this, 113962662393877L).isSupported) {
            return;
        }
        AppLogger.debug("SetOrBindPhoneActivity", "showOneClickBindPhoneUi:%s", phoneInfo);
        // The pair is stored on this activity's intent rather than as fragment arguments: first
        // under the type key, second under the phone-number key.
        getIntent().putExtra("extra_key_one_click_mobile_type", phoneInfo.first);
        getIntent().putExtra("extra_key_one_click_phone_number", phoneInfo.second);
        switchFragment(new UserInfoSetBindMobileFragment());
    }
}
