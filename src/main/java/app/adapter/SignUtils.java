/*
 * Builds common request parameters: app id, client time in seconds, client version, sanitized
 * device id, fingerprint and uuid. It also signs requests. Parameter keys are sorted ignoring case
 * and joined as key=value with no separators. The body is then appended, the result is wrapped
 * between two copies of the app secret, and that string is hashed. The add*Signature methods drop
 * any old signature, sign the rest, and store the result under "signature".
 */
package app.adapter;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.google.gson.GsonBuilder;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileNameSanitizer;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.SystemUtils;

import app.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SignUtils {
    @Deprecated
    public static Map<String, Object> buildCommonParams(@IntRange(from = -2147483648L) int mode) {
        String appId = "" + SystemUtils.getAppId();
        int clientVer = SystemUtils.getVersionCode(AppState.getContext());
        // Millisecond time divided by 1000 truncates to whole seconds, so 1700000000123 ms becomes
        // "1700000000".
        long clientTime = System.currentTimeMillis() / 1000;
        String mid = FileNameSanitizer.sanitize(SystemUtils.getDeviceId(AppState.getContext()));
        String uuid = CommonSettingPrefs.getInstance().getFormattedUuid(12);
        String dfid = CommonSettingPrefs.getInstance().getDeviceFingerIdDateOrDash();
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("clienttime", "" + clientTime);
        params.put("clientver", "" + clientVer);
        // An empty fingerprint is sent as "-".
        params.put("dfid", TextUtils.isEmpty(dfid) ? "-" : dfid);
        params.put("mid", mid);
        if (mode <= 0) {
            params.put("uuid", uuid);
        } else {
            if (ParamGenerator.uuidPolicy.isUuidMasked(mode)) {
                params.put("uuid", "-");
            } else {

                params.put("uuid", uuid);
            }
        }
        return params;
    }


    /**
     * A wrapper around buildCommonParams that returns the same map.
     */
    public static Map<String, Object> buildParams(@IntRange(from = -2147483648L) int mode) {
        return buildCommonParams(mode);
    }

    public static String getSignature(Map<String, Object> params, String body) {
        return computeSignature(params, body, SystemUtils.getAppKey());
    }

    /**
     * For example, params {b:2, A:1}, body "x" and secret S sort to "A=1b=2", and the hash input
     * is "SA=1b=2xS". A null value contributes "A=". Null or empty params return "" without
     * hashing, and the body is ignored.
     */
    public static String computeSignature(Map<String, Object> params, String body, String appSec) {
        if (params != null && params.size() >= 1) {
            ArrayList<String> list = new ArrayList<>(params.keySet());
            // Keys that differ only in case compare equal. The sort is stable, so such keys keep
            // the HashMap iteration order, which is unspecified.
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String src, String target) {
                    return src.compareToIgnoreCase(target);
                }
            });
            StringBuilder paramsBuilder = new StringBuilder();
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                paramsBuilder.append(key);
                paramsBuilder.append("=");
                Object value = params.get(key);
                paramsBuilder.append(value == null ? "" : value.toString());
            }

            String sign = appSec + paramsBuilder.toString() + body + appSec;
            if (DebugLog.loggingActive) {
                // Only the unsigned text, without the secret, is logged, and only when logging is
                // active.
                DebugLog.logDebugWithPrefix("log.test.RequestUtils", paramsBuilder.toString() + body);
            }

            return EncryptUtils.hash(sign);
        } else {
            return "";
        }
    }

    @Deprecated
    public static Map<String, Object> buildLegacyParams() {
        String appId = "" + SystemUtils.getAppId();
        int clientVer = SystemUtils.getVersionCode(AppState.getContext());

        long l = System.currentTimeMillis() / 1000;
        String t = "" + l;
        String mid = FileNameSanitizer.sanitize(SystemUtils.getDeviceId(AppState.getContext()));
        String uuid = CommonSettingPrefs.getInstance().getFormattedUuid(13);
        String dfid = CommonSettingPrefs.getInstance().getDeviceFingerIdDateOrDash();
        Map<String, Object> params = new HashMap();
        params.put("appid", appId);
        params.put("clienttime", t);
        params.put("clientver", "" + clientVer);
        params.put("dfid", TextUtils.isEmpty(dfid) ? "-" : dfid);
        params.put("mid", mid);
        params.put("uuid", uuid);
        return params;
    }

    /**
     * Any existing signature is removed first so it is not included in the signed text. params
     * must be non-null, because the new signature is put into it.
     */
    public static Map<String, Object> addJsonSignature(Map<String, Object> params, Object obj) {
        if (params != null && params.containsKey("signature")) {
            params.remove("signature");
        }

        String body = obj == null ? "" : (new GsonBuilder()).disableHtmlEscaping().create().toJson(obj);
        String signature = getSignature(params, body);
        params.put("signature", signature);

        return params;
    }

    /**
     * Works like addJsonSignature but takes the body as a ready string. A null or empty body is
     * signed as "".
     */
    public static Map<String, Object> addBodySignature(Map<String, Object> param, String body) {
        if (param != null && param.containsKey("signature")) {
            param.remove("signature");
        }

        String stringBody = TextUtils.isEmpty(body) ? "" : body;
        String signature = getSignature(param, stringBody);
        param.put("signature", signature);
        return param;
    }
}
