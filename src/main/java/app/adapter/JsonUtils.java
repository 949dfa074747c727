/*
 * Reads a string field from a JSONObject. It returns "" when the key is absent, when the value is
 * the text "null", or when getString throws. In that last case the error is reported.
 */
package app.adapter;

import com.zaltatro.common.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String optString(JSONObject json, String key) {
        try {
            String ret = "";
            if (json.has(key)) {
                String value = json.getString(key);
                if (value != null && !value.equals("null")) {
                    ret = value;
                }
            }
            return ret;
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return "";
    }
}
