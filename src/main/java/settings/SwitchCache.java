/*
 * Answers per-position on/off questions from one config string fetched by key from
 * ConfigMiniManager, where each character is one switch. isEnabledAt loads the string lazily into
 * configBits and keeps each answered position in a concurrent map.
 */
package settings;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SwitchCache {

    /**
     * Holds only positions that fell inside the string; out-of-range answers are not stored and
     * are worked out again on each call.
     */
    private Map<Integer, Boolean> resultCache;
    private String configKey;
    private String configBits = null;

    public SwitchCache(String key) {
        resultCache = new ConcurrentHashMap<>();
        this.configKey = key;
    }

    public boolean isEnabledAt(@IntRange(from=Integer.MIN_VALUE) int index) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 176076480354323L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Boolean isEnabled = resultCache.get(index);
        if (isEnabled != null) {
            return isEnabled.booleanValue();
        }

        String configValue = this.configBits;
        // A null or empty string is fetched again on every call; once a non-empty string is loaded
        // it is kept and never refreshed.
        if (TextUtils.isEmpty(configValue)) {
            configValue = ConfigMiniManager.getInstance().getString(configKey);
            this.configBits = configValue;
        }

        // Position 1 maps to the first character; '1' means enabled
        if (!TextUtils.isEmpty(configValue)) {
            int len = configValue.length();
            int bitIndex = index - 1;
            // Example: with "1011", index 3 reads charAt(2), which is '1', and gives true; index 2
            // gives false; index 0 or 5 leaves isEnabled null and falls through to false.
            if (0 <= bitIndex && bitIndex < len) {
                isEnabled = Boolean.valueOf(configValue.charAt(bitIndex) == '1');
            }
            if (DebugLog.loggingActive || DebugLog.flagBit16) {
                DebugLog.log("log.test.uuid.ph", "key:" + configKey + "pos:" + index + " -> " + isEnabled);
            }
        }


        if (isEnabled != null) {
            resultCache.put(index, isEnabled);
            return isEnabled.booleanValue();
        }
        return false;
    }
}
