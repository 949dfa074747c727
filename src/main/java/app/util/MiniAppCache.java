/*
 * Persists int values by key in one MMKV store, opened with a fixed ID when the singleton is first
 * created. getInstance builds the single instance with double-checked locking on the volatile
 * field, and the private constructor opens the store at that moment. If opening fails the store
 * stays null, so reads return the caller's default and writes are dropped.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.mmkv.MMKV;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MiniAppCache {
    private MMKV store;
    private static volatile MiniAppCache instance;

    public static MiniAppCache getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75685914817549L);
            if (result.isSupported) {
                return (MiniAppCache) result.result;
            }
        }
        if (instance == null) {
            synchronized (MiniAppCache.class) {
                if (instance == null) {
                    instance = new MiniAppCache();
                }
            }
        }
        return instance;
    }

    /**
     * Reads go straight to MMKV; unlike putInt, an empty key is not filtered here.
     */
    public int getInt(String key, @IntRange(from = -2147483648L) int defaultValue) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, defaultValue, this, 75703094687241L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        MMKV mmkv = this.store;
        // This debug line reads mmkv only when a store is open, so with logging on and no store
        // the default is still returned.
        if (DebugLog.loggingActive && mmkv != null) {
            DebugLog.logDebugWithPrefix("log.test.cmc", "get:" + key + "->" + mmkv.getInt(key, defaultValue));
        }
        return mmkv != null ? mmkv.getInt(key, defaultValue) : defaultValue;
    }

    /**
     * Public, so it can be called again to reopen; a failed open reports the exception and keeps
     * whatever store was set before.
     */
    public void openStore() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 75681619850252L);
            if (result.isSupported) {
                return;
            }
        }
        try {
            this.store = MMKV.mmkvWithID("com.zaltatro.android.app.miniapp.util.CmmMemCache", 2);
        } catch (Exception e) {
            KGUncaughtHandler.sendCrashToBugTree(e);
        }
    }

    public void putInt(String key, @IntRange(from = -2147483648L) int value) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, this, 75694504752143L);
            if (result.isSupported) {
                return;
            }
        }
        // The write is logged before the key check, so rejected empty keys still appear in the
        // log.
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("log.test.cmc", key + "->" + value);
        }
        // Null and empty keys are ignored and nothing is stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mmkv = this.store;
        if (mmkv != null) {
            mmkv.putInt(key, value);
        }
    }

    private MiniAppCache() {
        openStore();
    }
}
