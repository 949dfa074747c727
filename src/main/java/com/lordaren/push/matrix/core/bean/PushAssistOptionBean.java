package com.lordaren.push.matrix.core.bean;

import com.lordaren.push.internal.serial.SerialName;

import java.io.Serializable;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

/**
 * 上传辅助选项的数据类。
 */
@SdkMark(code = 82)
public class PushAssistOptionBean implements Serializable {

    @SerialName(value = "appid")
    public int appId;
    @SerialName(value = "device_id")
    public String uniqueID;
    /**
     * An int on the wire, not a boolean, matching the "no_assist" key in the pull response.
     */
    @SerialName(value = "no_assist")
    public int disableAssist;

    static {
        SdkLoadIndicator_82.trigger();
    }

    public int getAppId() {
        return appId;
    }

    public int getDisableAssist() {
        return disableAssist;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDisableAssist(int disableAssist) {
        this.disableAssist = disableAssist;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public String toString() {
        // The printed name differs from the class name, so search logs for "SendAssistOptionBean".
        return "SendAssistOptionBean{" +
                "appId=" + appId +
                ", uniqueID='" + uniqueID + '\'' +
                ", disableAssist=" + disableAssist +
                '}';
    }
}
