/*
 * Entry point that must be initialized with a Context before the player is used; the first use of
 * the class also loads the native libraries through JniUtils. init stores the application context
 * once and hands it to VideoCacheEntry and AppEnvironment. It then starts a background thread that
 * checks HEVC support, queries the supported heights for width 1080 and reports them. The rest is
 * static configuration: two H.265 csd0 reuse modes that default to -1, the predrop-packet switch
 * that defaults to true, and a debug flag read from SdkConstants.
 */
package com.zaltatro.svplayer;

import android.app.Application;
import android.content.Context;

import app.sdk.SdkConstants;

import appenv.AppEnvironment;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.api.SVPlayerUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 使用接口前调用SVPlayerEntry.init(context)初始化上下文
 */
public class SVPlayerEntry {
    static {
        // The static initializer runs on the first use of the class, so the native libraries are
        // loaded before any method here runs.
        JniUtils.loadLibrarys();
    }

    private static final String TAG = VideoCacheEntry.class.getSimpleName();
    /**
     * Application context set once by init; it stays null until init succeeds.
     */
    public static Context sAppContext;
    private static boolean isPredropPacketEnable = true;
    private static int h265Csd0Mode = -1;
    private static int h265Csd0GoodMode = -1;

    //源视频h265 csd0复用方式，(-1)默认
    public static int getH265Csd0Mode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 224102803837977L);
            if (f.isSupported) {
                return (Integer) f.result;
            }
        }
        return h265Csd0Mode;
    }

    public static void setH265Csd0Mode(final int h265Csd0Mode) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(h265Csd0Mode, null, 224098508870680L).isSupported) {
            return;
        }
        SVPlayerEntry.h265Csd0Mode = h265Csd0Mode;
    }

    //良好视频h265 csd0复用方式，(-1)默认
    public static int getH265Csd0GoodMode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 224111393772571L);
            if (f.isSupported) {
                return (Integer) f.result;
            }
        }
        return h265Csd0GoodMode;
    }

    public static void setH265Csd0GoodMode(final int h265Csd0Mode) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(h265Csd0Mode, null, 224107098805274L).isSupported) {
            return;
        }
        SVPlayerEntry.h265Csd0GoodMode = h265Csd0Mode;
    }

    public static void init(Context context) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(context, null, 224077034033691L).isSupported) {
            return;
        }
        // This guard makes init a one-time call: later calls, null contexts and contexts without
        // an application context are ignored.
        if (sAppContext == null && context != null && context.getApplicationContext() != null) {
            sAppContext = context.getApplicationContext();
            VideoCacheEntry.init(sAppContext);
            initSVPlayerStatistics(sAppContext);
            // Codec probing runs on a new thread so that init returns without waiting for
            // capability queries.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SVPlayerUtils.isHevcSupported(sAppContext);
                    // The returned array must hold at least two elements, because index 1 is
                    // reported against width 1080.
                    int[] maxSize = SVPlayerUtils.getSupportedHeightsForW(sAppContext, 1080);
                    //上报硬解能力
                    SVPlayerStatistics.reportMediaCodecWH(1080, maxSize[1]);
                }
            }).start();
        }
    }

    private static void initSVPlayerStatistics(Context appContext) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(appContext, null, 224081329000988L).isSupported) {
            return;
        }
        // The cast expects an Application; init only passes the value from
        // getApplicationContext().
        AppEnvironment.setApplication((Application) appContext);
    }

    public static boolean isDebug() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 224085623968285L);
            if (f.isSupported) {
                return (Boolean) f.result;
            }
        }
        // The value comes from SdkConstants.isEnabled(), not from a field of this class.
        return SdkConstants.isEnabled();
    }

    public static boolean isPredropPacketEnable() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 224089918935582L);
            if (f.isSupported) {
                return (Boolean) f.result;
            }
        }
        return isPredropPacketEnable;
    }

    public static void setPredropPacketEnable(boolean value) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(value, null, 224094213902879L).isSupported) {
            return;
        }
        isPredropPacketEnable = value;
    }
}
