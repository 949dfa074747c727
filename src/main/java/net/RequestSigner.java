/*
 * Builds a request signature. The parameters, sorted by key, are joined as each key followed by
 * its value; the URL and an optional key are appended. The whole string is digested by Digester as
 * UTF-8 and lowercased.
 */
package net;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import digest.Digester;

public class RequestSigner {

    private static void appendSortedParams(StringBuilder sb, Map<String, Object> params) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(sb, params, null, 203143364657169L).isSupported) {
            return;
        }
        ArrayList<String> keys = new ArrayList<String>(params.keySet());
        // Sorting makes the signature independent of map order; {b=2, a=1} contributes "a1b2",
        // with no separators between keys and values.
        Collections.sort(keys);
        for (String key : keys) {
            sb.append(key).append(params.get(key));
        }
    }

    /**
     *
     * @param url       请求的地址
     * @param params    请求网络的参数
     * @param key  追加在末尾的密钥，可为空
     * @return 小写的签名
     */
	public static String sign(String url,  Map<String, Object> params,String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(url, params, key, null, 203139069689872L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        appendSortedParams(sb, params);
        sb.append(url);
        // A null or empty key adds nothing, so the digest then covers only the parameters and the
        // URL.
        if (!TextUtils.isEmpty(key)) {
            sb.append(key);
        }
        String value = sb.toString();
        String data = new Digester().digest(value, "UTF-8");
        // Locale.US keeps the lowercasing the same whatever the device locale is.
        String singature = data.toLowerCase(Locale.US);
		return singature;
	}
}
