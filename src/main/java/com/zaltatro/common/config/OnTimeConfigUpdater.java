/*
 * Singleton updater that fetches configuration at most once every ten minutes. requestUpdateIfDue
 * records the check times, throttles on lastAttemptTime and calls startUpdate, which runs the
 * inherited executeUpdate on the ThreadPoolManager. Server results arrive through handleUpdate and
 * onConfigUpdated. Most other hooks delegate to ConfigProvider or ConfigManager2. A broadcast is
 * sent whenever ConfigParser reports that the server data changed.
 */
package com.zaltatro.common.config;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.IntRange;

import app.AppState;
import app.AppContext;
import config3.BaseConfigUpdater;
import config3.ConfigKeys;
import config3.ConfigManager2;
import config3.ConfigParser;
import config3.ConfigProvider;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import config3.ConfigData;
import user.EnvManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按时更新CONFIG用这个
 */
public class OnTimeConfigUpdater extends BaseConfigUpdater {
    private static volatile OnTimeConfigUpdater instance;
    /**
     * Static fields written on every requestUpdateIfDue call, including throttled ones.
     * prevCheckTime receives the time of the last attempt that passed the throttle, and
     * lastCheckTime receives the current call's time.
     */
    public static long prevCheckTime;
    public static long lastCheckTime;

    /**
     * Starts at zero, so the first requestUpdateIfDue call always passes the ten-minute check.
     */
    long lastAttemptTime = 0;

    private OnTimeConfigUpdater() {
    }

    public static OnTimeConfigUpdater getInstance() {
        if (instance == null) {
            synchronized (OnTimeConfigUpdater.class) {
                if (instance == null) {
                    instance = new OnTimeConfigUpdater();
                }
            }
        }
        return instance;
    }


    private void updateCacheAndNotify(JSONObject object) {
        try {
            Log.d("KGConfigOnTimeUpdater", "updateCacheAndNotify: " + Thread.currentThread().getName() + "\tprocess:" + AppState.getProcessName());
            Log.d("KGConfigOnTimeUpdater", "updateCacheAndNotify: " + Log.getStackTraceString(new Throwable()));
            // A missing key throws JSONException, which is caught below. A non-numeric value
            // throws NumberFormatException, which is not caught here and propagates out of
            // handleUpdate.
            int cursorId = Integer.parseInt(object.getString(ConfigKeys.cursorIdKey.name));
            int defaultCursorId = ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey);
            KGLog.logDebugWithPrefix("KGConfigOnTimeUpdater", "updateCacheAndNotify:" + object);
            KGLog.logDebugWithPrefix("KGConfigOnTimeUpdater", "updateCacheAndNotify: cursorId:" + cursorId + " defaultCursorId:" + defaultCursorId);

            // A cursor older than the stored one ends the method early. For example, incoming 5
            // against stored 7 returns.
            if (cursorId < defaultCursorId) {
                return;
            }

            for (String key : CommonConfigKeys.OnTimeUpdateKeys.timeUpdateKeyNames) {
                if (object.has(key)) {
                    object.optString(key);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ConfigData getCurrentConfig() {
        return ConfigProvider.getInstance().getCurrentConfig();
    }

    @Override
    protected void onCursorChanged(ConfigData newConfig) {

    }

    @Override
    public boolean handleUpdate(@IntRange(from = -2147483648L, to = 2147483647L) int updatedCursorId, JSONObject object) {
        // updateCacheAndNotify runs first. Its early return for an old cursor does not stop the
        // delegation to ConfigProvider on the next line.
        updateCacheAndNotify(object);
        return ConfigProvider.getInstance().handleUpdate(updatedCursorId, object);
    }

    @Override
    public String getAppId() {
        return ConfigProvider.getInstance().getAppId();
    }

    @Override
    protected File getCacheDir() {
        return ConfigManager2.getInstance().getCacheDir();
    }

    public void requestUpdateIfDue() {
        long curTime = System.currentTimeMillis();

        // Example: with the last attempt at 1,000,000 ms, a call at 1,300,000 gives a diff of
        // 300,000, which is below 600,000, so it returns. A call at 1,700,000 proceeds and becomes
        // the new lastAttemptTime.
        long diff = curTime - lastAttemptTime;
        prevCheckTime = lastAttemptTime;
        lastCheckTime = curTime;


        // 10分钟只更新一次
        final long durationInMils = 10 * 60 * 1000L;

        if (diff < durationInMils) {
            return;
        }
        // Recorded before startUpdate, so an attempt counts toward the throttle even if the update
        // later fails.
        lastAttemptTime = curTime;
        startUpdate();

    }

    @Override
    public void onError(Exception e) {
        // 直接代理过去
        ConfigProvider.getInstance().onError(e);
    }

    @Override
    protected void onConfigUpdated(int updatedCursorId, JSONObject object) {
        super.onConfigUpdated(updatedCursorId, object);
        try {
            // The broadcast is sent only when ConfigParser reports a change; any exception is
            // passed to KGLog.reportError rather than propagated.
            if (ConfigParser.getInstance().updateFromServer(object)) {
                Intent intent = new Intent(SUPPORT_SERVICE_CONFIG_UPDATED);
                AppContext.sendBroadcast(intent);
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    private static final String SUPPORT_SERVICE_CONFIG_UPDATED = "com.zaltatro.android.support_service_config_updated";

    public void startUpdate() {
        // In debug builds, a call from a process where AppState.isUiProcess() is false throws
        // immediately.
        if (KGLog.isDebugEnabled() && !AppState.isUiProcess()) {
            throw new RuntimeException("can only run at supportProcess");
        }

        EnvManager.setAdEnabled(true);
        // executeUpdate runs on a pool thread, so startUpdate returns without waiting for the
        // network work.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix("KGConfigOnTimeUpdater", "KGConfigUpdater.executeOnLogin");
                }
                executeUpdate();
            }
        });
    }

    @Override
    public int getProcessId() {
        return ConfigProvider.getInstance().getProcessId();
    }
}
