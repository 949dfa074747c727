/*
 * Keeps server-pushed config values in a multi-process MMKV store and hands them back as
 * ConfigValue objects. Only keys whose names start with "realtime", or that a second MMKV store
 * lists as updatable, can be read or written. updateFromServer takes a server JSON payload and
 * works in this order: it wipes stored values if the app version code differs from the one stamped
 * at the last successful update, replaces the updatable set from the emergency key list, writes
 * each accepted key through updateValue, and then restamps the version. getRealtimeValue returns
 * null while a version change is pending, and memoizes ConfigValue objects per key and stored
 * string. A shared lock orders the version check against the bulk update, and the receiver turns
 * an external update broadcast into a sticky event.
 */
package config3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.mmkv.MMKV;

import app.AppState;
import app.AppContext;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConfigParser {

    /**
     * Its name is also the preference key and the JSON field that carry the '|'-separated list of
     * keys made updatable at runtime.
     */
    public static final ConfigKey emergencyKeyConfig = new ConfigKey("listen.param.emergency_configkey_list");

    /**
     * Holds stored strings by key name, plus the version code of the last successful update under
     * key.app.version.of.last.update_; it stays null if opening it failed in the constructor.
     */
    private MMKV configValues;
    /**
     * Maps key names to 1 when they may be read and written even though they do not start with
     * "realtime".
     */
    private MMKV updatableKeys;

    /**
     * Memoizes parsed ConfigValue objects under name + "_" + stored string, so a changed stored
     * string gets a new entry rather than a stale hit; nothing in this class ever removes entries.
     */
    private Map<String, ConfigValue> valueCache = new ConcurrentHashMap<>();
    /**
     * Non-null only between registerReceiver and unregisterReceiver; the null checks keep the
     * receiver from being registered or unregistered twice.
     */
    private BroadcastReceiver updateReceiver = null;
    // 为 true 表示版本已变化，缓存值不可读取
    private Boolean cacheValid = null;
    /**
     * Serializes the version check in invalidateIfVersionChanged with the whole of
     * updateFromServer, so a clear cannot interleave with a bulk write.
     */
    private final Object lock = new Object();

    /**
     * Opens both stores in multi-process mode so every app process sees the same data; an
     * IllegalStateException is reported and leaves the store that failed, and any not yet opened,
     * null.
     */
    private ConfigParser() {
        try {
            configValues = MMKV.mmkvWithID("MMKV_REALTIME_ID_CONFIGVALUE", MMKV.MULTI_PROCESS_MODE);
            updatableKeys = MMKV.mmkvWithID("MMKV_REALTIME_ID_UPDATABLE", MMKV.MULTI_PROCESS_MODE);
        } catch (IllegalStateException security) {
            KGLog.reportError(security);
        }
    }

    private volatile static ConfigParser instance;

    /**
     * Creates the single instance lazily with double-checked locking; the volatile field makes the
     * fully constructed object visible to other threads.
     */
    public static ConfigParser getInstance() {
        if (instance == null) {
            synchronized (ConfigParser.class) {
                if (instance == null) {
                    instance = new ConfigParser();
                }
            }
        }

        return instance;
    }

    /**
     * Copies the current emergency key list from ConfigManager2 into CommonSettingPrefs on the io
     * scheduler. updateFromServer reads that same preference as the old list whose keys it removes
     * from the updatable set, so running this sets that baseline.
     */
    public static void syncEmergencyKeys() {
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // The main-thread assertion and the debug log run only when logging is
                        // active; the copy below runs regardless.
                        if (KGLog.loggingActive) {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                AssertUtils.failWithMessage("Please do not run on Main Thread.");
                            }
                            KGLog.logDebugWithPrefix("log.test.realtime", "Emergency List: " + ConfigManager2.getInstance().getString(emergencyKeyConfig));
                        }
                        CommonSettingPrefs.getInstance().saveString("listen.param.emergency_configkey_list", ConfigManager2.getInstance().getString(emergencyKeyConfig));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KGLog.reportError(throwable);
                    }
                });
    }

    /**
     * On the io scheduler and under the lock, clears all stored values when the stamped version
     * code (0 if none) differs from the current one, and sets cacheValid to false so
     * getRealtimeValue serves reads again. Clearing also drops the stamp, so later checks repeat
     * the clear until updateFromServer stamps again.
     */
    public void invalidateIfVersionChanged() {
        Observable.just(null)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        synchronized (lock) {
                            if (null != configValues) { //初始化失败时为空
                                int lastVersion = configValues.getInt("key.app.version.of.last.update_", 0);
                                int curVersion = SystemUtils.getVersionCode(AppState.getContext());
                                if (lastVersion != curVersion) {

                                    configValues.clear();
                                    cacheValid = false;
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KGLog.reportError(throwable);
                    }
                });
    }

    /**
     * Returns null when a version change is pending, when the key is null or empty, when the key
     * is not readable, or when nothing is stored; otherwise returns a memoized ConfigValue.
     */
    public ConfigValue getRealtimeValue(ConfigKey key) {

        // 版本变化了，旧缓存值无效，先返回空。
        if (cacheValid == null && null != updatableKeys) {
            int lastVersion = configValues.getInt("key.app.version.of.last.update_", 0);
            int curVersion = SystemUtils.getVersionCode(AppState.getContext());
            // Computed once per instance. Example: a store never updated has stamp 0, and with a
            // current code of 120 this gives true, so every read returns null until
            // invalidateIfVersionChanged or updateFromServer resets it to false.
            cacheValid = (lastVersion != curVersion);
        }
        if (cacheValid != null && cacheValid == true) {
            return null;
        }

        if (key == null || TextUtils.isEmpty(key.name)) {
            return null;
        }
        // Keys without the "realtime" prefix must be registered with value 1; if the updatable
        // store failed to open, this check is skipped.
        if (!key.name.startsWith("realtime") && updatableKeys != null && updatableKeys.getInt(key.name, 0) != 1) {
            return null;
        }

        if (TextUtils.isEmpty(key.name) || configValues==null) {
            return null;
        }

        // Null means nothing has been written for this key since the store was last cleared.
        String cachedValueStr = configValues.getString(key.name, null);
        if (cachedValueStr == null) {
            return null;
        }

        // Example: key "realtime.x" with stored "5" maps to "realtime.x_5". After the server
        // writes "6" the lookup misses and a fresh ConfigValue is built, so callers never get a
        // value parsed from an older string.
        String cacheKey = key.name + "_" + cachedValueStr;
        ConfigValue realtimeValue = valueCache.get(cacheKey);
        if (realtimeValue != null) {
            return realtimeValue;
        }

        realtimeValue = new ConfigValue(cachedValueStr);
        valueCache.put(cacheKey, realtimeValue);

        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("log.test.realtime", "Get2(" + key.name + "->" + realtimeValue.getValue() + ") In Process:" + AppState.getProcessName());
        }

        return realtimeValue;
    }

    /**
     * Re-posts the config-updated broadcast as a sticky ConfigUpdatedEvent on the default
     * EventBus, so subscribers that register later still receive the latest notice.
     */
    public void registerReceiver() {
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.zaltatro.android.support_service_config_updated".equals(intent.getAction())) {
                        EventBus.getDefault().postSticky(new ConfigUpdatedEvent());
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zaltatro.android.support_service_config_updated");
            AppContext.registerReceiver(updateReceiver, filter);
        }
    }

    /**
     * Sets the key to 1 only when the name has no entry yet, so an existing entry is never
     * overwritten; null keys, empty names and a missing store are ignored.
     */
    public void registerUpdatableKey(ConfigKey key) {
        if (key == null) {
            return;
        }
        if (!TextUtils.isEmpty(key.name) && updatableKeys != null && !updatableKeys.contains(key.name)) {
            updatableKeys.putInt(key.name, 1);
        }
    }

    public void unregisterReceiver() {
        if (updateReceiver != null) {
            AppContext.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * Returns whether the value was stored. "realtime"-prefixed keys are accepted whenever the
     * value store exists; other keys only when present in the updatable store, where any stored
     * number counts, unlike the value 1 that getRealtimeValue requires. A null value is stored as
     * the empty string.
     */
    public boolean updateValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (null == value) {
            value = "";
        }

        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("log.test.realtime", "Update(" + key + "->" + value + ") In Process:" + AppState.getProcessName());
        }

        if (key.startsWith("realtime") && configValues != null) {
            configValues.putString(key, value);
        } else if (configValues == null || updatableKeys == null || !updatableKeys.contains(key)) {
            return false;
        } else {

            configValues.putString(key, value);
        }

        return true;
    }

    /**
     * Returns true when at least one key was stored, and false for null JSON once the optional
     * logging has run. The main-thread check fires only while logging is active, and it reports
     * rather than aborts.
     */
    public boolean updateFromServer(JSONObject configJSONObject) {
        if (KGLog.loggingActive){
            KGLog.logDebugWithPrefix("RealtimeConf.EM", "服务端下发了：" + (configJSONObject == null ? "空内容" : configJSONObject.toString()));
            Iterator<String> iterator = configJSONObject == null ? null : configJSONObject.keys();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    if (!TextUtils.isEmpty(k)) {
                        KGLog.logDebugWithPrefix("RealtimeConf.KV", "key:" + k + ", value:" + configJSONObject.optString(k));
                    }
                }
            }
            //不允许在主线程更新配置
            if (Looper.getMainLooper() == Looper.myLooper()) {
                AssertUtils.failWithMessage("It is not allowed to update config on maim-thread");
                KGUncaughtHandler.sendCrashToBugTree(new IllegalThreadStateException("It is not allowed to update config on maim-thread"));
            }
        }

        synchronized (lock) {
            if (configJSONObject == null) {
                return false;
            }

            // 跨版本的服务器数据，先清除旧缓存值。
            if (configValues != null) {
                int lastVersion = configValues.getInt("key.app.version.of.last.update_", 0);
                int curVersion = SystemUtils.getVersionCode(AppState.getContext());
                if (lastVersion != curVersion) {
                    configValues.clear();
                    // Resetting cacheValid to false here lets getRealtimeValue serve the values
                    // written below.
                    cacheValid = false;
                }
            }

            // The old list is whatever syncEmergencyKeys or the previous payload saved; it is
            // replaced only when this payload carries the field at all.
            String oldList = CommonSettingPrefs.getInstance().readString("listen.param.emergency_configkey_list", "");
            String newList = null;
            if (configJSONObject.has("listen.param.emergency_configkey_list")) {
                newList = configJSONObject.optString("listen.param.emergency_configkey_list");
                CommonSettingPrefs.getInstance().saveString("listen.param.emergency_configkey_list", (newList == null ? "" : newList) );
            }
            // Old keys are removed before new ones are added, so a key in both lists stays
            // updatable and a key only in the old list loses access, including keys added through
            // registerUpdatableKey. Example: old "a|b" and new "b|c" leave b and c updatable.
            if (newList != null && updatableKeys != null) {
                //处理删除
                if (!TextUtils.isEmpty(oldList)) {
                    // split drops trailing empty strings and the loop skips inner ones, so "a||b|"
                    // yields a and b.
                    String[] keys = oldList.split("\\|");
                    if (keys != null && keys.length > 0) {
                        for (String key : keys) {
                            if (!TextUtils.isEmpty(key)) {
                                updatableKeys.remove(key);
                                if (KGLog.loggingActive) {
                                    KGLog.logDebugWithPrefix("RealtimeConf.EM", "删除:" + key);
                                }
                            }
                        }
                    }
                }
                //处理新下发
                if (!newList.isEmpty()) {
                    String[] keys = newList.split("\\|");
                    if (keys != null && keys.length > 0) {
                        for (String key : keys) {
                            if (!TextUtils.isEmpty(key)) {

                                if (KGLog.loggingActive) {
                                    KGLog.logDebugWithPrefix("log.test.realtime", "Emergency Key register: " + key);
                                }

                                updatableKeys.putInt(key, 1);

                                if (KGLog.loggingActive) {
                                    KGLog.logDebugWithPrefix("RealtimeConf.EM", "新加:" + key);
                                }
                            }
                        }
                    }
                }
            }

            // Every field, including the emergency list field itself, goes through updateValue;
            // ret only records that at least one was accepted, and rejected fields are dropped
            // without notice.
            boolean ret = false;
            Iterator<String> iterator = configJSONObject.keys();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        boolean isUpdate = updateValue(key, configJSONObject.optString(key));
                        if (isUpdate && !ret) {
                            ret = true;
                        }
                    }
                }
            }

            // The version is stamped only after an accepted write, so a payload with no accepted
            // keys leaves the stamp stale and the next version check clears the store again; a
            // failure while stamping is ignored.
            if (ret) {

                try {
                    if (null != configValues) {
                        configValues.putInt("key.app.version.of.last.update_", SystemUtils.getVersionCode(AppState.getContext()));
                    }
                } catch (Exception ignored) {
                }
            }

            return ret;
        }
    }
}
