/*
 * Keeps one shared record of build facts: debug flag, application id, build type, flavor, version
 * code and version name. Chained setters fill it, each returning the instance, and getters read it
 * back. getInstance hands out a single lazily created instance. getShortApplicatinId turns known
 * full application ids into short codes and passes any other id through. Every method except
 * toString first lets SwordProxy take the call when SwordSwitches.switches3 is non-null and the
 * proxy reports the call as supported.
 */
package com.zaltatro.svplayer.statistics;

import android.text.TextUtils;

/**
 * description  app的buildConfig的一些信息
 */

public final class AppBulidConfig {


    /**
     * 应用ID
     */
    private static final String APPLICATIN_ID_SVPLAYER = "com.zaltatro.svplayer";

    private static final String APPLICATIN_ID_HANG_MU = "com.zaltatro.android";

    public static final String APPLICATIN_ID_DUAN_KU = "com.zaltatro.shortvideoapp";

    private static final String APPLICATIN_ID_COSAMA = "com.zaltatro.moe";

    private static final String APPLICATIN_ID_HANG_MU_COMMON = "com.zaltatro.common";

    /**
     * Short codes that getShortApplicatinId returns. The "HM" code serves two full ids.
     */
    private static final String SHORT_APPLICATIN_ID_SVPLAYER = "SV";

    private static final String SHORT_APPLICATIN_ID_HANG_MU = "HM";

    private static final String SHORT_APPLICATIN_ID_DUAN_KU = "DK";

    private static final String SHORT_APPLICATIN_ID_COSAMA = "MOE";

    /**
     * 是否有log
     */
    private boolean debug;

    /**
     * Starts as the short code "SV", not a full id. With no setter call, getShortApplicatinId
     * reaches its default branch and returns "SV" unchanged. applicatinId(...) ignores null and
     * empty input, so this field is never null.
     */
    private String applicatinId = SHORT_APPLICATIN_ID_SVPLAYER;


    /**
     * 构建类型
     */
    private String buildType;
    /**
     * 应用的产品种类
     */
    private String flavor;

    /**
     * Stays 0 until versionCode(...) is called, and any int, including a negative one, is
     * accepted.
     */
    private int versionCode = 0;

    /**
     * The default survives any empty or null versionName(...) call.
     */
    private String versionName = "0.00.00";

    /**
     * 内部类单例模式
     */
    public static AppBulidConfig getInstance() {
        // When SwordProxy handles the call, its result is returned and the holder's instance is
        // never touched.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 231597521881114L);
            if(swordProxyResult.isSupported)
                {
                return (AppBulidConfig) swordProxyResult.result;
                }
        }
        // The nested holder class is initialised on first access, so the JVM creates the instance
        // once, lazily and without explicit locking.
        return SingletonHolder.instance;
    }

    /**
     * Its static field is initialised only when getInstance first reads it.
     */
    private static class SingletonHolder {
        private static AppBulidConfig instance = new AppBulidConfig();
    }

    /**
     * Each setter returns this, so calls chain, for example
     * getInstance().debug(true).versionCode(3).versionName("1.2.0"). When the proxy handles a
     * call, its result is returned instead.
     */
    public AppBulidConfig debug(boolean debug) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(debug, this, 231601816848411L);
            if(swordProxyResult.isSupported)
                {
                return (AppBulidConfig) swordProxyResult.result;
                }
        }
        this.debug = debug;
        return this;
    }


    public AppBulidConfig applicatinId(String applicatinId) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(applicatinId, this, 231606111815708L);
            if(swordProxyResult.isSupported)
                {
                return (AppBulidConfig) swordProxyResult.result;
                }
        }
        // A null or empty id keeps the previous value. This keeps applicatinId non-null for the
        // string switch in getShortApplicatinId, which would throw on null.
        if (!TextUtils.isEmpty(applicatinId)) {
            this.applicatinId = applicatinId;
        }
        return this;
    }


    public AppBulidConfig buildType(String buildType) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(buildType, this, 231610406783005L);
            if(swordProxyResult.isSupported)
                {
                return (AppBulidConfig) swordProxyResult.result;
                }
        }
        // Unlike applicatinId and versionName, null and empty values are stored as given, and
        // toString then prints null.
        this.buildType = buildType;
        return this;
    }


    public AppBulidConfig flavor(String flavor) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(flavor, this, 231614701750302L);
            if(swordProxyResult.isSupported)
                {
                return (AppBulidConfig) swordProxyResult.result;
                }
        }
        // Stored without any check, like buildType.
        this.flavor = flavor;
        return this;
    }

    public int getVersionCode() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 231640471554588L);
            if(swordProxyResult.isSupported)
                {
                return (int) swordProxyResult.result;
                }
        }
        // Returns the field directly, so the value is 0 until versionCode(...) has run.
        return versionCode;
    }

    public String getVersionName() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 231644766521885L);
            if(swordProxyResult.isSupported)
                {
                return (java.lang.String) swordProxyResult.result;
                }
        }
        return versionName;
    }

    public AppBulidConfig versionCode(int versionCode) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(versionCode, this, 231618996717599L);
            if(swordProxyResult.isSupported)
                {
                return (AppBulidConfig) swordProxyResult.result;
                }
        }
        this.versionCode = versionCode;
        return this;
    }

    public AppBulidConfig versionName(String versionName) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(versionName, this, 231623291685400L);
            if(swordProxyResult.isSupported)
                {
                return (AppBulidConfig) swordProxyResult.result;
                }
        }
        // Empty input is ignored. For example, versionName("") keeps "0.00.00".
        if (!TextUtils.isEmpty(versionName)) {
            this.versionName = versionName;
        }
        return this;
    }



    public boolean isDebug() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 231627586652697L);
            if(swordProxyResult.isSupported)
                {
                return (boolean) swordProxyResult.result;
                }
        }
        return debug;
    }

    public String getApplicatinId() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 231631881619994L);
            if(swordProxyResult.isSupported)
                {
                return (java.lang.String) swordProxyResult.result;
                }
        }
        return applicatinId;
    }


    /**
     * Maps a full application id to a short code, for example "com.zaltatro.moe" becomes "MOE".
     */
    public String getShortApplicatinId() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 231636176587291L);
            if(swordProxyResult.isSupported)
                {
                return (java.lang.String) swordProxyResult.result;
                }
        }
        // This initial value is always replaced, because the switch has a default branch.
        String retId = "";
        // The switch compares with String.equals, so only exact, case-sensitive matches map to a
        // short code.
        switch (applicatinId) {

            case APPLICATIN_ID_SVPLAYER:
                retId = SHORT_APPLICATIN_ID_SVPLAYER;
                break;
            case APPLICATIN_ID_DUAN_KU:
                retId = SHORT_APPLICATIN_ID_DUAN_KU;
                break;
            case APPLICATIN_ID_COSAMA:
                retId = SHORT_APPLICATIN_ID_COSAMA;
                break;
            case APPLICATIN_ID_HANG_MU:
            // Both of these full ids fall through to the same "HM" code.
            case APPLICATIN_ID_HANG_MU_COMMON:
                retId = SHORT_APPLICATIN_ID_HANG_MU;
                break;
            default:
                // Unknown ids come back unchanged, for example the default "SV" or any id set by a
                // caller that is not in the table.
                retId = applicatinId;
        }
        return retId;
    }

    @Override
    public String toString() {
        // Reads the fields directly, bypassing both the getters and SwordProxy.
        return "AppBulidConfig{" +
                "  debug=" + debug +
                ", applicatinId='" + applicatinId + '\'' +
                ", buildType='" + buildType + '\'' +
                ", flavor='" + flavor + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                '}';
    }


}
