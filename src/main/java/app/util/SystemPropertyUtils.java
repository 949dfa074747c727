/*
 * Reads Android system properties through reflection on android.os.SystemProperties.get(String,
 * String), keeping the looked-up Method in a static field for later calls. Any failure during
 * lookup or invocation returns the caller's default.
 */
package app.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;

public class SystemPropertyUtils {
    private static Method getMethodCache;

    public static String getSystemProperty(String key, String defaultValue) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, defaultValue, null, 75642965144075L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            // If the lookup throws, the field stays null and the next call tries again.
            if (getMethodCache == null) {
                getMethodCache = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            }
            return (String) getMethodCache.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
