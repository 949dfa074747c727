/*
 * Decides whether this device needs gesture-bar compatibility. It reads a JSON array of rules from
 * the remote config key "listen.param.gesture_bar_compat" and matches each rule against
 * Build.BRAND and Build.MODEL. The result is a pair of (matched, MAX_BOTTOM_INSET). The first
 * result is cached in a static field, including the fallback (false, -1) for empty, unmatched or
 * unparsable config. Later config changes are therefore not seen in the same process. The cache is
 * not synchronized, so concurrent first calls may each compute it.
 */
package app.navigation;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.KGLog;

import config3.ConfigManager2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手势底部导航兼容
 */
public class NavigationBarCompatHelper {
    
    private static Pair<Boolean, Integer> cachedResult;
    
    /**
     * When a rule has both brand and model, both must match, ignoring case. When it has only one,
     * only that one is compared, and when it has neither, the rule never matches. For example,
     * {"brand":"abc"} with Build.BRAND "ABC" matches any model and yields (true, -1), because
     * MAX_BOTTOM_INSET defaults to -1.
     */
    private static Pair<Boolean, Integer> matchRule(String brand, String model, JSONObject json) {
        Pair<Boolean, Integer> pair;
        String ruleBrand = json.optString("brand");
        String ruleModel = json.optString("model");
        int maxHeight = json.optInt("MAX_BOTTOM_INSET", -1);
        boolean matched;
        if (TextUtils.isEmpty(ruleBrand) || TextUtils.isEmpty(ruleModel)) {
            if (!TextUtils.isEmpty(ruleBrand)) {
                matched = ruleBrand.equalsIgnoreCase(brand);
            } else if (!TextUtils.isEmpty(ruleModel)) {
                matched = ruleModel.equalsIgnoreCase(model);
            } else {
                matched = false;
            }
        } else {
            matched = ruleBrand.equalsIgnoreCase(brand) && ruleModel.equalsIgnoreCase(model);
        }
        pair = new Pair<>(matched, maxHeight);
        return pair;
    }
    
    public static Pair<Boolean, Integer> getGestureCompat() {
        if (cachedResult != null) {
            return cachedResult;
        }
        String name = "NavigationBarCompatHelper";
        String brand = Build.BRAND;
        String model = Build.MODEL;
        KGLog.d(name, "updateWindowBottomInset() checking gesture compatibility for BRAND=[" + brand + "], MODEL=[" + model + "]");
        
        ConfigKey configKey = new ConfigKey("listen.param.gesture_bar_compat");
        String json = ConfigManager2.getInstance().getString(configKey);
        KGLog.d(name, "updateWindowBottomInset() gesture_bar_compat config from server: " + json);
        
        // The fallback is stored before parsing, so every early return and the exception path
        // return a non-null cached value, and failures are not retried.
        cachedResult = new Pair<>(false, -1);
        if (TextUtils.isEmpty(json)) {
            KGLog.d(name, "processGestureCompatConfig() gesture_bar_compat config is empty");
            return cachedResult;
        }
        
        try {
            JSONArray array = new JSONArray(json);
            // The first matching rule wins, so the order of rules in the array decides between
            // overlapping rules.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Pair<Boolean, Integer> pair = matchRule(brand, model, item);
                if (pair.first) {
                    KGLog.logInfoWithTag(name, "processGestureCompatConfig() device matched rule: " + item.toString());
                    cachedResult = pair;
                    return cachedResult;
                }
            }
            KGLog.d(name, "processGestureCompatConfig() device did not match any gesture compatibility rule");
        } catch (JSONException e) {
            KGLog.e(name, "processGestureCompatConfig() failed to parse gesture_bar_compat JSON config. " + e.getLocalizedMessage());
        }
        return cachedResult;
    }
}
