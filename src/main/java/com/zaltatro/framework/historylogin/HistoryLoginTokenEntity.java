/*
 * Holds an immutable saved-login record: uid, user name, long token and expiry seconds, with JSON
 * conversion for storage. toJson and parse use the same four keys, so create(42, "a", "t", 0)
 * written out and parsed back gives equal fields. isValid decides whether a parsed record is
 * usable.
 */
package com.zaltatro.framework.historylogin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log2.SensitiveLog;

import org.json.JSONObject;

public class HistoryLoginTokenEntity {

    public final long uid;
    public final String userName;
    public final String longToken;
    public final long expireSec;

    private HistoryLoginTokenEntity(@NonNull long uid, String userName, String longToken, @NonNull long expireSec) {
        this.uid = uid;
        this.userName = userName;
        this.longToken = longToken;
        this.expireSec = expireSec;
    }

    public static HistoryLoginTokenEntity create(@NonNull long uid, String userName, String longToken, @NonNull long expireSec) {
        return new HistoryLoginTokenEntity(uid, userName, longToken, expireSec);
    }

    /**
     * Never returns null. On unparsable input the defaults stay (uid 0, empty token, expiry 0),
     * while valid JSON lacking js_expire_sec yields -1; either way isValid is false when the token
     * or uid is missing.
     */
    public static HistoryLoginTokenEntity parse(String js) {
        String tk = "";
        String name = "";
        long uid = 0;
        long expire = 0;
        try {
            JSONObject object = new JSONObject(js);
            tk = object.optString("js_token", "");
            name = object.optString("js_uname", "");
            uid = object.optLong("js_uid", 0);
            expire = object.optLong("js_expire_sec", -1);
        } catch (Throwable ignored) {
        }
        return new HistoryLoginTokenEntity(uid, name, tk, expire);
    }

    /**
     * A record with an empty token, or a uid of zero or below, counts as absent.
     */
    public static boolean isValid(HistoryLoginTokenEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.longToken) && entity.uid > 0;
    }

    /**
     * A null entity gives an empty object; a failing put is swallowed, leaving only the keys
     * already added.
     */
    public static JSONObject toJson(HistoryLoginTokenEntity entity) {
        JSONObject object = new JSONObject();
        if (entity != null) {
            try {
                object.put("js_token", entity.longToken);
                object.put("js_uname", entity.userName);
                object.put("js_uid", entity.uid);
                object.put("js_expire_sec", entity.expireSec);
            } catch (Throwable ignored) {
            }
        }
        return object;
    }

    @Override
    public String toString() {
        return "KGHistoryLoginTokenEntity{" +
                "uid=" + uid +
                ", userName='" + userName + '\'' +
                ", longToken='" + SensitiveLog.maskString(longToken) + '\'' +
                ", expireSec=" + expireSec +
                '}';
    }
}
