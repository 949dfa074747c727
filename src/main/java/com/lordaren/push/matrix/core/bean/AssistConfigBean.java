package com.lordaren.push.matrix.core.bean;

import com.lordaren.push.internal.serial.SerialName;

import java.io.Serializable;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

/**
 * 「承接｜被承接」App 服务端下发的数据类。
 */
@SdkMark(code = 82)
public class AssistConfigBean implements Serializable {

    /**
     * These SerialName values are the wire keys sent by the server. Renaming a field is harmless,
     * but changing a value breaks parsing.
     */
    @SerialName(value = "appid")
    public int appId = 0;
    @SerialName(value = "package")
    public String packageName;
    @SerialName(value = "activity_class")
    public String activityClassName;
    @SerialName(value = "instrumentation_class")
    public String instrumentationClassName;
    @SerialName(value = "content_provider_uri")
    public String contentProviderUri;
    @SerialName(value = "content_provider_uri_callback")
    public String contentProviderUriCallback;
    /**
     * The field name starts with a capital letter, but the accessors are getPriority and
     * setPriority.
     */
    @SerialName(value = "priority")
    public int Priority = 0;
    /**
     * A value in milliseconds, defaulting to 0.
     */
    @SerialName(value = "delay_ms")
    public int delayMS = 0;

    /**
     * 若作为承接方，其代表我的的appId
     */
    public int myAppId = 0;
    /**
     * 若作为承接方，其代表我的的唯一设备ID
     */
    public String myDeviceId;
    /**
     * 每次「被承接｜承接」的唯一ID。
     */
    public String assistId;
    /**
     * 当前App是否为存活。
     */
    public int isAlive = 0;
    /**
     * 当前App当前的保活累计时间。
     */
    public int aliveTime = 0;
    /**
     * 当前App被承接进程的前后台状态。
     */
    public int assisteeForeBack = 0;

    static {
        SdkLoadIndicator_82.trigger();
    }

    /**
     * A public no-argument constructor, so the serializer can create an instance before filling
     * the fields.
     */
    public AssistConfigBean() {
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public int getAliveTime() {
        return aliveTime;
    }

    public int getAppId() {
        return appId;
    }

    public String getAssistId() {
        return assistId;
    }

    public int getAssisteeForeBack() {
        return assisteeForeBack;
    }

    public String getContentProviderUri() {
        return contentProviderUri;
    }

    public String getContentProviderUriCallback() {
        return contentProviderUriCallback;
    }

    public int getDelayMS() {
        return delayMS;
    }

    public String getInstrumentationClassName() {
        return instrumentationClassName;
    }

    public int getIsAlive() {
        return isAlive;
    }

    public int getMyAppId() {
        return myAppId;
    }

    public String getMyDeviceId() {
        return myDeviceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPriority() {
        return Priority;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public void setAliveTime(int aliveTime) {
        this.aliveTime = aliveTime;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public void setAssisteeForeBack(int assisteeForeBack) {
        this.assisteeForeBack = assisteeForeBack;
    }

    public void setContentProviderUri(String contentProviderUri) {
        this.contentProviderUri = contentProviderUri;
    }

    public void setContentProviderUriCallback(String contentProviderUriCallback) {
        this.contentProviderUriCallback = contentProviderUriCallback;
    }

    public void setDelayMS(int delayMS) {
        this.delayMS = delayMS;
    }

    public void setInstrumentationClassName(String instrumentationClassName) {
        this.instrumentationClassName = instrumentationClassName;
    }

    public void setIsAlive(int isAlive) {
        this.isAlive = isAlive;
    }

    public void setMyAppId(int myAppId) {
        this.myAppId = myAppId;
    }

    public void setMyDeviceId(String myDeviceId) {
        this.myDeviceId = myDeviceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    @Override
    public String toString() {
        return "AssistConfigBean{" +
                "appId=" + appId +
                ", packageName='" + packageName + '\'' +
                ", activityClassName='" + activityClassName + '\'' +
                ", instrumentationClassName='" + instrumentationClassName + '\'' +
                ", contentProviderUri='" + contentProviderUri + '\'' +
                ", contentProviderUriCallback='" + contentProviderUriCallback + '\'' +
                ", Priority=" + Priority +
                ", delayMS=" + delayMS +
                ", myAppId=" + myAppId +
                ", myDeviceId='" + myDeviceId + '\'' +
                ", assistId='" + assistId + '\'' +
                ", isAlive=" + isAlive +
                ", aliveTime=" + aliveTime +
                ", assisteeForeBack=" + assisteeForeBack +
                '}';
    }
}
