/*
 * Singleton front for the statistics backend that forwards every call to the ApmStatisticsMgr
 * instance bound in its constructor. The only exception is that the three end-time methods first
 * swap the value -2 for the current SystemClock.elapsedRealtime. All tracking calls in ApmData go
 * through this proxy rather than the manager.
 */
package com.zaltatro.svapm.core.apm;

import android.os.SystemClock;

public class ApmStatisticsProxy implements IApmStatisticsMgr {

    private static volatile ApmStatisticsProxy INSTANCE;
    private IApmStatisticsMgr delegate;

    private ApmStatisticsProxy() {
        // Creating the proxy also creates the manager singleton, which makes the process-wide
        // sampling draw.
        delegate = ApmStatisticsMgr.getInstance();
    }

    public static ApmStatisticsProxy getInstance() {
        if (INSTANCE == null) {
            synchronized (ApmStatisticsProxy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApmStatisticsProxy();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void setEndTime(ApmData data, long endTime) {
        // -2 means now: an endTime of -2 becomes the current elapsedRealtime, while any other
        // value, including other negatives, passes through unchanged.
        if (-2 == endTime) endTime = SystemClock.elapsedRealtime();
        delegate.setEndTime(data, endTime);
    }

    @Override
    public boolean isStarted(ApmData data) {
        return delegate.isStarted(data);
    }

    @Override
    public void checkAndSend(ApmData data) {
        delegate.checkAndSend(data);
    }

    @Override
    public void setSuccess(ApmData data, boolean success) {
        delegate.setSuccess(data, success);
    }

    @Override
    public void cancel(ApmData data) {
        delegate.cancel(data);
    }

    @Override
    public void addKeyValue(ApmData data, String key, String value) {
        delegate.addKeyValue(data, key, value);
    }

    @Override
    public boolean containsRequest(ApmData data) {
        return delegate.containsRequest(data);
    }

    @Override
    public void reportNetQuality(NetQualityEntity entity) {
        delegate.reportNetQuality(entity);
    }

    @Override
    public void endRequest(ApmData data, long requestEndTime) {
        // Same -2 substitution as in setEndTime.
        if (-2 == requestEndTime) requestEndTime = SystemClock.elapsedRealtime();
        delegate.endRequest(data, requestEndTime);
    }

    @Override
    public boolean isLoading(ApmData data) {
        return delegate.isLoading(data);
    }

    @Override
    public void endLoadViews(ApmData data, long viewsRequestEndTime) {
        if (-2 == viewsRequestEndTime) viewsRequestEndTime = SystemClock.elapsedRealtime();
        delegate.endLoadViews(data, viewsRequestEndTime);
    }
}
