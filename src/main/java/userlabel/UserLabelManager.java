/*
 * Keeps each user's label JSON in two places: a Bundle cached through EnvManager, and a key-value
 * file in the app's files directory keyed by user id. updateUserLabel trims the incoming "valN"
 * entries, then replaces the cached Bundle, writes the file and posts a UserLabelUpdateEvent.
 * getUserLabel loads lazily: once a user is logged in and no Bundle is cached, it reads that
 * user's file entry and turns it into the Bundle. Logout broadcasts clear the cache and the
 * initialized flag under the shared lock, so the next read loads again. At every entry point, when
 * SwordSwitches.switches2 is set and SwordProxy reports isSupported, the method returns at once,
 * using the proxy's result where it returns a value.
 */
package userlabel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.AppContext;
import app.AppState;
import app.timing.PerfTimer;
import com.zaltatro.common.userinfo.helper.UserLabelUpdateEvent;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileKeyValueStore;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Iterator;

import ixvezo.DebugLogger;
import org.json.JSONException;
import org.json.JSONObject;
import user.EnvManager;

public class UserLabelManager {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile UserLabelManager instance;
    private final Object lock = new Object();
    /**
     * True once the cache has been set up for the current login; guarded by lock and reset by
     * onLogout.
     */
    private boolean initialized;
    /**
     * Resolved once at class load, so AppState.getContext() must already return a context by then.
     */
    private static final String labelFilePath = AppState.getContext().getFilesDir() + File.separator + "user_label";

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 111402861847569L).isSupported) {
                return;
            }
            if ("com.zaltatro.android.user_logout".equals(intent.getAction())) {
                onLogout();
            } else if ("com.zaltatro.android.user_login_success".equals(intent.getAction())) {
                onLogin();
            }
        }
    };


    /**
     * The singleton registers the login/logout receiver once here, for the life of the process.
     */
    private UserLabelManager() {
        registerReceiver();
    }

    /**
     * 从这里过滤 更新的data
     *            超过100丢弃
     *            全是0丢弃
     * 如果含非0value,则剔除最高位起连续为0的val
     * */
    private JSONObject filterValues(JSONObject ori) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ori, this, 111570365574672L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }

        // Only the keys val100 down to val1 are looked at, so any other key is dropped. Scanning
        // from the highest index, zero values are skipped until the first nonzero one, and every
        // present val key after it is kept, zeros included. Example: {val3:0, val2:5, val1:0, x:7}
        // gives {val2:5, val1:0}. A value that optInt cannot read as an int counts as zero here.
        // If all values are zero, the result is an empty object, not null.
        if (null == ori) return null;
        if (DebugLog.loggingActive) PerfTimer.startTimer("UserLabelManagerfilterVal");
        JSONObject newJson = new JSONObject();
        try {
            boolean has = true;
            for (int i = 100; i >= 1; i--) {//先判断最高位,有数据连续存
                String key = "val" + i;

                if (ori.has(key)) {
                    //还没遇到非0值时,值为0则丢弃
                    if (has) {
                        if (ori.optInt(key) != 0) {
                            has = false;
                            newJson.put(key, ori.get(key));
                        }
                    } else {
                        newJson.put(key, ori.get(key));
                    }
                }
            }

            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("UserLabelManager", "filterVal newJson:" + newJson);
                DebugLog.logDebugWithPrefix("UserLabelManager", "filterVal oriJson:" + ori);
            }
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLogger.logDebug("UserLabelManager", "filterVal e:" + Log.getStackTraceString(e));
            }
        }

        if (DebugLog.loggingActive) PerfTimer.endTimer("UserLabelManagerfilterVal");

        return newJson;
    }

    public static UserLabelManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 111566070606871L);
            if (result.isSupported) {
                return (UserLabelManager) result.result;
            }
        }

        // Double-checked locking: the second null check stops two threads that pass the first
        // check together from building two instances.
        if (instance == null) {
            synchronized (UserLabelManager.class) {
                if (instance == null) {
                    instance = new UserLabelManager();
                }
            }
        }
        return instance;
    }

    private void ensureInitialized() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111591840411157L).isSupported) {
            return;
        }
        synchronized (lock) {
            // If the user is not logged in, this returns without setting initialized, so each
            // later call tries again until a login exists.
            if (!initialized) {
                //未登录时不初始化
                if (!EnvManager.isLoggedIn()) {
                    return;
                }
                // The flag is set before the cache check. So an existing Bundle (for example one
                // set by updateUserLabel) is kept, and the file is not read again.
                initialized = true;
                //先判断缓存中是否有Bundle,有直接返回
                if (EnvManager.getExtraBundle() != null) {
                    return;
                }
                //如果没有 去本地文件读取当前用户的数据
                JSONObject labelJson = loadLabelJson(EnvManager.getUserId());
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("UserLabelManager",
                            "init-user: " + EnvManager.getUserId() + "\ndata: " + labelJson);
                }
                // When the user has no stored entry, loadLabelJson returns null, toBundle passes
                // that through, and the cached Bundle is set to null.
                EnvManager.setExtraBundle(toBundle(labelJson));
            }
        }
    }

    private Bundle toBundle(JSONObject json) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, this, 111596135378454L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }

        if (json == null) return null;
        Bundle result1 = new Bundle();
        try {
            //userLabel
            result1.putString("user_label", json.toString());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                try {
                    //val
                    result1.putInt(next, json.getInt(next));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result1;
    }

    private JSONObject loadLabelJson(long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userId, this, 111604725313552L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }

        // The store key is the user id in decimal. A missing or empty entry and malformed JSON
        // both end in null.
        String json = FileKeyValueStore.open(new File(labelFilePath)).getString(String.valueOf(userId));
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("UserLabelManager", "load user: " + userId);
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                return new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only logs. Loading for the new user happens lazily on the next getUserLabel.
     */
    private void onLogin() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111613315248146L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("UserLabelManager", "onLogin");
        }
    }

    private void onLogout() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111617610215443L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("UserLabelManager", "onLogout");
        }
        synchronized (lock) {
            // Clearing both under the lock makes the next getUserLabel go through
            // ensureInitialized again and load the data of whoever logs in next.
            initialized = false;
            EnvManager.setExtraBundle(null);
        }
    }

    private void registerReceiver() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111609020280849L).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("com.zaltatro.android.user_logout");
        AppContext.registerReceiver(loginReceiver, filter);
    }

    private void saveLabelJson(long userId, JSONObject json) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userId, json, this, 111600430345751L).isSupported) {
            return;
        }
        // A null JSON writes nothing, so the entry already on file stays.
        if (json == null) return;
        FileKeyValueStore.open(new File(labelFilePath)).put(String.valueOf(userId), json.toString());
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("UserLabelManager", "save-path: " + labelFilePath + "\njson: " + json.toString());
        }
    }

    /**
     *
     * 这个方法需要在登录后用
     * 登录但是没走这个方法，被调用赋值的话，就有userId不对等风险
     */
    public String getUserLabel() {
        String userLabelJsonString = "{}";
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 111583250476563L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // The unlocked check only skips the call; ensureInitialized checks the flag again under
        // the lock.
        try {
            if (!initialized) {
                ensureInitialized();
            }
            BaseBundle bundle = EnvManager.getExtraBundle();
            if (bundle != null) {
                // Falls back to "{}" when there is no cached Bundle, no "user_label" key, or an
                // exception is thrown.
                userLabelJsonString = bundle.getString("user_label", "{}");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("UserLabelManager", "getUserLabel : " + userLabelJsonString);
        }
        return userLabelJsonString;
    }

    /**
     *
     * @param user
     * @param json 刷新user的userlabel
     *             过滤后存进普通Bundle(缓存) 存进本地文件
     */
    public void updateUserLabel(long user, JSONObject json) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(user, json, this, 111574660541969L).isSupported) {
            return;
        }

        // Filtering happens outside the lock; only the cache swap, file write and event are
        // serialized.
        JSONObject filteredJson = filterValues(json);
        synchronized (lock) {
            // Marking the cache as initialized stops a later getUserLabel from overwriting this
            // fresh data with the file contents.
            initialized = true;
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("UserLabelManager",
                        "update");
                // A mismatched user id is only logged. The data still replaces the current cache
                // and is saved under the given id.
                if (user != EnvManager.getUserId()) {
                    DebugLog.logWarning("UserLabelManager", "update-" + "userId != CommonEnvManager.getUserID()");
                }
            }
            /*
             *  bundle(缓存)
             *  存一份本地文件
             *  刷新界面
             */
            EnvManager.setExtraBundle(toBundle(filteredJson));
            // With a null input the Bundle above becomes null and nothing is saved, but the event
            // below is still posted.
            saveLabelJson(user, filteredJson);
            EventBus.getDefault().post(new UserLabelUpdateEvent());
        }

    }
}
