/*
 * Holds process-wide collection settings as static state: fixed endpoints and ids, plus fields
 * other classes write at runtime (configId from KGConfigure.init, deviceId through
 * ReportManager.setDeviceId, uniqueUserId and dynamicParams through pushDynamicParam). Most
 * getters read straight from KGConfigure.config, so KGConfigure.init must run first; before that
 * config is null and those getters throw NullPointerException.
 */
package com.zaltatro.datacollect;

import java.util.HashMap;

import javax.annotation.Nullable;

public class DataCollectConfig {
    public static int productId = 10033;
    /**
     * Stays 0 unless init sees a nonzero configId; StarlinkTrace.trace drops events while it is 0.
     */
    public static int configId = 0;
    public static String collectUrl = "http://collect.example/v3/post";
    public static String rtUrl = "http://rt.example/v2/post";
    public static String genUrl = "http://gen.example/v2/gen";
    public static String mobileLogUrl = "http://mobilelog.example/use.php";
    /**
     * Every pushed key and value lands here, including the three keys KGConfigure also handles
     * specially; pushing the same key again overwrites the earlier value.
     */
    static HashMap<String, String> dynamicParams = new HashMap<>();
    public static String deviceId = "";
    public static String uniqueUserId = "";
    public static String platformCode = "1";


    public static String getAppId() {
        return KGConfigure.config.appId;
    }

    public static String getAppVersion() {
        return KGConfigure.config.appVersion;
    }


    public static boolean isUploadEnabled() {
        return KGConfigure.config.enableUpload;
    }

    public static String getOwnerId() {
        return KGConfigure.config.ownerId;
    }

    public static String getUuid() {
        return KGConfigure.config.uuid;
    }

    /**
     * Boxed so a caller can tell an absent access object (null) apart from a failed check (false).
     */
    @Nullable
    public static Boolean checkSecurityAccess() {
        KGConfigure.SecurityAccess securityAccess = KGConfigure.getSecurityAccess();
        if (securityAccess == null) {
            return null;
        }
        return securityAccess.check();
    }

    public static boolean isRealtime() {
        return KGConfigure.config.realtime;
    }

    public static String getPrefix() {
        return KGConfigure.config.prefix;
    }

    public static String getSourceType() {
        // Concatenating with "" turns the int source type into its decimal string, so the default
        // 1 becomes "1".
        return KGConfigure.config.sourceType + "";
    }

    public static String getChannelId() {
        return KGConfigure.config.channelId;
    }


    public static String getDynamicKey() {
        return KGConfigure.config.dynamicKey;
    }

    /**
     * The callback is asked on every call, so the value can differ between calls; with no callback
     * the value is "0".
     */
    public static String getProcessValue() {
        KGConfigure.MultiProcessCallBack callBack = KGConfigure.config.processCallback;
        if (callBack != null) {
            return "" + callBack.getValue();
        } else {
            return "0";
        }
    }

    public static String getUniqueSeed() {
        return KGConfigure.config.uniqueSeed;
    }

    public static String getSessionId() {
        return KGConfigure.config.sessionId;
    }

    public static String getUniqueUserId() {
        return uniqueUserId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getExtraInfo() {
        return KGConfigure.config.extraInfo;
    }

    public static int getSampleRate() {
        return KGConfigure.config.sampleRate;
    }
}
