/*
 * Caller-side handle for one APM measurement that stores a numeric type, an optional tag and a
 * RequestType. Its tracking calls go to the ApmStatisticsProxy singleton, which keeps the matching
 * ApmRequest under the key from getKey. The RequestType picks which end call runs and how
 * isRunning is answered. The constructor derives the delay, load-time and auto-send flags from it,
 * and createRequest later copies them onto a new ApmRequest. Two ApmData with the same type and
 * tag share a key, so they address the same record.
 */
package com.zaltatro.svapm.core.apm;

import android.os.SystemClock;
import android.text.TextUtils;

import log.ApmLogger;

public class ApmData implements IQuota, IUploadField {

    private int type;
    private String tag = "";
    private RequestType requestType;
    private boolean needStaticDelayTime;
    private boolean needStaticLoadTime;

    private boolean autoSendStatic;

    private float pickupPercent = 10f;

    public ApmData(int type, RequestType requestType, float pickupPercent) {
        this(type, requestType, pickupPercent, "");
    }

    ApmData(int type, RequestType requestType, float pickupPercent, String tag) {
        this.type = type;
        this.tag = tag;
        this.requestType = requestType;
        // Only LOAD_TIME waits for view loading, only DELAY_TIME waits for a request, and only
        // RATE_TYPE turns auto-send off.
        this.needStaticLoadTime = requestType == RequestType.LOAD_TIME;
        this.needStaticDelayTime = requestType == RequestType.DELAY_TIME;
        this.autoSendStatic = requestType == RequestType.RATE_TYPE ? false : true;
        this.pickupPercent = pickupPercent;
    }

    public void cancel() {
        ApmStatisticsProxy.getInstance().cancel(this);
    }

    /**
     * 只针对  {@link RequestType#RATE_TIME} 和  {@link RequestType#RATE_TYPE}
     */
    public void startRate(boolean success) {
        // Any record already held for this key is dropped first. For the two rate types,
        // setSuccess then creates a fresh record carrying only the new state, so earlier putParam
        // values are lost.
        if (isRunning()) {
            cancel();
        }
        switch (requestType) {
            case RATE_TIME:
            case RATE_TYPE:
                ApmStatisticsProxy.getInstance().setSuccess(this, success);
                break;
            default:
                ApmLogger.debug("Apm", "Apm...your reuqest type can not call this <startRate> method");
                break;
        }
    }

    /**
     * 只针对{@link RequestType#RATE_TIME} 、 {@link RequestType#LOAD_TIME}、{@link RequestType#DELAY_TIME} 、{@link RequestType#DATA_TIME}
     */
    public void end() {
        // Nothing happens unless a record exists and counts as running. A RATE_TYPE record falls
        // to the default branch and logs, then is sent through checkAndSend because it is the only
        // type with auto-send off.
        if (!isRunning()) {
            return;
        }
        switch (requestType) {
            case RATE_TIME:
            case DATA_TIME:
                ApmStatisticsProxy.getInstance().setEndTime(this, SystemClock.elapsedRealtime());
                break;
            case LOAD_TIME:
                ApmStatisticsProxy.getInstance().endLoadViews(this, SystemClock.elapsedRealtime());
                break;
            case DELAY_TIME:
                ApmStatisticsProxy.getInstance().endRequest(this, SystemClock.elapsedRealtime());
                break;
            default:
                ApmLogger.debug("Apm", "Apm...your reuqest type can not call this <end> method");
                break;
        }
        if (!isAutoSendStatic()) {
            ApmStatisticsProxy.getInstance().checkAndSend(this);
        }
    }

    /**
     * 添加数据，仅在请求进行中时生效
     */
    public void putParam(String key, String value) {
        // Parameters are dropped while nothing is running, because addKeyValue would otherwise
        // create the record itself.
        if (isRunning()) {
            ApmStatisticsProxy.getInstance().addKeyValue(this, key, value);
        }
    }

    /**
     * 增加轨迹信息
     */
    public void addTraceInfo(String te, String p, int fs) {
        // Each of the three keys goes through putParam, so none is stored unless the measurement
        // is running.
        putParam("te", te);
        putParam("position", p);
        putParam("fs", String.valueOf(fs));
    }

    @Override
    public String toString() {
        return "ApmData{" +
                "mType=" + type +
                ", mTag='" + tag  +
                ", mApmRequest=" + requestType +
                ", mNeedStaticDelayTime=" + needStaticDelayTime +
                ", mNeedStaticLoadTime=" + needStaticLoadTime +
                ", mAutoSendStatic=" + autoSendStatic +
                ", mPickupPercent=" + pickupPercent +
                '}';
    }

    /**
     * getOrCreateRequest passes getKey(data) as the key, which is how later lookups find this
     * record again.
     */
    public static ApmRequest createRequest(ApmData data, String key) {
        ApmRequest request = new ApmRequest(key, data);
        request.type = data.type;
        request.waitRequest = data.isNeedStaticDelayTime();
        request.waitLoadViews = data.isNeedStaticLoadTime();
        request.autoSendStatic = data.isAutoSendStatic();
        request.pickupPercent = data.getPickupPercent();
        return request;
    }

    public static String getKey(ApmData data) {
        // Type 5 with tag "a" gives "5_a"; type 5 with an empty tag gives "5".
        return !data.tag.equals("") ? data.getType() + "_" + data.tag : String.valueOf(data.getType());
    }


    /**
     * 根据请求类型判断该统计是否仍在进行中
     */
    public boolean isRunning() {
        boolean result = false;
        // RATE_TYPE counts as running as soon as a record exists. DELAY_TIME asks
        // hasRequestStarted, and the other three ask hasStarted.
        switch (requestType) {
            case RATE_TIME:
            case DATA_TIME:
            case LOAD_TIME:
                result = ApmStatisticsProxy.getInstance().isLoading(this);
                break;
            case DELAY_TIME:
                result = ApmStatisticsProxy.getInstance().isStarted(this);
                break;
            case RATE_TYPE:
                result = ApmStatisticsProxy.getInstance().containsRequest(this);
                break;
            default:
                ApmLogger.debug("Apm", "Apm...your reuqest type can not call this <isRunning> method");
                break;
        }
        return result;
    }

    public int getType() {
        return type;
    }

    public boolean isAutoSendStatic() {
        return autoSendStatic;
    }

    public boolean isNeedStaticDelayTime() {
        return needStaticDelayTime;
    }

    public boolean isNeedStaticLoadTime() {
        return needStaticLoadTime;
    }

    public float getPickupPercent() {
        return pickupPercent;
    }


    public enum RequestType {
        RATE_TYPE,
        DATA_TIME,
        LOAD_TIME,
        DELAY_TIME,
        RATE_TIME,
        ;
    }


    private interface APM_TAG {

    }

    public static class ApmRequest extends ApmBean {
        // key tag 用于主键找请求
        private String key_tag;
        public ApmData data;

        private ApmRequest(String key_tag, ApmData data) {
            this.key_tag = key_tag;
            this.data = data;
        }

        @Override
        protected String getTypeName() {
            return "";
        }

        /**
         * Falls back to the inherited type when the tag is empty, and returns null when that type
         * is negative.
         */
        public String getKey() {
            if (!TextUtils.isEmpty(key_tag)) {
                return key_tag;
            }
            if (type >= 0) {
                return String.valueOf(type);
            }

            return null;
        }

    }

}
