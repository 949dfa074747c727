/*
 * Persists the login token and user id as one JSON string and keeps a parsed copy in memory, plus
 * a separate username record and an auto-login flag. The cached token, userId and tokenLoaded are
 * guarded by a read-write lock. Setting, reloading or removing the token clears tokenLoaded under
 * the write lock, so the next getTokenAndUserId reparses the stored string. The username record is
 * read and written without that lock and is not cached.
 */
package com.zaltatro.framework.setting.operator;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.IntRange;

import com.zaltatro.common.preferences.BasePreferences;
import com.zaltatro.common.utils.DebugLog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import logging2.AppLogger;
import org.json.JSONException;
import org.json.JSONObject;
import app.log2.SensitiveLog;

public class TokenUidPrefs extends BasePreferences {
    private static volatile TokenUidPrefs instance;

    /**
     * Null after loading an empty stored string, which makes getTokenAndUserId return null.
     */
    private volatile String token = "";
    private volatile Long userId = null;
    private volatile boolean tokenLoaded = false;

    protected TokenUidPrefs(String name) {
        super(name);
    }

    public static TokenUidPrefs getInstance() {
        if (instance == null) {
            synchronized (TokenUidPrefs.class) {
                if (instance == null) {
                    instance = new TokenUidPrefs("token_uid");
                }
            }
        }
        return instance;
    }

    private void saveTokenUid(String value) {
        saveString("key_token_uid", value);
    }

    private String getTokenUid() {
        return readString("key_token_uid", "");
    }

    public boolean isAutoLogin() {
        return readBoolean("key_is_auto_login", false);
    }

    /**
     * Takes the read lock and returns the cached pair, loading it first if tokenLoaded is false.
     * An empty stored string gives null. Missing JSON fields become an empty token and userId 0,
     * and a malformed string throws out of this method.
     */
    public Pair<String, Long> getTokenAndUserId() throws Exception {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();
        if (!tokenLoaded) {
            // ReentrantReadWriteLock cannot upgrade a read lock, so the read lock is released
            // before the write lock is taken.
            readLock.unlock();
            lock.writeLock().lock();
            try {
                // Checked again because another thread may have loaded the values while this one
                // waited for the write lock.
                if (!tokenLoaded) {
                    String content = getTokenUid();
                    if (TextUtils.isEmpty(content)) {
                        AppLogger.info("TokenUidPrefs", "invalid getTAU empty");
                        token = null;
                        userId = 0L;
                    } else {
                        AppLogger.info("TokenUidPrefs", "invalid getTAU reload");
                        JSONObject obj = new JSONObject(content);
                        token = obj.optString("token", "");
                        userId = obj.optLong("userId", 0L);
                    }
                    tokenLoaded = true;
                }
                // Takes the read lock before releasing the write lock, so no writer can clear or
                // replace the values between loading and returning them. If parsing throws, this
                // line is skipped, the write lock is still released, and tokenLoaded stays false,
                // so the next call retries.
                readLock.lock();
            } finally {
                lock.writeLock().unlock();
            }
        }
        try {
            return token != null ? new Pair<>(token, userId) : null;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Returns null when nothing is stored. A missing userId reads as 0 and a missing username as
     * an empty string, while a malformed string throws JSONException.
     */
    public Pair<String, Long> getUsernameAndUserId() throws JSONException {
        String content = readString("key_username", "");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject obj = new JSONObject(content);
        long userId = obj.optLong("userId", 0);
        String username = obj.optString("username");
        return new Pair<>(username, userId);
    }

    public void setAutoLogin(boolean isAutoLogin) {
        AppLogger.info("TokenUidPrefs", "putIsAuto:%b", isAutoLogin);
        saveBoolean("key_is_auto_login", isAutoLogin);
    }

    public void setTokenAndUserId(String token, @IntRange(from = Integer.MIN_VALUE) long userId) {
        // Only a masked form of the token is logged.
        AppLogger.info("TokenUidPrefs", "putTAU:%d,%s", userId, SensitiveLog.maskString(token));
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", token);
            obj.put("userId", userId);
            lock.writeLock().lock();
            try {
                saveTokenUid(obj.toString());
                // Clears the cached state instead of updating it, so the next read parses exactly
                // what was stored.
                tokenLoaded = false;
            } finally {
                lock.writeLock().unlock();
            }
        } catch (JSONException e) {
            AppLogger.errorWithThrowable("TokenUidPrefs", e, "putTAU err");
            DebugLog.reportError(e);
        }
    }

    public void setUsernameAndUserId(String username, long userId) throws Exception {
        AppLogger.info("TokenUidPrefs", "putUserName, %s,%d", username, userId);
        JSONObject obj = new JSONObject();
        obj.put("username", username);
        obj.put("userId", userId);
        saveString("key_username", obj.toString());
    }

    public void reloadTokenUid() {
        AppLogger.info("TokenUidPrefs", "ReloadTAU");
        lock.writeLock().lock();
        try {
            // Forces the next getTokenAndUserId to read the stored string again.
            tokenLoaded = false;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void removeTokenUid() {
        AppLogger.info("TokenUidPrefs", "RemoveTAU");
        lock.writeLock().lock();
        try {
            removeKey("key_token_uid");
            // After removal, the next read finds an empty string and returns null.
            tokenLoaded = false;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void removeUsername() {
        AppLogger.info("TokenUidPrefs", "removeUidAndName");
        removeKey("key_username");
    }

    /**
     * Initialised during construction, before any method can use it, even though it is declared
     * after them.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private interface Keys {}
}
