/*
 * Builds signed request parameters. When SwordSwitches.switches3 is set, each public method first
 * hands its arguments to SwordProxy with a fixed id, and returns the proxy's result if it reports
 * support. Otherwise sign and signEncoded format the input with ObjectFormatter, append a fixed
 * salt, and keep 16 lowercase characters of the MD5. signWithAppKey instead wraps the
 * buildParamString output in the app key. buildQuery and appendQuery turn a JSONObject into a
 * query string that ends with version, platform and sign.
 */
package app.signing;

import android.text.TextUtils;

import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.common.utils.EncryptUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ObjectFormatter;

public class SignUtils {

    /**
     * Adds version (the app's version code) and platform 13 before signing, so the sign covers
     * both. The sign is added last, so it is not part of its own input. The caller's map is
     * modified.
     */
    public static void addSignature(TreeMap<String, String> kvs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(kvs, null, 218794224180765L).isSupported) {
            return;
        }
        kvs.put("version", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        kvs.put("platform", "13");
        kvs.put("sign", sign(false, kvs));
    }

    public static String buildQuery(org.json.JSONObject root) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(root, null, 218768454376479L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        // the sign covers the given parameters together with version and platform
        JSONObject signed = root;
        if (signed == null) {
            signed = new JSONObject();
        }
        int version = 10001;
        String platformKey = "platform";
        String platform = "13";
        try {
            signed.putOpt("version", version);
            signed.putOpt(platformKey, platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sign is computed from the JSON text of the object that now includes version and
        // platform.
        String sign = signEncoded(false, signed.toString());
        StringBuilder sb = new StringBuilder();
        String separator = "&";
        // Each key of root is written as key=value& in root's iteration order, with the value's
        // string form. A null root yields only the fixed suffix, "version=10001&platform=13&sign="
        // followed by the sign.
        if (root != null) {
            Iterator<String> it = root.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                sb.append(key);
                sb.append("=");
                sb.append(root.opt(key));
                sb.append(separator);
            }
        }
        sb.append("version=");
        sb.append(10001);
        sb.append(separator);
        sb.append("platform=");
        sb.append("13");
        sb.append(separator);
        sb.append("sign=");
        sb.append(sign);
        return sb.toString();
    }

    /**
     * Parses the JSON text with ObjectFormatter, formats it, appends the salt, and hashes.
     * substring(8, 24) keeps characters 8 to 23 of the MD5, which is 16 characters. An empty MD5
     * or any exception, for example from parsing, gives the empty string.
     */
    public static String signEncoded(boolean isProtocol, String encodedString) {
        String signString = "";
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(Boolean.valueOf(isProtocol), encodedString, null, 218777044311577L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        try {
            String appKey = "SIGN_SALT_PLACEHOLDER";
            StringBuilder sb = new StringBuilder();
            sb.append(ObjectFormatter.format(isProtocol, ObjectFormatter.parse(encodedString)));
            sb.append(appKey);
            String md5 = EncryptUtils.md5(sb.toString());
            if (!TextUtils.isEmpty(md5)) {
                signString = md5.substring(8, 24).toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signString;
    }

    /**
     * Same as signEncoded, but formats the map directly, so the result follows the TreeMap's
     * sorted key order.
     */
    public static String sign(boolean isProtocol, TreeMap<String, String> kvs) {
        String signString = "";
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(Boolean.valueOf(isProtocol), kvs, null, 218781339278874L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        try {
            String appKey = "SIGN_SALT_PLACEHOLDER";
            StringBuilder sb = new StringBuilder();
            sb.append(ObjectFormatter.format(isProtocol, kvs));
            sb.append(appKey);
            String md5 = EncryptUtils.md5(sb.toString());
            if (!TextUtils.isEmpty(md5)) {
                signString = md5.substring(8, 24).toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signString;
    }

    /**
     * Hashes appKey + buildParamString(kvs) + appKey and returns the MD5 whole, with no truncation
     * or lowercasing. An exception gives the empty string.
     */
    public static String signWithAppKey(TreeMap<String, String> kvs) {
        String signString = "";
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(kvs, null, 218785634246171L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        try {
            String append = SvEnvInnerManager.getInstance().getAppKey();
            StringBuilder sb = new StringBuilder();
            sb.append(append);
            sb.append(buildParamString(kvs));
            sb.append(append);
            return EncryptUtils.md5(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return signString;
        }
    }

    /**
     * When url already has '?', the query is joined with '&' unless url already ends with '&'. For
     * example, "a?x=1" becomes "a?x=1&version=…" and "a" becomes "a?version=…". A null url throws
     * NullPointerException.
     */
    public static String appendQuery(String url, org.json.JSONObject root) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult ret = SwordProxy.proxy2Arg(url, root, null, 218772749344280L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        String query = buildQuery(root);
        if (url.contains("?")) {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            sb.append(url.endsWith("&") ? "" : "&");
            sb.append(query);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(url);
        sb2.append("?");
        sb2.append(query);
        return sb2.toString();
    }

    /**
     * Joins key=value pairs in the TreeMap's key order with no separator and skips empty keys. For
     * example, {a=1, b=2} gives "a=1b=2", and a null value is appended as "null". A null or empty
     * map gives the empty string.
     */
    public static String buildParamString(TreeMap<String, String> kvs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult ret = SwordProxy.proxy1Arg(kvs, null, 218789929213468L);
            if (ret.isSupported) {
                return (String) ret.result;
            }
        }
        if (kvs == null || kvs.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : kvs.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                sb.append(key);
                sb.append("=");
                sb.append((String) kvs.get(key));
            }
        }
        return sb.toString();
    }
}
