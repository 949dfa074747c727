package com.lordaren.push.matrix.core.bean;

import com.lordaren.push.internal.serial.SerialName;

import java.io.Serializable;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

/**
 * 拉取辅助选项的响应数据类。
 */
@SdkMark(code = 82)
public class PullAssistOptionRspBean implements Serializable {

    /**
     * The wire key "no_assist" holds an int flag. It is the same key PushAssistOptionBean sends.
     */
    @SerialName(value = "no_assist")
    public int disableAssist;

    static {
        SdkLoadIndicator_82.trigger();
    }

    public int getDisableAssist() {
        return disableAssist;
    }

    public void setDisableAssist(int disableAssist) {
        this.disableAssist = disableAssist;
    }

    @Override
    public String toString() {
        // The printed name differs from the class name, so search logs for
        // "GetAssistOptionRspBean".
        return "GetAssistOptionRspBean{" +
                "disableAssist=" + disableAssist +
                '}';
    }
}
