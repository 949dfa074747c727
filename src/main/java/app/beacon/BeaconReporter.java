/*
 * Reads the UserAction SDK version and, when it is at least 3.1.2, registers a tunnel so that
 * onUserAction forwards events; with an older or unknown version, onUserAction does nothing. If
 * getSDKVersion throws, the version is fetched by reflection from the class and method named in
 * the exception message. init must run first, because onUserAction checks only the static flag
 * that init sets.
 */
package app.beacon;

import android.content.Context;

import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.upload.TunnelInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

class BeaconReporter {

    private static boolean tunnelRegistered;

    public static void init(Context context) {
        String version;

        try {
            version = UserAction.getSDKVersion();

        } catch (Exception e) {
            e.printStackTrace();
            String error = e.getMessage();
            try {
                // the failing class and method are taken from the exception message and called reflectively
                error = error.substring(error.indexOf("com"), error.indexOf("("));
                // For a message containing "com.example.Sdk.getVersion(", the slice is
                // "com.example.Sdk.getVersion", which gives class "com.example.Sdk" and method
                // "getVersion".
                String clsName = error.substring(0, error.lastIndexOf('.'));
                String method = error.substring(error.lastIndexOf('.') + 1);
                Class clazz = Class.forName(clsName);
                Object receiver = null;
                try {
                    // The receiver comes from a public Context constructor if there is one;
                    // otherwise a(Context) is called with a null target, which works only when
                    // that method is static.
                    Constructor con = clazz.getConstructor(Context.class);
                    con.setAccessible(true);
                    receiver = con.newInstance(context);
                } catch (Exception e2) {
                    Method m = clazz.getDeclaredMethod("a", Context.class);
                    receiver = m.invoke(null, context);

                }
                Method m = clazz.getMethod(method);
                version = (String) (m.invoke(receiver));
            } catch (Exception e1) {
                e1.printStackTrace();
                // A null message, a missing "com" or "(", or any reflective failure ends here and
                // leaves version null, so no tunnel is registered.
                version = null;
            }
        }

        // 版本号大于等于 3.1.2 即可使用
        if (version != null && isVersionAtLeast(version, "3.1.2")) {
            tunnelRegistered = true;
            TunnelInfo tunnel = new TunnelInfo("YOUR_BEACON_APP_KEY", "", "");
            UserAction.registerTunnel(tunnel);
        }
    }

    /**
     * 上报自定义事件
     *
     * @param eventCode 上报的自定义事件码
     * @param params    需要上报的自定义参数
     */
    public static void onUserAction(String eventCode, Map<String, String> params, boolean realTime, boolean isSuccess) {
        if (tunnelRegistered) {
            UserAction.onUserActionToTunnel("YOUR_BEACON_APP_KEY", eventCode, params, realTime, isSuccess);
        }
    }

    /**
     * @param currentVer 版本号 eg：3.1.2.4
     * @param target     比较的版本号：eg：3.1.2
     */
    private static boolean isVersionAtLeast(String currentVer, String target) {
        String[] cur = currentVer.trim().split("\\.");
        String[] tgt = target.trim().split("\\.");
        for (int i = 0; i < Math.max(cur.length, tgt.length); i++) {
            int c = i < cur.length ? versionPart(cur[i]) : 0;
            int t = i < tgt.length ? versionPart(tgt[i]) : 0;
            if (c != t) {
                return c > t;
            }
        }
        return true;
    }

    private static int versionPart(String part) {
        // Keeps only the leading digits, so "2-beta" gives 2 and "beta" gives 0; a digit run too
        // large for an int makes parseInt throw NumberFormatException.
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
