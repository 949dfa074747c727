/*
 * Reads a push app id from the application's manifest meta-data under one fixed key and returns
 * the trimmed value as a string. It returns an empty string when the meta-data or key is absent or
 * the lookup throws. Both methods first let SwordProxy answer when SwordSwitches.switches2 is set.
 */
package push3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class PuluPushConfig {

    public static String getPushAppId(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, null, 156530083898900L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return readMetaData(context, "com.zaltatro.pulu.push.huawei_app_id");
    }

    private static String readMetaData(Context context, String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, key, null, 156534378866197L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // Missing meta-data, a missing key and a caught exception all yield "", so callers can
            // only check for an empty result.
            if (metaData == null) return "";
            Object value = metaData.get(key);
            // String.valueOf also covers non-string meta-data such as an Integer. The result is
            // trimmed, so " abc " becomes "abc".
            return value == null ? "" : String.valueOf(value).trim();
        } catch (Exception e) {
            DebugLog.logErrorWithTag("PuluPushConfig", "Unable to read " + key + ": " + e.getMessage());
            return "";
        }
    }
}
