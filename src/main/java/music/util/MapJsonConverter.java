/*
 * Copies a String-to-String map into a JSONObject, one property per entry, in two variants. Both
 * first offer the call to SwordProxy when SwordSwitches.switches2 is set, and return the proxy's
 * result instead when it reports isSupported. mapToJson gives null for an empty map, while
 * mapToJsonLogged returns a new object even then and logs a JSONException in debug builds.
 */
package music.util;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class MapJsonConverter {
    public static JSONObject mapToJson(Map<String, String> map) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(map, (Object) null, 162972534939152L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        // A null or empty map yields null, not an empty object, so callers must handle a null
        // result.
        if (map == null || map.size() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = (Entry) it.next();
            try {
                json.put(entry.getKey().toString(), entry.getValue());
            } catch (Exception e) {
                // entries that cannot be stored are skipped
            }
        }
        return json;
    }

    public static JSONObject mapToJsonLogged(Map<String, String> map) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(map, (Object) null, 162955355069460L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        JSONObject json = new JSONObject();
        try {
            // The loop sits inside one try, so a JSONException abandons the remaining entries: if
            // the third put fails, the result holds only the first two in iteration order.
            for (Entry<String, String> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            if (DebugLog.isDebug) {
                DebugLog.logException(e);
            }
        }
        return json;
    }
}
