/*
 * Small org.json helpers that return empty objects instead of null or exceptions for bad input.
 * Both methods first let SwordProxy supply the result.
 */
package com.zaltatro.android.app.miniapp.utils;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Returns a new empty JSONObject for null, empty or malformed text, so callers can read fields
     * without null checks. Parse errors are dropped silently.
     */
    public static JSONObject parseJsonSafe(String json) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(json, null, 21680995232783L);
            if (swordResult.isSupported) {
                return (JSONObject) swordResult.result;
            }
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
            }
        }
        return new JSONObject();
    }

    /**
     * Copies only the top-level keys, and optString turns each value into a string, so a nested
     * object comes back as its JSON text. A null object gives an empty map.
     */
    public static Map<String, String> jsonToMap(JSONObject object) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(object, null, 21706765037069L);
            if (swordResult.isSupported) {
                return (Map) swordResult.result;
            }
        }
        Map<String, String> map = new HashMap();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
