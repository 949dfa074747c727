/*
 * Records the timing of one monitored operation. Callers report end points for the whole
 * operation, a network request and view loading, and each is subtracted from a stored start time.
 * Once the required durations are present, the bean is handed to ApmStatisticsMgr.pushStatistic.
 * With autoSendStatic true, every end method tries to send; with it false, only
 * checkStaticOverAndSend does.
 */
package com.zaltatro.svapm.core.apm;

import android.os.SystemClock;

import log.ApmLogger;

import java.util.HashMap;

public abstract class ApmBean {
    // 子类功能类型
    // -2 表示未设置
    public int type = -2;

    // 阶段耗时
    public long totalTime = -2L;
    /**
     * Durations stay at the -2 sentinel until their end method runs, and sendIfReady and
     * isValidTime treat -2 as missing.
     */
    public long loadViewsTime = -2L;
    public long requestTime = -2L;
    public int state = 1;

    // 外部参数
    public HashMap<String, String> externalParams;

    // 开始时间
    private long startTime = -2L;


    private long startRequestTime = -2L;

    /**
     * When set, sendIfReady holds the push until the matching duration has been recorded. With
     * neither flag set, the first successful end call pushes, even before totalTime is known.
     */
    public boolean waitRequest = false;
    public boolean waitLoadViews = false;
    public boolean autoSendStatic = true;
    public float pickupPercent = -1.0F;

    public boolean hasRequestStarted() {
        return startRequestTime != -2L;
    }

    /**
     * Derives requestTime from the stored request start; if no request start is stored, only a
     * warning is logged and nothing is sent.
     */
    public void onEndRequest(long currentTime) {
        ApmLogger.d("vz-ApmBean", type + " onEndRequest currentTime" + currentTime);
        if (startRequestTime != -2L) {
            requestTime = currentTime - startRequestTime;
            if (autoSendStatic) {
                sendIfReady(true);
            }
        } else {
            ApmLogger.w("vz-ApmBean", type + " onEndRequest failed because mStartRequestTime " + startRequestTime);
        }
    }

    public boolean hasStarted() {
        return startTime != -2L;
    }

    /**
     * Same pattern as onEndRequest, but measured from the overall start time, so view loading is
     * timed from the beginning of the operation.
     */
    public void onEndLoadViews(long currentTime) {
        ApmLogger.d("vz-ApmBean", type + " onEndLoadViews currentTime" + currentTime);
        if (startTime != -2L) {
            loadViewsTime = currentTime - startTime;
            if (autoSendStatic) {
                sendIfReady(true);
            }
        } else {
            ApmLogger.w("vz-ApmBean", type + " onEndLoadViews failed because startime " + startTime);
        }
    }

    public void onEnd(long currentTime) {
        ApmLogger.d("vz-ApmBean", type + " onEnd currentTime" + currentTime);
        if (startTime != -2L) {
            totalTime = currentTime - startTime;
            if (autoSendStatic) {
                sendIfReady(true);
            }
        } else {
            ApmLogger.w("vz-ApmBean", type + " onEnd failed because startime " + startTime + " which:" + getTypeName());
        }
    }

    /**
     * Manual send path: it returns false while autoSendStatic is true, otherwise it returns
     * whether the bean was pushed.
     */
    public boolean checkStaticOverAndSend() {
        if (autoSendStatic) {
            ApmLogger.w("vz-ApmBean", "checkStaticOverAndSend failed because has setted autoSendStatic true");
            return false;
        }
        if (startTime != -2L) {
            // The start is compared with SystemClock.elapsedRealtime here, so times passed to the
            // end methods should come from the same clock; without a start, totalTime keeps its
            // previous value.
            totalTime = SystemClock.elapsedRealtime() - startTime;
        }
        return sendIfReady(true);
    }

    protected abstract String getTypeName();

    /**
     * Returns true only after pushing. Example: with waitRequest true and requestTime still -2 it
     * returns false, so a later onEndRequest must trigger the push.
     */
    private boolean sendIfReady(boolean autoSendStatic) {
        if (waitRequest && requestTime == -2L) {
            return false;
        }

        if (waitLoadViews && loadViewsTime == -2L) {
            return false;
        }
        ApmStatisticsMgr.pushStatistic(this);
        return true;
    }


    public static boolean isValidTime(long time) {
        return time != -2L;
    }

    @Override
    public String toString() {
        // Prints durations as total,request,loadViews, for example [350,120,-2] when view loading
        // never ended.
        String totalTimeStr = totalTime + "," + requestTime + "," + loadViewsTime;
        return "type:" + type + " [" + totalTimeStr + "] state " + state + ", mExternalParams " + externalParams
                + ";\t " + startTime + ", " + startRequestTime + ", mPickupPercent" + pickupPercent;
    }
}
