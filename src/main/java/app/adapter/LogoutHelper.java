package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.webkit.WebView;

import app.AppState;
import app.AppContext;
import app.util6.MediaStoreQuotaCleaner;

import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.exit.ActivityHolder;
import com.zaltatro.common.msgcenter.utils.UserPackageStatus;
import com.zaltatro.common.service.util.MessageServiceUtil;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.TokenUpdateManager;
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager;
import com.zaltatro.common.userinfo.thirdreg.ThirdRegHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ShortcutBadgeManager;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.setting.operator.LoginHistoryPrefs;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.tasksys.CouponCacheManager;
import com.zaltatro.framework.tasksys.TaskSysManager;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import statistics.EasyTraceReporter;
import user.EnvManager;
import user.GlobalValueStore;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class LogoutHelper {
    /**
     * Set once the first WebView has been built, so later calls skip building one. Nothing resets
     * it to false.
     */
    private static boolean webViewCreated;

    /**
     * Runs the cookie clearing on the main looper. From any other thread it is posted, so it
     * happens later and the caller does not wait for it.
     */
    public static void clearWebCookiesOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clearWebCookies();
        } else {
            ThreadPoolManager.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    LogoutHelper.clearWebCookies();
                }
            });
        }
    }

    /**
     * Clears all web cookies and session cookies, then flushes and syncs them. Before the first
     * clear it builds one WebView from the top activity. Every Throwable is swallowed, so this
     * never fails the caller.
     */
    public static void clearWebCookies() {
        try {
            if (!webViewCreated) {
                try {
                    Activity activity = ActivityHolder.getInstance().getTopActivity();
                    // When there is no top activity, or it is finishing, no WebView is built and
                    // the flag stays false. A later call then tries again.
                    if (activity != null && !activity.isFinishing()) {
                        // Creating a WebView once initializes the web engine before cookies are cleared
                        new WebView(activity);
                        webViewCreated = true;
                    }
                } catch (Exception ignored) {
                }
            }
            // createInstance runs before CookieSyncManager.getInstance().sync() below, which needs
            // the instance to exist.
            CookieSyncManager.createInstance(AppState.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            // Passing null callbacks means no completion result is delivered for either removal.
            cookieManager.removeAllCookies(null);
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
            CookieSyncManager.getInstance().sync();
        } catch (Throwable ignoredError) {
        }
    }

    /**
     * Ends the user session. Notifications and the badge are cleared, cached user settings are
     * reset, and clearUserData runs. Cookies are removed and the logout broadcast is sent last,
     * after all stored state has been reset.
     */
    public static void logout() {
        // Three fixed notification ids are cancelled, so notifications posted for the signed-in
        // user are removed.
        com.zaltatro.common.notify.NotificationHelper.getInstance().cancelAllById(1000);
        com.zaltatro.common.notify.NotificationHelper.getInstance().cancelAllById(1001);
        com.zaltatro.common.notify.NotificationHelper.getInstance().cancelAllById(1004);
        ShortcutBadgeManager.getInstance().clearBadge(AppState.getContext());

        // Follow and friend list refresh times drop to 0 and their versions to -1, together with
        // other per-user cached values.
        CommonSettingPrefs.getInstance().setFollowListRefreshTime(0L);
        CommonSettingPrefs.getInstance().setFollowListVer(-1L);
        CommonSettingPrefs.getInstance().setFriendListRefreshTime(0L);
        CommonSettingPrefs.getInstance().setFriendListVer(-1L);
        CommonSettingPrefs.getInstance().saveString("user_personal_info", "");
        CommonSettingPrefs.getInstance().setFollowMergeChangeInfo(false);
        CommonSettingPrefs.getInstance().setFriendMergeChangeInfo(false);
        CommonSettingPrefs.getInstance().setWalletUserLastBalanceNum("0");
        CommonSettingPrefs.getInstance().setMediaStoreLastVipRemainNum(0);
        CommonSettingPrefs.getInstance().setUserMusicType(0);
        CommonSettingPrefs.getInstance().setLocalVipType(0);

        // clearUserData already posts a cookie clear to the main thread. The removeAllCookie call
        // below clears cookies again on the calling thread.
        clearUserData();
        CookieSyncManager.createInstance(AppState.getContext());
        CommonSettingPrefs.getInstance().saveUserImage("");
        CookieManager cookieManager = null;
        // If getInstance throws AndroidRuntimeException, it is logged when logging is active.
        // Cookie removal is then skipped, and logout still continues.
        try {
            cookieManager = CookieManager.getInstance();
        } catch (AndroidRuntimeException e) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("zzm-log", "CookieManager AndroidRuntimeException :" + e.getMessage());
            }
        }
        if (cookieManager != null) {
            cookieManager.removeAllCookie();
        }
        CommonSettingPrefs.getInstance().setLoginThirdPlatform(0);

        // The broadcast goes out only after the preferences, session and cookies above have been
        // reset.
        Intent intent = new KGIntent("com.zaltatro.android.user_logout");
        ThirdRegHelper.logAsync("LoginOutUtils", "LoginOutUtils.handleLogout 登录管理，正常登出");
        // The extra comes from hasPendingAccountChange, the same check clearUserData uses to
        // decide whether to keep the login-history entry.
        intent.putExtra("key_is_user_switching", LoginHistoryUserManager.hasPendingAccountChange());
        AppContext.sendBroadcast(intent);
        MessageServiceUtil.disableFollowAnchor();

        UserPackageStatus.notifyVipOrMusicPkgChanged(0, 0, true);
        GlobalValueStore.getInstance().putBoolean(50, false);
        // Resetting last_manual_login_time to 0 removes the previous user's manual-login
        // timestamp.
        DefaultPrefs.getInstance().saveLong("last_manual_login_time", 0);
    }

    /**
     * Wipes the signed-in user's stored identity and caches. It cancels token updates, clears web
     * cookies through the main thread, and removes the login-history entry unless an account
     * change is pending. It finishes by reporting a trace event.
     */
    public static void clearUserData() {
        // The id is read before setUserId(0) and clearUserSession, because the login-history
        // removal below needs the old id.
        long id = EnvManager.getUserId();
        CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        CommonSettingPrefs.getInstance().setLoveRememberPwd(false);
        CommonSettingPrefs.getInstance().setUserId(0L);
        // After this the session is gone, so anything read from EnvManager later in this method
        // reflects a logged-out state.
        EnvManager.clearUserSession();
        SettingPrefs.getInstance().setQualityWifiPlay(SettingPrefs.getInstance().getQualityWifiPlay());
        SettingPrefs.getInstance().setQuality2GPlay(SettingPrefs.getInstance().getPlay2gQuality());
        CommonSettingPrefs.getInstance().saveString("user_data_json", "");
        CommonSettingPrefs.getInstance().saveString("vip_info_json", "");
        CommonSettingPrefs.getInstance().saveString("user_dynamic_entry_info", "");
        CommonSettingPrefs.getInstance().removeKey("KEY_SONG_ROAM_LENGTH_POS");
        CouponCacheManager.getInstance().clearOnLogout();
        TaskSysManager.getInstance().reset();
        MediaStoreQuotaCleaner.scheduleQuotaClear();
        EnvManager.setPlayListMode(-1);
        CommonSettingPrefs.getInstance().setUserIdentity(0);
        EnvManager.setShareKey("");
        TokenUpdateManager.getInstance().cancelUpdate();
        // When called off the main thread, the clearing is only posted and may finish after this
        // method returns.
        clearWebCookiesOnMainThread();

        // During a pending account change the departing user's history entry is kept. Otherwise it
        // is removed by the id captured above.
        if (!LoginHistoryUserManager.hasPendingAccountChange()) {
            LoginHistoryPrefs.INSTANCE.removeByUserId(id);
        }

        // The event is reported at once instead of being queued.
        FunctionTask task = new FunctionTask(AppState.getContext(), EasyTraceEvents.EVENT_127893);
        EasyTraceReporter.reportImmediate(task);
    }
}
