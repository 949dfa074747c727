/*
 * Static helpers for the network layer. They add common request parameters plus an MD5 signature,
 * build sorted key=value strings, read URL and string config with fallbacks, and map throwables
 * and Retrofit responses to NetApmData records. They also run sampled checks of JSON request and
 * response bodies for overlong strings and two marker characters. All signing helpers use one
 * scheme: keys sorted by String order, each pair appended as key=value with no separator, an
 * optional suffix, the secret on both sides, then MD5. The body checks run only when shouldSample
 * says yes, which is decided once per process from a per-mille config rate. When
 * SwordSwitches.switches2 is set and SwordProxy reports support, each method returns the proxy's
 * result instead.
 */
package com.zaltatro.common.network;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.IntRange;

import app.AppState;
import app.apm2.NetApmData;
import config3.ConfigManager2;
import app.stats2.StatEvent;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.apm.auto.net.ResponseHandlerForApm;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import errorcode.ErrorCodeMapper;
import kotlin.text.Charsets;
import app.net.response.ServerException;
import okhttp3.RequestBody;
import okio.Buffer;
import org.json.JSONObject;
import http.HttpStatusException;
import retrofit2.Response;
import retrofit2.HttpException;
import statistics.EasyTraceReporter;

public class Utils {
    public static interface INetApmData {
    }


    /**
     * Changes and returns the caller's own table. It adds six fields, then a signature computed
     * over everything in the table at that point, including entries the caller put there. The
     * signature is added last, so it is not part of its own input.
     */
    public static Hashtable<String, Object> addCommonParams(Hashtable<String, Object> params) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 109435766796311L);
            if (proxyResult.isSupported) {
                return (Hashtable) proxyResult.result;
            }
        }
        // A null table gives null rather than a new table.
        if (params == null) {
            return null;
        }

        String dfid = CommonSettingPrefs.getInstance().getDeviceFingerIdDate();

        // Hashtable.put throws NullPointerException on a null value, so every value read here must
        // be non-null for the call to finish.
        params.put("appid", ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId));
        // Whole seconds since the epoch; for example, 1234567 ms becomes "1234".
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("clientver", String.valueOf(SystemUtils.getVersionCode(AppState.getContext())));
        // An empty or null fingerprint is sent as "-", so the dfid key is always present.
        params.put("dfid", TextUtils.isEmpty(dfid) ? "-" : dfid);
        params.put("mid", SystemUtils.getMid(AppState.getContext()));
        params.put("uuid", CommonSettingPrefs.getInstance().getFormattedUuid(54));
        params.put("signature", buildSign(SystemUtils.getSignKey(), params, null));
        return params;
    }
    /**
     * Boxed so that null means "not decided yet"; shouldSample sets it once and nothing clears it.
     */
    private static Boolean sampleCache;

    /**
     * Two single-character markers, each rebuilt from its UTF-8 bytes. checkRequestBody reports
     * them and stripMarkers removes them.
     */
    public static final String markerFirst = new String("\u0736".getBytes(Charsets.UTF_8), Charsets.UTF_8);
    public static final String markerSecond = new String("\u0737".getBytes(Charsets.UTF_8), Charsets.UTF_8);

    /**
     * Sampled check of a JSON request body. Each top-level string value is reported once if it is
     * longer than 2000 chars and once if it contains either marker, so one value can produce two
     * reports. Nested objects and arrays are not inspected.
     */
    public static void checkRequestBody(RequestBody requestBody, String apiName) {
        if (SwordSwitches.switches2 != null &&
                SwordProxy.proxy2Arg(requestBody, apiName, null, 109487306404883L).isSupported) {
            return;
        }
        if (!shouldSample()) return;
        try {
            // Only bodies whose media subtype contains "json" are read; for example,
            // application/json has subtype json. Any failure here, including a missing content
            // type, drops into the catch below.
            if (!requestBody.contentType().subtype().contains("json")) {
                return;
            }
            Buffer buffer = new Buffer();
            // Writes the body into an in-memory buffer so it can be read back as UTF-8 text.
            requestBody.writeTo(buffer);
            String jsonStr = buffer.readUtf8();
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object val = json.get(key);
                if (val instanceof String) {
                    String sValue = (String) val;
                    if (sValue.length() > 2000) {
                        // Reported values are cut to their first 2000 chars by truncateForLog.
                        String out = truncateForLog(sValue);
                        EasyTraceReporter.reportDefault(new FunctionTask(StatEvent.EVENT_20079)
                                .setSvar1("req")
                                .setSvar2(out)
                                .setAbsSvar3("length")
                                .setSvar4(apiName)
                        );
                    }
                    if (sValue.contains(markerFirst) || sValue.contains(markerSecond)) {
                        String out = truncateForLog(sValue);
                        EasyTraceReporter.reportDefault(new FunctionTask(StatEvent.EVENT_20079)
                                .setSvar1("req")
                                .setSvar2(out)
                                .setAbsSvar3("valid")
                                .setSvar4(apiName)
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the process is sampled, reports the marked JSON response text and returns it with every
     * occurrence of both markers removed. The input comes back unchanged when the process is
     * unsampled, when it is null, when it doesn't parse as JSON, or when it doesn't survive a
     * UTF-8 round trip.
     */
    public static String stripMarkers(String strInput, String apiName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(strInput, apiName, null, 109500191306774L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!shouldSample()) return strInput;
        if (strInput == null) return strInput;
        try {
            // The parsed object is thrown away; parsing serves only as a check that the text is
            // valid JSON.
            JSONObject json = new JSONObject(strInput);
        } catch (Exception e) {
            return strInput;
        }

        // Encoding to UTF-8 and decoding back changes a string only when it holds unpaired
        // surrogates, which get replaced during encoding; such input is left alone.
        if (!strInput.equals(new String(strInput.getBytes(Charsets.UTF_8), Charsets.UTF_8))) {
            return strInput;
        } else {
            if (strInput.contains(markerFirst) || strInput.contains(markerSecond)) {
                // The report carries the text as it was before removal, cut to 2000 chars.
                EasyTraceReporter.reportDefault(new FunctionTask(StatEvent.EVENT_20079)
                        .setSvar1("resp")
                        .setSvar2(truncateForLog(strInput))
                        .setSvar4(apiName)
                );
                strInput = strInput.replace(markerFirst, "").replace(markerSecond, "");
            }
            return strInput;
        }
    }

    /**
     * Keeps the first maxLength UTF-16 chars and returns null or empty input as it is. Examples:
     * ("abcdef", 3) gives "abc", and ("ab", 3) gives "ab".
     */
    public static String truncate(String str, @IntRange(from = 1) int maxLength) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(str, maxLength, null, 109495896339477L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(str) && str.length() > maxLength) {
            return str.substring(0, maxLength);
        } else {
            return str;
        }
    }

    public static String truncateForLog(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(str, null, 109491601372180L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // 2000 is the same limit checkRequestBody uses to flag long values.
        return truncate(str, 2000);
    }

    @Deprecated
    public static String[] getConfigArray(ConfigKey configKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(configKey, null, 109388522155540L);
            if (proxyResult.isSupported) {
                return (String[]) proxyResult.result;
            }
        }
        return ConfigManager2.getInstance().getStringArray(configKey);
    }

    public static String[] getUrlsOrDefault(ConfigKey configKey, String defHost) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(configKey, defHost, null, 109379932220946L);
            if (proxyResult.isSupported) {
                return (String[]) proxyResult.result;
            }
        }
        String[] uris = getConfigArray(configKey);
        if (uris != null) {
            for (int i = 0; i < uris.length; i++) {
                String uri = uris[i];
                boolean bool = URLUtil.isHttpUrl(uri) || URLUtil.isHttpsUrl(uri);
                if (!bool) {
                    uris[i] = defHost;
                }
            }
        }
        if (uris == null || uris.length == 0) {
            uris = new String[]{defHost};
        }
        return uris;
    }

    /**
     * Builds a NetApmData from a throwable without unwrapping causes. An Error maps to the fixed
     * code 1000031; anything else goes through ErrorCodeMapper. The code, message and class name
     * then overwrite fields of the record from fromRetCode.
     */
    public static NetApmData toApmError(Throwable t) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(t, null, 109397112090134L);
            if (proxyResult.isSupported) {
                return (NetApmData) proxyResult.result;
            }
        }
        int errorCode = 0;
        if (t instanceof Error) {
            errorCode = 1000031;
        } else {
            errorCode = ErrorCodeMapper.getErrorCode((Exception) t);
        }
        NetApmData apm = ResponseHandlerForApm.fromRetCode(errorCode, "");
        apm.setResultCode(errorCode);
        apm.setErrMsg(t.getMessage());
        apm.setReportKey(t.getClass().getName());
        return apm;
    }

    /**
     * Works like toApmError, but unwraps one ExecutionException level and classifies HTTP and
     * server failures itself. HTTP status errors become type E3 with the status as source, and
     * ServerException becomes E2 with its code. Every other case falls back to the fromRetCode
     * template.
     */
    public static NetApmData toApmErrorWithCause(Throwable t) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(t, null, 109401407057431L);
            if (proxyResult.isSupported) {
                return (NetApmData) proxyResult.result;
            }
        }
        int errorCode = 0;
        NetApmData apm = null;
        // Only one level is unwrapped, and only when a cause exists; otherwise the
        // ExecutionException itself is classified.
        if (t instanceof ExecutionException) {
            Throwable throwable = t.getCause();
            if (throwable != null) {
                t = throwable;
            }
        }
        // HttpStatusException and retrofit2's HttpException are handled the same way, each through
        // its own status accessor.
        if (t instanceof HttpStatusException) {
            int httpStatusCode = ((HttpStatusException) t).getStatusCode();
            errorCode = httpStatusCode;
            apm = new NetApmData();
            apm.setType("E3");
            apm.setSource(String.valueOf(httpStatusCode));
        } else
        if (t instanceof HttpException) {
            // Example: an HttpException with code 404 gives resultCode 404, type E3, source "404"
            // and reportKey retrofit2.HttpException.
            int httpStatusCode = ((HttpException) t).code();
            errorCode = httpStatusCode;
            apm = new NetApmData();
            apm.setType("E3");
            apm.setSource(String.valueOf(httpStatusCode));
        } else
        if (t instanceof ServerException) {
            int retCode = ((ServerException) t).getCode();
            errorCode = retCode;
            apm = new NetApmData();
            apm.setType("E2");
            apm.setSource(String.valueOf(retCode));
        } else
        if (t instanceof Exception) {
            // Plain exceptions go through ErrorCodeMapper. Both remaining branches use 1000031,
            // the same code toApmError uses for an Error.
            errorCode = ErrorCodeMapper.getErrorCode((Exception)t);
        } else if (t instanceof Error) {
            errorCode = 1000031;
        } else {
            errorCode = 1000031;
        }
        // Only the mapper and fallback branches leave apm null, so only they get the fromRetCode
        // template.
        if (apm == null) {
            apm = ResponseHandlerForApm.fromRetCode(errorCode, "");
        }
        apm.setResultCode(errorCode);
        // The message and report key come from the unwrapped cause when one was taken.
        apm.setErrMsg(t.getMessage());
        apm.setReportKey(t.getClass().getName());
        return apm;
    }


    /**
     * Classifies a Retrofit response. Any status other than 200 or 206 is E3, and a 200 or 206
     * with a null body is E2. A good response with a body keeps an empty type and source. The
     * status code is always recorded; for example, 500 gives type E3 and source "500".
     */
    public static NetApmData fromResponse(Response<?> response) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(response, null, 109392817122837L);
            if (proxyResult.isSupported) {
                return (NetApmData) proxyResult.result;
            }
        }
        int httpCode = response.code();
        String retCode = "";
        String source = "";
        if (httpCode != 200 && httpCode != 206) {
            // E3
            source = httpCode + "";
            retCode = "E3";
        } else if (response.body() == null) {
            // E2
            source = httpCode + "";
            retCode = "E2";
        }
        NetApmData netApmData = new NetApmData();
        netApmData.setType(retCode);
        netApmData.setSource(source);
        netApmData.setHttpStatusCode(httpCode);
        return netApmData;
    }





    /**
     * MD5 of key + content + key. An empty key falls back to the configured app key and then to
     * SystemUtils.getAppKey(). For example, key K and content c hash "KcK".
     */
    public static String md5Sign(String content, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(content, key, null, 109448651698706L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(key)) {
            key = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppKey);
            if (TextUtils.isEmpty(key)) {
                key = SystemUtils.getAppKey();
            }
        }
        String buildStr = key + content + key;
        return EncryptUtils.md5(buildStr);
    }

    /**
     * Signs a Hashtable. Keys are sorted with String.compareTo and each pair is appended as
     * key=value with no separator, then addStr. The result is wrapped in signatureKey on both
     * sides and MD5-hashed. Example: {b=2, a=1} with key K and no addStr hashes "Ka=1b=2K".
     */
    public static String buildSign(String signatureKey, Hashtable<String, Object> params, String addStr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(signatureKey, params, addStr, null, 109427176861717L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // A null table gives an empty signature; an empty table still hashes signatureKey twice,
        // for example md5("KK").
        if (params == null || params.size() < 0)
            return "";
        StringBuilder stringBuilder = new StringBuilder();

        Set<String> keys = params.keySet();
        String[] keyArray = keys.toArray(new String[keys.size()]);
        Arrays.sort(keyArray, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(o1, o2, this, 109856673597969L);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result).intValue();
                    }
                }
                return o1.compareTo(o2);
            }
        });
        for (String key : keyArray) {
            // StringBuilder appends each value through String.valueOf, so the value's toString
            // form is what gets signed.
            stringBuilder.append(key).append("=").append(params.get(key));
        }

        if (!TextUtils.isEmpty(addStr)) {
            stringBuilder.append(addStr);
        }

        String build = signatureKey + stringBuilder.toString() + signatureKey;
        // 日志中不输出签名密钥
        KGLog.logDebug("apicacher:getSign -> 中间字符串 ->" + stringBuilder.toString());

        return EncryptUtils.md5(build);
    }

    /**
     * Same scheme as buildSign, for any Map; because the keys are sorted, the map's own iteration
     * order does not affect the result.
     */
    public static String buildSignMap(String signatureKey, Map<String, Object> params, String addStr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(signatureKey, params, addStr, null, 109414291959826L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (params == null || params.size() < 0)
            return "";
        StringBuilder stringBuilder = new StringBuilder();

        Set<String> keys = params.keySet();
        String[] keyArray = keys.toArray(new String[keys.size()]);
        Arrays.sort(keyArray, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(o1, o2, this, 109671990001174L);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result).intValue();
                    }
                }
                return o1.compareTo(o2);
            }
        });
        for (String key : keyArray) {
            stringBuilder.append(key).append("=").append(params.get(key));
        }

        if (!TextUtils.isEmpty(addStr)) {
            stringBuilder.append(addStr);
        }

        String build = signatureKey + stringBuilder.toString() + signatureKey;
        // 日志中不输出签名密钥
        KGLog.logDebug("apicacher:getSign -> 中间字符串 ->" + stringBuilder.toString());

        return EncryptUtils.md5(build);
    }

    /**
     * Copies into a HashMap<String, Object> because a Map<String, String> can't be passed where a
     * Map<String, Object> is expected, then signs the copy with buildSignMap.
     */
    public static String buildSignFromStrings(String signatureKey, Map<String, String> params, String addStr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(signatureKey, params, addStr, null, 109409996992529L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        HashMap<String, Object> tmp = new HashMap<String, Object>();
        tmp.putAll(params);
        return buildSignMap(signatureKey, tmp, addStr);
    }

    /**
     * Sorted key=value pairs joined with no separator and no URL encoding, skipping empty keys.
     * For example, {b=2, a=1, ""=x} gives "a=1b=2", and a null or empty map gives "".
     */
    public static String buildSortedQuery(Map<String, ?> params) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(params, null, 109440061764112L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sbQuery = new StringBuilder();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            sbQuery.append(key).append("=").append(params.get(key));
        }
        return sbQuery.toString();
    }

    /**
     * A null or empty config string returns defValue.
     */
    public static String getConfigOrDefault(ConfigKey configKey, String defValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(configKey, defValue, null, 109452946666003L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String value = ConfigManager2.getInstance().getString(configKey);
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return defValue;
        }
    }

    /**
     * Decided once per process and cached, so a sampled process checks every body and an unsampled
     * one checks none. The config value is read as a per-mille rate: 5 gives about a 0.5% chance.
     * The default 0 never samples, because nextFloat() * 1000 is never negative.
     */
    private static boolean shouldSample() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 109483011437586L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (sampleCache == null) {
            float sample = ConfigManager2.getInstance().getFloat(KGConfigKeys.respOutOfBoundSample, 0f);
            sampleCache = new SecureRandom().nextFloat() * 1000f < sample;
        }
        return sampleCache;
    }
}
