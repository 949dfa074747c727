/*
 * Keeps the app's record of logged-in accounts: a history of login names stamped with time and
 * login type, a per-name token, uid and avatar, and the current account's token, uid and username
 * held in TokenUidPrefs. One lazily created instance owns two SharedPreferences files and one
 * editor for each, and every method shares them. The constructor also registers, outside the fore
 * process, a receiver that reloads the token uid and may start token auto-update when a logout or
 * login broadcast arrives. Login code writes through saveLoginUserWithUserName, saveLoginUserInfo
 * and saveTokenUid, logout goes through clearLoginState or clearAllLoginData, and
 * getCurrentUserName and getLoginAccount return data only while the token-uid flag is on. Most
 * methods first let SwordProxy supply the result and skip their own body.
 */
package com.zaltatro.common.userinfo.helper;

import account.Constants2;

import logging2.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.AppState;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.TokenUpdateManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.setting.operator.TokenUidPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import gf.InfoFactory;

import report.ExceptionReportTask;
import app.adapter.LogoutHelper;
import report.ExceptionReportBuilder;

import model.Info2;

import appinfo.AppInfo2;

import quicklogin.QuickLoginCache;

import app.AppContext;

import user.EnvManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import com.zaltatro.common.statistics.StatisticsDispatcher;

public class LoginHelper {
    /** Set when a login as another user logs the current user out first. */
    public static Boolean pendingLogout = Boolean.FALSE;


    private final String TAG = "LoginHelper";
    /*用户登录名称、与时间戳存储*/
    private final String loginUsersPrefsName = "LOGINUSERS";
    /**
     * History file: each key is a login name and each value is a long built by
     * saveLoginUserWithUserName, with the login type in its last digit.
     */
    private SharedPreferences loginUsersPrefs;
    private SharedPreferences.Editor loginUsersEditor;
    /*用户登录名称、与用户信息存储*/
    private final String loginUsersInfoPrefsName = "LOGINUSERSINFO";
    /**
     * Info file: the key name holds the token, name + "uid" holds the uid and name + "img" holds
     * the avatar, as written by saveLoginUserInfo.
     */
    private SharedPreferences loginUsersInfoPrefs;
    private SharedPreferences.Editor loginUsersInfoEditor;
    private final String tokenUidKey = "token_uid";
    /*用户登录信息后缀标识*/
    private final String uidSuffix = "uid";
    private final String imgSuffix = "img";
    // 快登
    private final String kgOpenKey = "kgopen";

    private final String tokenUidName = "tokenuid";//tokenuid的key
    /*测试账号密码存储*/
    private final String testAccountPasswordPrefsName = "testaccountpassword";
    private SharedPreferences testAccountPasswordPrefs;
    private static volatile LoginHelper instance;

    // 登录类型，存于登录时间戳的末位
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginType {
    }


    // -1 表示未初始化，0表示false, 1表示true
    private int cachedTokenUidEnabled = -1;

    public static Boolean defaultFlag = false;

    private BroadcastReceiver loginReceiver;

    /**
     * The editors are created once here and reused for the life of the singleton, so pending edits
     * made through getLoginUsersEditor or the background write in saveLoginUserInfo go out with
     * whichever commit or apply runs next. Because the constructor runs only once, the receiver is
     * registered at most once per process.
     */
    private LoginHelper() {
        loginUsersPrefs = AppState.getContext().getSharedPreferences(loginUsersPrefsName, Context.MODE_PRIVATE);
        loginUsersInfoPrefs = AppState.getContext().getSharedPreferences(loginUsersInfoPrefsName,
                Context.MODE_PRIVATE);

        loginUsersEditor = loginUsersPrefs.edit();
        loginUsersInfoEditor = loginUsersInfoPrefs.edit();

        testAccountPasswordPrefs = AppState.getContext().getSharedPreferences(testAccountPasswordPrefsName,
                Context.MODE_PRIVATE);
        registerLogoutReceiver();
    }

    /**
     * 启动自动更新tn流程
     */
    private void startAutoUpdateToken() {
        // Token auto-update starts only in the UI process, and only when the
        // enableBgTokenAutoUpdate config is true; the config defaults to false, so an unset config
        // leaves it off.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111428631651351L).isSupported) {
            return;
        }
        if (AppState.isUiProcess()) {

            boolean enableAutoUpdate = ConfigManager2.getInstance().getBoolean(
                    CommonConfigKeys.enableBgTokenAutoUpdate, false);
            if (!enableAutoUpdate) {
                AppLogger.info(TAG, "disable bg pro auto update tn, proc " + AppState.processName);
                return;
            }
            AppLogger.info(
                    TAG,
                    "startAutoUpdateTokenLoop "
                            + EnvManager.getUserId() + " " + LoginHelper.getInstance().getCurrentUserName() + " proc " + AppState.processName);
            TokenUpdateManager.getInstance().start();
        }
    }

    /**
     * Double-checked locking: instance is volatile, and it is checked again inside the lock, so
     * two threads racing on first use still build only one LoginHelper and so register only one
     * receiver.
     */
    public static LoginHelper getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy0Arg(null, 111441516553746L);
            if (swordresult.isSupported) {
                return (LoginHelper) swordresult.result;
            }
        }
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Reads TokenUidPrefs.isAutoLogin once and caches it as 1 or 0. Within this class only
     * setTokenUidEnabled updates the cache afterwards, so a change made directly in TokenUidPrefs
     * is not seen here until the process restarts.
     */
    private boolean isTokenUidEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111432926619152L);
            if (swordresult.isSupported) {
                return ((Boolean) swordresult.result).booleanValue();
            }
        }
        if (cachedTokenUidEnabled < 0) {
            cachedTokenUidEnabled = TokenUidPrefs.getInstance().isAutoLogin() ? 1 : 0;
        }
        return cachedTokenUidEnabled == 1;
    }

    /**
     * Updates the cache before the stored flag, so isTokenUidEnabled in this process sees the new
     * value at once.
     */
    private void setTokenUidEnabled(boolean enable) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enable, this, 111437221586449L).isSupported) {
            return;
        }
        cachedTokenUidEnabled = enable ? 1 : 0;
        TokenUidPrefs.getInstance().setAutoLogin(enable);
    }

    /**
     * Runs only when AppState.isForeProcess() is false. Both actions get the same handling: reload
     * the token uid from storage, so this process sees the change another process made, then try
     * to start auto-update.
     */
    private void registerLogoutReceiver() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111424336684054L).isSupported) {
            return;
        }
        if (!AppState.isForeProcess()) {
            AppLogger.info("TokenUidPrefs", "register bc, %b, %s", AppLogger.INSTANCE.isInitialized(), AppState.processName);
            if (loginReceiver == null) {
                loginReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (SwordSwitches.switches2 != null
                                && SwordProxy.proxy2Arg(context, intent, this, 111420041716757L).isSupported) {
                            return;
                        }
                        String action = intent.getAction();
                        // The user_id extra is read only for logging; -1 marks a broadcast that
                        // did not carry one.
                        AppLogger.info("TokenUidPrefs", "bc,action: %s ,uid:%d, %b, %s", action, intent.getLongExtra("user_id", -1L), AppLogger.INSTANCE.isInitialized(), AppState.processName);
                        if ("com.zaltatro.android.user_logout".equals(action)) {
                            TokenUidPrefs.getInstance().reloadTokenUid();
                            startAutoUpdateToken();
                        } else if ("com.zaltatro.android.user_x5_login_success".equals(action)) {
                            TokenUidPrefs.getInstance().reloadTokenUid();
                            startAutoUpdateToken();
                        }
                    }
                };
            }
            // The filter is built and registered on every call, but the receiver object is created
            // only once; the constructor is the only caller.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zaltatro.android.user_logout");
            filter.addAction("com.zaltatro.android.user_x5_login_success");
            AppContext.registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * 清除快连信息
     */
    private void clearFanxingState() {
        // Wipes the whole "fanxing" preferences file (mode 0 is MODE_PRIVATE) and overwrites the
        // quick-login cache, so no quick-connect data outlives a full logout.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111536005835792L).isSupported) {
            return;
        }

        AppState.getContext().
                getSharedPreferences("fanxing", 0).
                edit().
                clear().apply();
        QuickLoginCache.saveQuickLoginData("");
    }

    /**
     * Removes every trace of the name: its history entry, then its token, uid and avatar keys. The
     * literal "uid" and "img" must stay equal to uidSuffix and imgSuffix. Both files use commit,
     * so the removal is on disk before the method returns. An empty or null name changes nothing.
     */
    public void removeUserByName(String name) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 111480171259923L).isSupported) {
            return;
        }
        Log.d("LoginHelper", "removeUserByName() called with: name = [" + name + "]");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        loginUsersEditor.remove(name);
        loginUsersEditor.commit();

        loginUsersInfoEditor.remove(name);
        loginUsersInfoEditor.remove(name + "uid");
        loginUsersInfoEditor.remove(name + "img");
        loginUsersInfoEditor.commit();

        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag(TAG, "---removeUserByName---name:" + name);
        }
    }

    /**
     * Removes only the token, so the name stays in the history list with its uid and avatar. apply
     * writes in the background.
     */
    public void removeUserTokenByName(String name) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(name, this, 111501646096912L).isSupported) {
            return;
        }
        loginUsersInfoEditor.remove(name);
        loginUsersInfoEditor.apply();
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag(TAG, "---removeUserTokenByName---name:" + name);
        }
    }

    /**
     * The write runs on the thread pool, so this method returns before the data is stored and a
     * read right after it can still see old values. The avatar is written only when non-empty, so
     * passing null or "" keeps any saved avatar. An empty token is still stored, and it is
     * reported at once on the calling thread.
     */
    public void saveLoginUserInfo(final String name, final String token,
                                  final long uid, final String image) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(name, token, uid, image, this, 111484466227220L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                loginUsersInfoEditor.putString(name, token);
                loginUsersInfoEditor.putLong(name + uidSuffix, uid);
                if (!TextUtils.isEmpty(image)) {
                    loginUsersInfoEditor.putString(name + imgSuffix, image);
                }
                loginUsersInfoEditor.commit();
                if (DebugLog.loggingActive) {
                    DebugLog.logErrorWithTag(TAG, "---saveLoginUserInfo---name:" + name + "|pwd:" + (TextUtils.isEmpty(token) ? "" : "***") + "|uid:" + uid + "|img:" + image);
                }
            }
        });

        if (TextUtils.isEmpty(token)) {
            reportSetTokenNull();
        }
    }

    /**
     * 保存用户信息，用以历史用户列表显示,规则 name,时间戳*10+登录类型
     */
    public void saveLoginUserWithUserName(String loginName, @LoginType int type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(loginName, type, this, 111454401455637L).isSupported) {
            return;
        }
        // Packs time and type into one long as time × 10 + type. Example: time 1,234,567,890,123
        // with type 3 gives 12,345,678,901,233. Ordering by this value sorts by time first, and
        // the type is read back as value % 10, so only types 0–9 fit without carrying into the
        // time digits.
        loginUsersEditor.putLong(loginName, System.currentTimeMillis() * 10 + type);
        loginUsersEditor.commit();

        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag(TAG, "---saveLoginUserWithUserName---userName:" + loginName);
        }
    }

    /**
     * Saves only the avatar key, under the name CommonSettingPrefs returns. Nothing is written
     * unless both that name and img are non-empty.
     */
    public void saveCurrentUserImg(String img) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(img, this, 111488761194517L).isSupported) {
            return;
        }
        String userName = CommonSettingPrefs.getInstance().getLoveUsername();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(img)) {
            loginUsersInfoEditor.putString(userName + imgSuffix, img);
            loginUsersInfoEditor.commit();
        }
    }

    public void reportDataDiff(long oldUserId, long newUserId, String oldToken, String newToken) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(oldUserId, newUserId, oldToken, newToken, this, 111544595770386L).isSupported) {
            return;
        }
        // The report notes whether the old and new tokens are set, along with a stack trace of the caller.
        ExceptionReportBuilder exBuilder = new ExceptionReportBuilder(0, 1202001);
        // Tokens are never written out: each shows as "***" when set and as empty when not. The
        // Throwable exists only to capture the caller's stack.
        StringBuffer buffer = new StringBuffer();
        buffer.append("DataHasDiff---oldUserId:").append(oldUserId);
        buffer.append("---newUserId:").append(newUserId);
        buffer.append("---oldToken:").append(TextUtils.isEmpty(oldToken) ? "" : "***");
        buffer.append("---newToken:").append(TextUtils.isEmpty(newToken) ? "" : "***");
        buffer.append("---StackTrace:").append(Log.getStackTraceString(new Throwable()));
        exBuilder.report(buffer.toString());

        StatisticsDispatcher.dispatch(new ExceptionReportTask(AppState.getContext(), exBuilder) {
            // This override reports false unless SwordProxy supplies a value; each of the three
            // report methods has the same override.
            public boolean isRealtime() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111621905182740L);
                    if (swordresult.isSupported) {
                        return ((Boolean) swordresult.result).booleanValue();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Same report code and dispatch as reportDataDiff, but the message carries the given token uid
     * string. getLoginAccount, the caller here, passes an empty one.
     */
    public void reportDataJsonException(String tokenUid) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tokenUid, this, 111540300803089L).isSupported) {
            return;
        }

        ExceptionReportBuilder exBuilder = new ExceptionReportBuilder(0, 1202001);
        StringBuffer buffer = new StringBuffer();
        buffer.append("DataJsonException---tokenuid:" + tokenUid);
        buffer.append("---StackTrace:").append(Log.getStackTraceString(new Throwable()));
        exBuilder.report(buffer.toString());
        StatisticsDispatcher.dispatch(new ExceptionReportTask(AppState.getContext(), exBuilder) {
            public boolean isRealtime() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111407156814866L);
                    if (swordresult.isSupported) {
                        return ((Boolean) swordresult.result).booleanValue();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sent whenever an empty token is stored or the login data is cleared. It carries the current
     * user id and the caller's stack, so the code path that stored the empty token can be found.
     */
    public void reportSetTokenNull() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111548890737683L).isSupported) {
            return;
        }
        ExceptionReportBuilder builder = new ExceptionReportBuilder(Constants2.code);
        builder.report("SetTokenNull---UserId-" + EnvManager.getUserId() + "---StackTrace-" + Log.getStackTraceString(new Throwable()));
        StatisticsDispatcher.dispatch(new ExceptionReportTask(AppState.getContext(), builder) {
            public boolean isRealtime() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111411451782163L);
                    if (swordresult.isSupported) {
                        return ((Boolean) swordresult.result).booleanValue();
                    }
                }
                return false;
            }
        });
    }

    public void clearLoginState() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111445811521043L).isSupported) {
            return;
        }
        // The name and id are read before the session is cleared and logout runs, so the final
        // save uses the values from before the clear.
        String userName = CommonSettingPrefs.getInstance().getLoveUsername();
        long userId = EnvManager.getUserId();
        EnvManager.setPushEnabledFlag(false);

        EnvManager.clearUserSession();

        LogoutHelper.logout();

        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag(TAG, "---clearLoginState---userName:" + userName + "|userid:" + userId);
        }
        // Keeps the name, uid and avatar in the account list but stores an empty token. That runs
        // in the background and, because the token is empty, also sends reportSetTokenNull.
        saveLoginUserInfo(userName, "", userId, null);
    }

    public int getLoginTypeByName(String userName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy1Arg(userName, this, 111475876292626L);
            if (swordresult.isSupported) {
                return ((Integer) swordresult.result).intValue();
            }
        }
        // An unknown name gives 0. A value above 10,000,000,000,000 is taken as packed, and its
        // last digit is the type: 12,345,678,901,233 gives 3. A smaller value, such as a plain
        // millisecond time of 1,234,567,890,123, has no type packed in and also gives 0.
        Map<String, ?> map = loginUsersPrefs.getAll();
        if (map.containsKey(userName)) {
            long save_time = (Long) map.get(userName);
            if (save_time > 10000000000000l){
                return (int) (save_time % 10);//通过保存时间标识登录类型
            }
        }
        return 0;
    }

    public List<String> getLoginUserList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111462991390231L);
            if (swordresult.isSupported) {
                return (List) swordresult.result;
            }
        }
        // Both limits ask for type 0, so only type-0 and unpacked entries are listed, newest
        // first: at most 200 when insert-login-accounts is enabled, else 10.
        if (SharedPreferencesForeProcess.isEnableInsertLoginAccounts()) {
            return getLoginUserListWithLimit(200, 0);
        }
        return getLoginUserListWithLimit(10, 0);
    }

    public List<String> getLoginUserListWithLimit(int maxSize, int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy2Arg(maxSize, type, this, 111467286358032L);
            if (swordresult.isSupported) {
                return (List) swordresult.result;
            }
        }
        // Steps: read the whole history, drop entries of other types, sort by stored value in
        // descending order (newest first, since time leads the packed value), and keep the first
        // maxSize names. A maxSize of 0 or less returns an empty list.
        Map<String, Long> searchhistorylist = (Map<String, Long>) loginUsersPrefs.getAll();
        searchhistorylist = filterByLastDigit(searchhistorylist, type);
        List<Map.Entry<String, Long>> sortedList = new ArrayList<>(searchhistorylist.entrySet());
        Collections.sort(sortedList, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult swordresult = SwordProxy.proxy2Arg(o1, o2, this, 111415746749460L);
                    if (swordresult.isSupported) {
                        return ((Integer) swordresult.result).intValue();
                    }
                }
                try {
                    // signum is taken of the difference, so o2 before o1 gives descending order. A
                    // value that cannot be cast to Long makes the pair compare as equal.
                    return Long.signum(o2.getValue() - o1.getValue());
                } catch (ClassCastException e) {
                    return 0;
                }
            }
        });
        List<String> sortlist = new ArrayList<String>();
        int size = sortedList.size() < maxSize ? sortedList.size() : maxSize;//取前maxSize条数据
        for (int i = 0; i < size; i++) {
            Map.Entry<String, Long> entry = sortedList.get(i);
            sortlist.add(entry.getKey());
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag(TAG, "---getLoginUserList---name" + i + ":" + entry.getKey());
            }
        }
        return sortlist;
    }

    /**
     * Removes entries in place from the given map and returns that same map. With type -1 every
     * entry stays. Otherwise a packed value stays only if its last digit equals type, and an
     * unpacked value (at or below the threshold) stays only when type is 0. Example: with type 0,
     * 12,345,678,901,233 is dropped and 1,234,567,890,123 is kept.
     */
    private Map<String, Long> filterByLastDigit(Map<String, Long> searchHistorieMap, int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy2Arg(searchHistorieMap, type, this, 111471581325329L);
            if (swordresult.isSupported) {
                return (Map) swordresult.result;
            }
        }
        if (type == -1) {
            return searchHistorieMap;
        }
        Iterator<Long> iterator = searchHistorieMap.values().iterator();
        while (iterator.hasNext()) {
            long value = iterator.next();
            if (value > 10000000000000l){
                if (type != value % 10) {
                    iterator.remove();
                }
            }else {
                if (type != 0){
                    iterator.remove();
                }
            }

        }
        return searchHistorieMap;
    }

    /**
     * 获取测试账号密码
     */
    public String getTestAccountPassword(String accountName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy1Arg(accountName, this, 111557480672277L);
            if (swordresult.isSupported) {
                return (String) swordresult.result;
            }
        }
        // Returns "" when no password is stored for the account name.
        return testAccountPasswordPrefs.getString(accountName, "");
    }

    /**
     * Hands out the same editor this class uses for the history file. Anything a caller puts is
     * written by the next commit or apply, whether the caller's or this class's own.
     */
    public SharedPreferences.Editor getLoginUsersEditor() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111561775639574L);
            if (swordresult.isSupported) {
                return (SharedPreferences.Editor) swordresult.result;
            }
        }
        return loginUsersEditor;
    }

    public SharedPreferences getTestAccountPrefs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111553185704980L);
            if (swordresult.isSupported) {
                return (SharedPreferences) swordresult.result;
            }
        }
        return testAccountPasswordPrefs;
    }

    /**
     * 获取当前登录用户信息
     */
    public Info2 getLoginAccount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111527415900694L);
            if (swordresult.isSupported) {
                return (Info2) swordresult.result;
            }
        }
        // When the token-uid flag is off, or when no pair is stored, the result is an empty Info2
        // and nothing is reported. Any exception while reading or building also ends in an empty
        // Info2, after the error and a JSON report are sent.
        if (isTokenUidEnabled()) {
            try {
                Pair<String, Long> tokenAndUid = TokenUidPrefs.getInstance().getTokenAndUserId();

                if (tokenAndUid == null) {
                    return new Info2();
                }
                String token = tokenAndUid.first;
                Long userId = tokenAndUid.second;

                return InfoFactory.instance.create(userId, token);
            } catch (Exception e) {
                DebugLog.reportError(e);
                reportDataJsonException("");
            }
        }
        return new Info2();
    }

    /**
     * 获取用户id通过用户名
     */
    public long getUserIdByName(String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy1Arg(name, this, 111493056161814L);
            if (swordresult.isSupported) {
                return ((Long) swordresult.result).longValue();
            }
        }
        // The uid may be stored as an Integer or a Long, so both are widened to long. A missing
        // key, a value of any other type, or an empty name gives 0.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        long result = 0;
        Map infomap = loginUsersInfoPrefs.getAll();
        if (infomap != null && infomap.containsKey(name + uidSuffix)) {
            Object obj = infomap.get(name + uidSuffix);
            if (obj instanceof Integer) {
                result = (int) obj;
            } else if (obj instanceof Long) {
                result = (long) obj;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag(TAG, "---getUserIdByName---name:" + name + "|uid:" + result);
        }

        return result;
    }

    /**
     * 根据用户名获取头像信息
     */
    public String getUserImgByName(String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy1Arg(name, this, 111505941064209L);
            if (swordresult.isSupported) {
                return (String) swordresult.result;
            }
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Returns "" when no avatar is saved for the name.
        String image = loginUsersInfoPrefs.getString(name + imgSuffix, "");
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag(TAG, "---getUserImgByName---name:" + name + "|img:" + image);
        }
        return image;
    }

    /**
     * 获取当前登录用户名
     */
    public String getCurrentUserName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111518825966100L);
            if (swordresult.isSupported) {
                return (String) swordresult.result;
            }
        }
        // Returns the stored username only when every check passes; each failure returns "" and
        // sends an ERM report naming the cause. The checks are: flag off, no stored pair, stored
        // uid not positive or not equal to the current user id, empty name, and JSON error.
        // Example: stored uid 42 while EnvManager reports 43 gives "".
        if (this.isTokenUidEnabled()) {
            try {
                Pair<String, Long> usernameAndUserId = TokenUidPrefs.getInstance().getUsernameAndUserId();
                if (usernameAndUserId == null) {
                    ERM.getInstance().report(11922699, AppInfo2.getGitVersion() + ", uid:" + EnvManager.getUserId() +"\uff0cjson is null");
                    return "";
                }
                long uid = usernameAndUserId.second;
                if (uid <= 0 || uid != EnvManager.getUserId()) {
                    ERM.getInstance().report(11922699, AppInfo2.getGitVersion() + ", uid:" + EnvManager.getUserId() +"\uff0cuid < 0 or uid:" + uid);
                    return "";
                }
                String username = usernameAndUserId.first;
                if (!TextUtils.isEmpty(username)) {
                    return username;
                }
                ERM.getInstance().report(11922699, AppInfo2.getGitVersion() + ", uid:" + EnvManager.getUserId() +", name is null");
                return "";
            } catch (JSONException e) {
                ERM.getInstance().report(11922699, AppInfo2.getGitVersion() + ", uid:" + EnvManager.getUserId() +"\uff0cjson exception");
                DebugLog.reportError(e);
                return "";
            }
        } else {
            ERM.getInstance().report(11922699, AppInfo2.getGitVersion() + ", uid:" + EnvManager.getUserId() +"\uff0cisAuto is false");
            return "";
        }
    }

    /**
     * 获取用户token通过用户名
     */
    public String getUserTokenByName(String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy1Arg(name, this, 111497351129111L);
            if (swordresult.isSupported) {
                return (String) swordresult.result;
            }
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Returns "" for an unknown name. The log shows only whether a token exists, never the
        // token itself.
        String token = loginUsersInfoPrefs.getString(name, "");
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag(TAG, "---getUserTokenByName---name:" + name + "|token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        }
        return token;


    }

    /**
     * 登录界面用户列表是否有用户信息
     */
    public boolean hasLoginUsers() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordresult = SwordProxy.proxy0Arg(this, 111458696422934L);
            if (swordresult.isSupported) {
                return ((Boolean) swordresult.result).booleanValue();
            }
        }
        // Checks only the history file, so names left in the info file by removeUserTokenByName or
        // clearLoginState do not count.
        Map<String, ?> infomap = loginUsersPrefs.getAll();
        if (infomap == null || infomap.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * 快登相关，用以保存token_uid信息
     */
    public void saveTokenUid(String tokenTmp, long userId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tokenTmp, userId, this, 111510236031506L).isSupported) {
            return;
        }

        // The pair is stored and the flag switched on even when the token is empty; only after
        // that is the empty token reported. Turning the flag on is what lets getLoginAccount and
        // getCurrentUserName return data.
        TokenUidPrefs.getInstance().setTokenAndUserId(tokenTmp, userId);
        setTokenUidEnabled(true);
        EnvManager.saveFanxingToken(false);//保存快连信息

        if (TextUtils.isEmpty(tokenTmp)) {
            reportSetTokenNull();
        }
    }

    //保存username和useruid
    public void saveTokenUidForUser(final long useruid, final String username) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(useruid, username, this, 111514530998803L).isSupported) {
            return;
        }
        // Any exception from storing the pair is reported and swallowed, so the caller cannot tell
        // the save failed.
        try {
            TokenUidPrefs.getInstance().setUsernameAndUserId(username, useruid);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    public void clearAllLoginData() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111523120933397L).isSupported) {
            return;
        }
        // Runs in the background, so it returns before the clearing is done. It wipes the current
        // token, uid and username, turns the flag off, clears quick-connect data, always reports
        // an empty token, and resets InfoFactory. The history list and the per-name info file are
        // left as they are.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                TokenUidPrefs.getInstance().removeTokenUid();
                TokenUidPrefs.getInstance().removeUsername();
                setTokenUidEnabled(false);
                clearFanxingState();
                reportSetTokenNull();
                InfoFactory.instance.reset();
            }
        });
    }
}
