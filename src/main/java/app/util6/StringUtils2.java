package app.util6;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 字符串工具类
 */

public class StringUtils2 {

    /**
     * Holds -1 until a package lookup succeeds, and only values above zero are served from it, so
     * a failed lookup is tried again on the next call.
     */
    private static int cachedVersionCode = -1;

    /**
     * unicode转义
     */
    public static String escapeUnicode(String input) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(input, null, 90950228814863L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Text with no matching character is returned as is; once one is found, every character,
        // ASCII included, is escaped.
        if (!containsChinese(input))
            return input;
        StringBuilder resultUnicode = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            String hexUnicode = Integer.toHexString(input.charAt(i));
            if (hexUnicode.length() == 3)
                hexUnicode = "0" + hexUnicode;
            else if (hexUnicode.length() == 2)
                hexUnicode = "00" + hexUnicode;
            else if (hexUnicode.length() == 1)
                hexUnicode = "000" + hexUnicode;
            resultUnicode.append("\\u" + hexUnicode);
        }
        return resultUnicode.toString();
    }

    /**
     * 客户端参数签名
     */
    public static String signParams(long time, String appId, int param1, String uid) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(time, appId, param1, uid, null, 90937343912972L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        EncryptUtils encry = new EncryptUtils();
        // The fields are joined without separators in the order time, appId, param1, uid, so 1000,
        // a, 2, u gives 1000a2u; EncryptUtils then transforms that and the result is lowercased.
        StringBuilder builder = new StringBuilder(String.valueOf(time))
                .append(appId).append(String.valueOf(param1))
                .append(uid);
        return encry.encrypt(builder.toString()).toLowerCase();
    }

    /**
     * 获取应用的VersionCode
     *
     * @param context context
     * @return versionCode
     */
    /**
     * A device field ready to go into a report: null becomes "", and spaces become "_" so the
     * field stays one token.
     */
    public static String normalize(String value) {
        // Trimming comes first, so whitespace at the ends is dropped instead of becoming
        // underscores, and each run of inner whitespace becomes one underscore: '  a  b ' gives
        // a_b.
        return value == null ? "" : value.trim().replaceAll("\\s+", "_");
    }

    public static int getVersionCode(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 90941638880269L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // The debug override is checked before the cache, so it wins even after a real lookup has
        // been cached.
        if (DebugLog.isDebugEnabled() && DefaultPrefs.getInstance()
                .isDebugVersionCodeEnabled())
            return SystemUtils.getVersionCode();

        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            cachedVersionCode = info.versionCode;
            return cachedVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.reportError(e);
        } catch (RuntimeException e) {
            DebugLog.reportError(e);
            return -1;
        }
        // This line is reached only after NameNotFoundException and returns 0, while a
        // RuntimeException returns -1; neither value is cached.
        return versionCode;
    }

    @Deprecated
    public static String mapToJsonString(Map map) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(map, null, 90967408684555L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // A null or empty map yields an empty string, not {}.
        if (map == null || map.size() == 0) return "";

        String jsonStr = "{";
        Set set = map.entrySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            Map.Entry mEntry = (Map.Entry) iterator.next();
            jsonStr += "\"" + mEntry.getKey() + "\":";
            // Integer and Long values are written bare; any other value, null included, is quoted
            // using its string form.
            if (mEntry.getValue() instanceof Integer || mEntry.getValue() instanceof Long) {
                jsonStr += mEntry.getValue() + ",";
            } else {
                jsonStr += "\"" + mEntry.getValue() + "\",";
            }
        }
        // Cuts the comma after the last entry: {a=1, b=x} builds {"a":1,"b":"x",}, which becomes
        // {"a":1,"b":"x"}.
        jsonStr = jsonStr.substring(0, jsonStr.lastIndexOf(",")) + "}";
        return jsonStr;
    }

    public static String toJson2(HashMap data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 90971703651852L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // A new Gson instance is built on every call.
        return new Gson().toJson(data);
    }


    public static boolean containsChinese(String input) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(input, null, 90954523782664L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }


        // Returns at the first character in range; an empty string gives false, and a null input
        // throws NullPointerException.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= 0x4E00 && c <= 0x29FA5) {
                return true;
            }
        }
        return false;
    }


    public static boolean containsChineseXor(String input, int n) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(input, n, null, 90958818749961L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Each character is XORed with n before the same range test that containsChinese uses,
            // so an n of 0 behaves like that method.
            int xorResult = c ^ n;
            if (xorResult >= 0x4E00 && xorResult <= 0x29FA5) {
                return true;
            }
        }
        return false;
    }

    public static double getDisplayWidth(String text) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(text, null, 90963113717258L);
            if (result.isSupported) {
                return (Double) result.result;
            }
        }

        double visiblePos = 0;
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            visiblePos += c.matches("[\u4e00-\u9fa5]") ? 2 : 1;
        }
        visiblePos = Math.ceil(visiblePos);
        return visiblePos;
    }
}
