package com.lordaren.push.matrix.core.bean;

import com.lordaren.push.internal.serial.SerialName;

import java.io.Serializable;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

/**
 * 拉取辅助选项的请求数据类。
 */
@SdkMark(code = 82)
public class PullAssistOptionReqBean implements Serializable {

    /**
     * The keys "appid" and "device_id" match PushAssistOptionBean, so both requests identify a
     * device the same way.
     */
    @SerialName(value = "appid")
    public int appId;
    @SerialName(value = "device_id")
    public String uniqueID;

    static {
        SdkLoadIndicator_82.trigger();
    }

    public int getAppId() {
        return appId;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public String toString() {
        return "PullAssistOptionReqBean{" +
                "appId=" + appId +
                ", uniqueID='" + uniqueID + '\'' +
                '}';
    }
}
