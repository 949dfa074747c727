/*
 * Serializes any object to JSON with one shared Gson created on first call; any failure is logged
 * when debug logging is on and returns an empty string instead of throwing.
 */
package com.zaltatro.fanxing.pro.base;

import com.google.gson.Gson;
import com.zaltatro.common.utils.DebugLog;

public class GsonUtil2 {
    public static Gson gson;

    public static String toJson(Object obj) {
        if (gson == null) {
            gson = new Gson();
        }
        try {
            return gson.toJson(obj);
        } catch (Throwable th) {
            if (DebugLog.enabled) {
                DebugLog.error("JSON utils toJson error : ", th);
            }
            return "";
        }
    }
}
