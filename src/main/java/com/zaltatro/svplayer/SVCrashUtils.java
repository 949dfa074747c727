/*
 * Process-wide holder for two callbacks, a crash listener and an ERM report listener, which the
 * host sets and player code uses to forward Throwables. Each report is dropped silently when its
 * listener or the error is null, so reports made before the setters run are lost. Each method
 * first offers its arguments to SwordProxy and returns early when it reports the call as
 * supported.
 */
package com.zaltatro.svplayer;

import android.util.Log;

import com.zaltatro.svplayer.api.ICrashListener;
import com.zaltatro.svplayer.api.IERMReportListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * SV播放器异常处理
 */
public class SVCrashUtils {
    private static final String TAG = "SVCrashUtils";
    /**
     * volatile so that a listener set on one thread is seen by the threads that later report
     * crashes.
     */
    private volatile ICrashListener mCrashListener = null;

    private IERMReportListener mERMReportListener = null;

    private static SVCrashUtils instance;

    /**
     * Lazily creates the single instance with a second check inside the class lock, so concurrent
     * first calls share one object.
     */
    public static SVCrashUtils getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult f = SwordProxy.proxy0Arg(null, 224055559196702L);
            if (f.isSupported) {
                return (SVCrashUtils) f.result;
            }
        }
        if (instance == null) {
            synchronized (SVCrashUtils.class) {
                if (instance == null) {
                    instance = new SVCrashUtils();
                }
            }
        }
        return instance;
    }

    public void reportERM(Throwable error, final String path) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(error, path, this, 224072739066394L).isSupported) {
            return;
        }
        if (mERMReportListener != null && error != null) {
            // Sends one string, so path "decode" with message "oom" gives "decode errMsg:oom".
            mERMReportListener.report(path + " errMsg:" + error.getMessage());
        }
    }

    /**
     * 上报bugtree
     */
    public void sendCrashToBugTree(Throwable error, final String path) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(error, path, this, 224064149131800L).isSupported) {
            return;
        }
        if (mCrashListener != null && error != null) {
            // Passes the Throwable itself with a tag, so message "oom" and path "decode" give
            // "SV-oom-decode".
            mCrashListener.sendSVCrashToBugTree(error, "SV-" + error.getMessage() + "-" + path);
        }
    }

    public void setCrashListener(ICrashListener crashListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(crashListener, this, 224059854163999L).isSupported) {
            return;
        }
        mCrashListener = crashListener;
        // Logs the listener's toString so you can confirm that registration happened.
        Log.i(TAG, "setCrashListener: " + mCrashListener);
    }

    public void setERMReportListener(IERMReportListener reportListener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(reportListener, this, 224068444099097L).isSupported) {
            return;
        }
        mERMReportListener = reportListener;
    }
}
