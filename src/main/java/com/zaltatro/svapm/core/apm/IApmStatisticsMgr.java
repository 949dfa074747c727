package com.zaltatro.svapm.core.apm;

/**
 * Operations on statistic records, each looked up through the ApmData key.
 */
public interface IApmStatisticsMgr {

    void setEndTime(ApmData data, long endTime);

    boolean isStarted(ApmData data);

    void checkAndSend(ApmData data);

    void setSuccess(ApmData data, boolean success);

    void cancel(ApmData data);

    void addKeyValue(ApmData data, String key, String value);

    boolean containsRequest(ApmData data);

    void reportNetQuality(NetQualityEntity entity);

    void endRequest(ApmData data, long requestEndTime);

    boolean isLoading(ApmData data);

    void endLoadViews(ApmData data, long viewsRequestEndTime);
}
