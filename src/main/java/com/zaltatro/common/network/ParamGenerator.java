package com.zaltatro.common.network;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import user.EnvManager;

/**
 * Builds the query parameters of a signed request: the common client parameters (appid, clientver,
 * mid, uuid, dfid, clienttime), the user's id and token, the caller's own values, and the signature.
 * The signature is the MD5 of the app key, the parameters sorted by key (case ignored) and joined as
 * key=value with no separator, the request body, and the app key again.
 */
public class ParamGenerator {

    /**
     * Wraps every signature unless setKey names another key. The static sign methods always use
     * this one.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    /** Which uuid modes send "-" in place of the uuid, as the uuid switch of CommonSettingPrefs sets them. */
    public static final UuidPolicy uuidPolicy = new UuidPolicy();

    /**
     * Insertion order is kept for buildQuery and buildHeaders. The signature sorts keys itself, so
     * this order never changes it.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private String body = "";
    /** The key that the signature is wrapped in. */
    private String signKey = APP_KEY;

    /**
     * Each factory method returns a fresh generator; none is shared, so values never carry over
     * between requests.
     */
    public static ParamGenerator create() {
        return new ParamGenerator();
    }

    public static ParamGenerator newInstance() {
        return new ParamGenerator();
    }

    public static ParamGenerator newBuilder() {
        return new ParamGenerator();
    }

    public static ParamGenerator getInstance() {
        return new ParamGenerator();
    }

    /** A null value is sent as "". */
    public ParamGenerator put(String key, Object value) {
        // Putting a key again replaces its value but keeps its first position.
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public ParamGenerator putString(String key, String value) {
        return put(key, value);
    }

    public ParamGenerator putInt(String key, int value) {
        return put(key, value);
    }

    public ParamGenerator putLong(String key, long value) {
        return put(key, value);
    }

    public ParamGenerator putNumber(String key, Number value) {
        return put(key, value);
    }

    public ParamGenerator add(String key, Object value) {
        return put(key, value);
    }

    public ParamGenerator addParam(String key, Object value) {
        return put(key, value);
    }

    public ParamGenerator addIntParam(String key, int value) {
        return put(key, value);
    }

    public ParamGenerator addStringParam(String key, String value) {
        return put(key, value);
    }

    public ParamGenerator addNumberParam(String key, Number value) {
        return put(key, value);
    }

    /** Adds one of the common parameters by its name: plat, appid, clientver, mid, uuid, dfid, clienttime, userid, token or channel. */
    public ParamGenerator add(String key) {
        // An unknown name puts "" rather than failing.
        return put(key, commonValue(key));
    }

    public ParamGenerator addParam(String key) {
        return add(key);
    }

    public ParamGenerator include(String key) {
        return add(key);
    }

    public ParamGenerator withKey(String key) {
        return add(key);
    }

    /** Sets the key that the signature is wrapped in; an empty key keeps the app key. */
    public ParamGenerator setKey(String key) {
        signKey = key == null || key.isEmpty() ? APP_KEY : key;
        return this;
    }

    /**
     * Read afresh on every call, nothing cached. "version" gives the same value as "clientver".
     */
    static String commonValue(String key) {
        switch (key) {
            case "appid":
                return String.valueOf(SystemUtils.getAppId());
            case "plat":
                return SystemUtils.getPlatform();
            case "clientver":
            case "version":
                return String.valueOf(SystemUtils.getVersionCode());
            case "mid":
                return SystemUtils.getMid();
            case "uuid":
                return CommonSettingPrefs.getInstance().getDeviceUuid();
            case "dfid":
                return CommonSettingPrefs.getInstance().getDeviceFingerIdDateOrDash();
            case "clienttime":
                // Seconds, truncated: 1234567 ms gives "1234". Two adds that straddle a second
                // boundary can differ.
                return String.valueOf(System.currentTimeMillis() / 1000);
            case "userid":
                return String.valueOf(EnvManager.getUserId());
            case "token":
                return EnvManager.getToken();
            case "channel":
                return SystemUtils.getChannelId(null);
            default:
                return "";
        }
    }

    /** Adds "plat"; a negative platform adds nothing. */
    public ParamGenerator setPlatform(int plat) {
        // Zero still adds "plat".
        return plat < 0 ? this : put("plat", plat);
    }

    /** The common client parameters: appid, clientver, mid, uuid, dfid and clienttime. */
    public ParamGenerator withCommonParams() {
        // plat, userid, token and channel are not among these.
        return add("appid").add("clientver").add("mid").add("uuid").add("dfid").add("clienttime");
    }

    public ParamGenerator addDefaults() {
        return withCommonParams();
    }

    public ParamGenerator addAppId() {
        return add("appid");
    }

    public ParamGenerator addAppId(String key) {
        return put(key, commonValue("appid"));
    }

    public ParamGenerator appendAppId() {
        return addAppId();
    }

    public ParamGenerator addClientVersion() {
        return add("clientver");
    }

    public ParamGenerator addClientVer() {
        return add("clientver");
    }

    public ParamGenerator addClientVer(String key) {
        return put(key, commonValue("clientver"));
    }

    public ParamGenerator appendClientVer() {
        return addClientVer();
    }

    public ParamGenerator addVersion(String key) {
        return put(key, commonValue("clientver"));
    }

    public ParamGenerator addMid() {
        return add("mid");
    }

    public ParamGenerator addMid(String key) {
        return put(key, commonValue("mid"));
    }

    public ParamGenerator appendMid() {
        return addMid();
    }

    public ParamGenerator addUuid() {
        return add("uuid");
    }

    public ParamGenerator addUuid(String key) {
        return put(key, commonValue("uuid"));
    }

    public ParamGenerator addDfid() {
        return add("dfid");
    }

    public ParamGenerator addDfid(String key) {
        return put(key, commonValue("dfid"));
    }

    public ParamGenerator appendDfid() {
        return addDfid();
    }

    public ParamGenerator addClientTime() {
        return add("clienttime");
    }

    public ParamGenerator addClientTime(String key) {
        return put(key, commonValue("clienttime"));
    }

    public ParamGenerator appendClientTime() {
        return addClientTime();
    }

    public ParamGenerator addUserId() {
        return add("userid");
    }

    public ParamGenerator addUserId(String key) {
        return put(key, commonValue("userid"));
    }

    public ParamGenerator appendUserId(String key) {
        return addUserId(key);
    }

    public ParamGenerator addToken() {
        return add("token");
    }

    public ParamGenerator addToken(String key) {
        return put(key, commonValue("token"));
    }

    public ParamGenerator appendToken(String key) {
        return addToken(key);
    }

    public ParamGenerator addChannel(String key) {
        return put(key, commonValue("channel"));
    }

    public ParamGenerator addUserIdAndToken(String userIdKey, String tokenKey) {
        return addUserId(userIdKey).addToken(tokenKey);
    }

    /** Puts each of the extra values; null puts nothing. */
    public ParamGenerator addExtra(Map<String, ?> extra) {
        if (extra != null) {
            for (Map.Entry<String, ?> e : extra.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** The app's headers: appid and clientver. */
    public ParamGenerator addAppHeaders() {
        return add("appid").add("clientver");
    }

    /** The device's headers: mid, uuid and dfid. */
    public ParamGenerator addDeviceHeaders() {
        return add("mid").add("uuid").add("dfid");
    }

    /** The user's headers, with the time they are sent: userid, token and clienttime. */
    public ParamGenerator addSecurityHeaders() {
        return add("userid").add("token").add("clienttime");
    }

    /** The app's parameter: appid. */
    public ParamGenerator addAppParams() {
        return add("appid");
    }

    /** The version parameter: clientver. */
    public ParamGenerator addVersionParams() {
        return add("clientver");
    }

    /** The device's parameters: mid, uuid and dfid. */
    public ParamGenerator addDeviceParams() {
        return addDeviceHeaders();
    }

    /** The user's parameters: userid and token. */
    public ParamGenerator addUserParams() {
        return add("userid").add("token");
    }

    /** The time the request is sent: clienttime. */
    public ParamGenerator addClientParams() {
        return add("clienttime");
    }

    /** The platform parameter: plat. */
    public ParamGenerator addPlatformParams() {
        return add("plat");
    }

    /** The network the request goes out on: nettype (wifi, 4G, nonet ...), as the update request sends it. */
    public ParamGenerator addNetworkParams() {
        return put("nettype", SystemUtils.getNetworkType(null));
    }

    /** The user's state flags: usertype, as the update request sends it. */
    public ParamGenerator addUserType() {
        return put("usertype", String.valueOf(CommonSettingPrefs.getInstance().getUserStateFlags()));
    }

    public ParamGenerator addCommonParams() {
        return withCommonParams();
    }

    public ParamGenerator addSignParams() {
        return sign();
    }

    /** The values put so far, unsigned, as request headers. */
    public Map<String, String> buildHeaders() {
        // A copy, with no signature added here. A signature put by an earlier sign() is included.
        return new LinkedHashMap<>(params);
    }

    /** The body that the signature covers; it is sent apart from these parameters. */
    public ParamGenerator setBody(String body) {
        // Null and "" give the same signature.
        this.body = body == null ? "" : body;
        return this;
    }

    public ParamGenerator withBody(String body) {
        return setBody(body);
    }

    /** The body, sent for the given app id ("appid") in place of the client's own. */
    public ParamGenerator setBodyWithAppId(int appId, String body) {
        // Replaces any appid put earlier, keeping its first position.
        return put("appid", appId).setBody(body);
    }

    public ParamGenerator setPostBody(String body) {
        return setBody(body);
    }

    public ParamGenerator signBody(String body) {
        return setBody(body).sign();
    }

    /** Puts the signature of the parameters so far and the body; a signature already put is left out of it. */
    public ParamGenerator sign() {
        // Removing first also moves "signature" to the end of the query order.
        params.remove("signature");
        // Example: key "k", params {b=2, A=1}, body "x" sign the text "kA=1b=2xk". Values go in
        // raw, not URL-encoded.
        params.put("signature", md5(signKey + joinParams(params) + (body == null ? "" : body) + signKey));
        return this;
    }

    public ParamGenerator addSignature() {
        return sign();
    }

    /** The parameters with their signature. */
    public Map<String, String> build() {
        // Re-signs on every call, so puts made since the last build are covered. The map returned
        // is a copy that later puts leave alone.
        sign();
        return new LinkedHashMap<>(params);
    }

    public Map<String, String> build(String body) {
        return setBody(body).build();
    }

    public Map<String, String> buildWithBody(String body) {
        return build(body);
    }

    public Map<String, String> toMap() {
        return build();
    }

    public Map<String, String> getParams() {
        return build();
    }

    /** The signed parameters as a query string, key=value joined by '&'. */
    @Override
    public String toString() {
        // Signs through build, so afterwards this generator holds a "signature" entry too.
        return buildQuery(build());
    }

    /** The keys sorted with case ignored, each as key=value with nothing between; null values become "". */
    public static String joinParams(Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting is stable, so keys equal apart from case keep their insertion order.
        Collections.sort(keys, String::compareToIgnoreCase);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = params.get(key);
            // No separator: {a=1, b=2} gives "a=1b=2".
            sb.append(key).append('=').append(value == null ? "" : value.toString());
        }
        return sb.toString();
    }

    public static String buildSignSource(Map<String, ?> params) {
        return joinParams(params);
    }

    /** The MD5, in lower-case hex, of the source wrapped in the app key on both sides. */
    public static String sign(String source) {
        // Always APP_KEY, whatever setKey was given.
        return md5(APP_KEY + (source == null ? "" : source) + APP_KEY);
    }

    public static String computeSignature(String source) {
        return sign(source);
    }

    public static String getSignature(Map<String, ?> params, String body) {
        // Matches an instance sign() over the same params and body when no other key was set.
        return sign(joinParams(params) + (body == null ? "" : body));
    }

    public static String buildQuery(Map<String, ?> params) {
        return buildQuery(params, false);
    }

    /** As buildQuery, with each value URL-encoded in UTF-8 when encode is set. */
    public static String buildQuery(Map<String, ?> params, boolean encode) {
        // Keeps the map's own order without sorting, and keys are never encoded. An empty map
        // gives "".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = e.getValue() == null ? "" : e.getValue().toString();
            // URLEncoder turns a space into '+'.
            sb.append(e.getKey()).append('=').append(encode ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value);
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            // Any failure returns "" instead of throwing, and that "" becomes the signature.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The masks keep sign bits out: byte -1 gives "ff", byte 10 gives "0a". 16 bytes
                // make 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static class UuidPolicy {
        /**
         * True only when the formatted uuid is exactly "-".
         */
        public boolean isUuidMasked(int mode) {
            return "-".equals(CommonSettingPrefs.getInstance().getFormattedUuid(mode));
        }
    }
}
