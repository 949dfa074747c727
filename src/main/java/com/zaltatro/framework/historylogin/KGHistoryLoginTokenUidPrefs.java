/*
 * Stores one JSON-encoded login record per uid in the preferences file
 * "kg_history_login_token_uid", under "key_token_uid_" plus the uid. A single lazily created
 * instance guards reads with the shared read lock, and writes and removals with the exclusive
 * write lock. Lookups can overlap one another but never run during a save or delete. Each
 * operation also posts a log entry to a background thread, and errors are swallowed or reported
 * rather than thrown.
 */
package com.zaltatro.framework.historylogin;

import logging2.AppLogger;

import android.util.Pair;

import androidx.annotation.IntRange;
import androidx.annotation.WorkerThread;

import com.zaltatro.common.preferences.BasePreferences;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;

import org.json.JSONObject;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 历史登录token与uid存储
 *
 */
public class KGHistoryLoginTokenUidPrefs extends BasePreferences {
    public interface Keys {
    }

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile KGHistoryLoginTokenUidPrefs instance = null;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();


    protected KGHistoryLoginTokenUidPrefs(String xmlName) {
        super(xmlName);
    }

    /**
     * The second null check inside the class lock stops two racing threads from each creating an
     * instance.
     */
    static KGHistoryLoginTokenUidPrefs getInstance() {
        if (instance == null) {
            synchronized (KGHistoryLoginTokenUidPrefs.class) {
                if (instance == null) {
                    instance = new KGHistoryLoginTokenUidPrefs("kg_history_login_token_uid");
                }
            }
        }
        return instance;
    }

    /**
     * 按uid生成SP的key
     */
    private static String buildKey(@IntRange(from = Integer.MIN_VALUE) long uid) {
        // For example, uid 42 gives "key_token_uid_42" and uid -7 gives "key_token_uid_-7".
        return "key_token_uid_" + uid;
    }

    /**
     * Formatting and both log writes run through ThreadUtils2.execute instead of on the caller's
     * thread; the debug line appears only when KGLog debug is on, while AppLogger always receives
     * the entry.
     */
    private static void logInBackground(final String tag, final String format, final Object... args) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebug("KGHistoryLoginTokenUidPrefs:   " + tag + ":" + String.format(format, args));
                }
                AppLogger.info(tag, format, args);
            }
        });
    }

    private void saveToken(@IntRange(from = Integer.MIN_VALUE) long uid, String token) {
        final String key = buildKey(uid);
        saveString(key, token);
    }

    private String loadToken(@IntRange(from = Integer.MIN_VALUE) long uid) {
        final String field = buildKey(uid);
        // A missing key reads as "", which parse turns into an invalid entity rather than an
        // error.
        final String defaultValue = "";
        return readString(field, defaultValue);
    }

    @WorkerThread
    Pair<Long, HistoryLoginTokenEntity> getTokenAndUid(@IntRange(from = Integer.MIN_VALUE) long uid) {
        Pair<Long, HistoryLoginTokenEntity> tokenUid = null;
        lock.readLock().lock();
        try {
            String tokenJson = loadToken(uid);
            HistoryLoginTokenEntity tokenEntity = HistoryLoginTokenEntity.parse(tokenJson);
            // The pair's first value is the requested uid, while the entity's uid comes from the
            // stored JSON and is 0 when nothing was saved.
            tokenUid = new Pair<>(uid, tokenEntity);
            logInBackground("KGHistoryLoginTokenUidPrefs", "getTokenAndUid: tokenUid:%s", tokenEntity.toString());
        } catch (Throwable e) {
        } finally {
            // The unlock sits in finally so the read lock is released even when loading, parsing
            // or logging throws; such a throw makes the method return null.
            lock.readLock().unlock();
        }
        return tokenUid;
    }

    @WorkerThread
    void putTokenAndUid(HistoryLoginTokenEntity tokenEntity) {
        // A null entity is ignored without logging or locking.
        if (tokenEntity == null) {
            return;
        }
        // The key comes from the entity's own uid, so saving a record replaces any earlier one for
        // that uid.
        long uid = tokenEntity.uid;
        logInBackground("KGHistoryLoginTokenUidPrefs", "putTokenAndUid,tokenUid:%s", tokenEntity.toString());
        lock.writeLock().lock();
        try {
            JSONObject tokenJson = HistoryLoginTokenEntity.toJson(tokenEntity);
            saveToken(uid, tokenJson.toString());
        } catch (Exception e) {
            // A failure is logged and passed to KGLog.reportError instead of reaching the caller;
            // the finally block still releases the write lock.
            logInBackground("KGHistoryLoginTokenUidPrefs", "putTAU err:%s ", e.getMessage());
            KGLog.reportError(e);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @WorkerThread
    void removeTokenAndUid(@IntRange(from = Integer.MIN_VALUE) long uid) {
        logInBackground("KGHistoryLoginTokenUidPrefs", "removeTokenAndUid");
        lock.writeLock().lock();
        try {
            // Any error from the removal is swallowed, and the write lock is still released in
            // finally.
            removeKey(buildKey(uid));
        } catch (Throwable e) {
        } finally {
            lock.writeLock().unlock();
        }
    }

}
