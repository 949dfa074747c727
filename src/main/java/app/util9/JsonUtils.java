/*
 * Converts between JSON text and objects through one lazily created Gson instance held in a public
 * static field. Both fromJson overloads hand off to parseJson, which returns null instead of
 * throwing for empty input, a null type or any parse error. toJson serializes with the same
 * instance. Each method first defers to a supported SwordProxy result when SwordSwitches.switches3
 * is set.
 */
package app.util9;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * Created on first use by parseJson or toJson while still null. Because the field is public,
     * any caller may assign another instance, and that changes every later parse and
     * serialization.
     */
    public static Gson gson;

    @SuppressWarnings({"unchecked"})
    public static <T> T fromJson(final String json, Class<T> clazz) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(json, clazz, null, 244628452851228L);
            if (swordResult.isSupported) {
                return (T) swordResult.result;
            }
        }
        // A Class is also a Type, so this call resolves to parseJson(String, Type).
        return parseJson(json, clazz);
    }

    @SuppressWarnings({"unchecked"})
    public static <T> T fromJson(final String json, Type type) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(json, type, null, 244624157883931L);
            if (swordResult.isSupported) {
                return (T) swordResult.result;
            }
        }
        return parseJson(json, type);
    }

    /**
     * 解析json
     */
    public static <T> T parseJson(String json, Type type) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(json, type, null, 244611272982040L);
            if (swordResult.isSupported) {
                return (T) swordResult.result;
            }
        }
        T result = null;
        try {
            if (!TextUtils.isEmpty(json) && type != null) {
                if (gson == null) {
                    gson = new Gson();
                }
                // Malformed text throws inside Gson; the error is logged together with the input,
                // and null is returned.
                result = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            Log.e(JsonUtils.class.getName(), "JSON utils parse error : " + json);
        }
        return result;
    }


    /**
     * 将对象序列化成json
     */
    public static String toJson(final Object object) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(object, null, 244619862916634L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        if (gson == null) {
            gson = new Gson();
        }
        // Gson renders a null object as the text "null".
        return gson.toJson(object);
    }

}
