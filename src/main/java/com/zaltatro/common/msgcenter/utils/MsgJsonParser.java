/*
 * Reads single fields out of a JSON object string. Each method parses the string afresh and maps
 * blank, malformed or missing input to a fixed fallback instead of throwing. Every method first
 * lets SwordProxy answer the call and parses only when it does not.
 */
package com.zaltatro.common.msgcenter.utils;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgJsonParser {

    /**
     * Returns "" for null, empty or unparsable input and "0" when opt_type is absent; a present
     * value comes back as text, so {"opt_type":3} gives "3".
     */
    public static String getOptType(String param) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(param, null, 150688928289300L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            return jsonObject.optString("opt_type", "0");
        } catch (JSONException e) {
        }
        return "";
    }


    /**
     * Uses -1 for null or empty input but 0 for malformed JSON or a missing source, so {} gives 0
     * and {"source":4} gives 4.
     */
    public static int getSource(String param) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(param, null, 150684633322003L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (TextUtils.isEmpty(param)) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            return jsonObject.getInt("source");

        } catch (JSONException e) {
        }
        return 0;
    }

    /**
     * There is no empty check here, so an empty param reaches the JSONObject constructor; a null param yields 0.
     * Any JSONException it throws yields 0, as does a missing "groupid".
     */
    public static int getGroupId(String param) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(param, null, 150693223256597L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (param == null) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            // For {"groupid":7} this returns 7.
            return jsonObject.getInt("groupid");
        } catch (JSONException e) {
        }
        return 0;
    }
}
