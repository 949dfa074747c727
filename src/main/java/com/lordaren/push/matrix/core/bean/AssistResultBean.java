package com.lordaren.push.matrix.core.bean;

import com.lordaren.push.internal.serial.SkipSerialization;
import com.lordaren.push.internal.serial.SerialName;
import com.lordaren.push.log.Logger;

import java.io.Serializable;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

/**
 * 「承接｜被承接」给服务器的上报的数据类。
 */
@SdkMark(code = 82)
public class AssistResultBean implements Serializable, Cloneable {
    /**
     * 上报类型
     */
    @SerialName(value = "report_type")
    public int reportType = 0;
    /**
     * 此次「被承接｜承接」的ID
     */
    @SerialName(value = "assist_id")
    public String assistId;
    /**
     * 作为承接方的appId
     */
    @SerialName(value = "assister_appid")
    public int assisterAppid = 0;
    /**
     * 作为被承接方appId
     */
    @SerialName(value = "assistee_appid")
    public int assisteeAppid = 0;
    /**
     * 作为承接方的设备id
     */
    @SerialName(value = "assister_device_id")
    public String assisterDeviceId;
    /**
     * 作为被接方的设备id
     */
    @SerialName(value = "assistee_device_id")
    public String assisteeDeviceId;
    /**
     * 「承接｜被承接」的类型。
     */
    @SerialName(value = "assist_type")
    public int assistType = 0;
    /**
     * 当前App是否存活。
     */
    @SerialName(value = "is_alive")
    public int isAlive = 0;
    /**
     * 当前App的保活累计时间。
     */
    @SerialName(value = "alive_time")
    public int aliveTime = 0;
    /**
     * 承接方进程的前后台状态。
     */
    @SerialName(value = "assister_fore_back")
    public int assisterForeBack = 0;
    /**
     * 被承接方进程的前后台状态。
     */
    @SerialName(value = "assistee_fore_back")
    public int assisteeForeBack = 0;

    /**
     * 「被承接｜承接」中止的原因。
     */
    @SerialName(value = "abort_reason")
    public int abortReason = 0;
    /**
     * ContentProvider回调，不参与序列化。
     */
    @SkipSerialization
    public String contentProviderCallback;
    /**
     * 原本的（也就是App设置的）承接类型
     */
    @SkipSerialization
    public int originalAssistType = 0;

    static {
        SdkLoadIndicator_82.trigger();
    }

    public AssistResultBean() {
    }

    /**
     * A shallow copy. The String fields are immutable, so the clone and the original do not share
     * any mutable state.
     */
    @Override
    public AssistResultBean clone() {
        AssistResultBean clone = null;
        try {
            // This cast cannot fail, because the class implements Cloneable. The catch is only
            // there to satisfy the checked exception.
            clone = (AssistResultBean) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error("AssistResultBean", "clone: ", e);
        }
        // Returns null only if the catch was taken, and that path is unreachable while the class
        // stays Cloneable.
        return clone;
    }


    public int getAbortReason() {
        return abortReason;
    }

    public int getAliveTime() {
        return aliveTime;
    }

    public String getAssistId() {
        return assistId;
    }

    public int getAssistType() {
        return assistType;
    }

    public int getAssisteeAppid() {
        return assisteeAppid;
    }

    public String getAssisteeDeviceId() {
        return assisteeDeviceId;
    }

    public int getAssisteeForeBack() {
        return assisteeForeBack;
    }

    public int getAssisterAppid() {
        return assisterAppid;
    }

    public String getAssisterDeviceId() {
        return assisterDeviceId;
    }

    public int getAssisterForeBack() {
        return assisterForeBack;
    }

    public String getContentProviderCallback() {
        return contentProviderCallback;
    }

    public int getIsAlive() {
        return isAlive;
    }

    public int getOriginalAssistType() {
        return originalAssistType;
    }

    public int getReportType() {
        return reportType;
    }

    public void setAbortReason(int abortReason) {
        this.abortReason = abortReason;
    }

    public void setAliveTime(int aliveTime) {
        this.aliveTime = aliveTime;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public void setAssistType(int assistType) {
        this.assistType = assistType;
    }

    public void setAssisteeAppid(int assisteeAppid) {
        this.assisteeAppid = assisteeAppid;
    }

    public void setAssisteeDeviceId(String assisteeDeviceId) {
        this.assisteeDeviceId = assisteeDeviceId;
    }

    public void setAssisteeForeBack(int assisteeForeBack) {
        this.assisteeForeBack = assisteeForeBack;
    }

    public void setAssisterAppid(int assisterAppid) {
        this.assisterAppid = assisterAppid;
    }

    public void setAssisterDeviceId(String assisterDeviceId) {
        this.assisterDeviceId = assisterDeviceId;
    }

    public void setAssisterForeBack(int assisterForeBack) {
        this.assisterForeBack = assisterForeBack;
    }

    public void setContentProviderCallback(String contentProviderCallback) {
        this.contentProviderCallback = contentProviderCallback;
    }

    public void setIsAlive(int isAlive) {
        this.isAlive = isAlive;
    }

    public void setOriginalAssistType(int originalAssistType) {
        this.originalAssistType = originalAssistType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    @Override
    public String toString() {
        return "AssistResultBean{" +
                "reportType=" + reportType +
                ", assistId='" + assistId + '\'' +
                ", assisterAppid=" + assisterAppid +
                ", assisteeAppid=" + assisteeAppid +
                ", assisterDeviceId='" + assisterDeviceId + '\'' +
                ", assisteeDeviceId='" + assisteeDeviceId + '\'' +
                ", assistType=" + assistType +
                ", isAlive=" + isAlive +
                ", aliveTime=" + aliveTime +
                ", assisterForeBack=" + assisterForeBack +
                ", assisteeForeBack=" + assisteeForeBack +
                ", abortReason=" + abortReason +
                ", contentProviderCallback='" + contentProviderCallback + '\'' +
                ", originalAssistType=" + originalAssistType +
                '}';
    }
}
