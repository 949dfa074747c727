/*
 * Gson model for a third-party bind verification reply with status, error_code and errmsg, plus
 * data holding verify_type and verify_data.login_mobile.
 */
package com.zaltatro.common.useraccount.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class ThirdBindVerifyTypeResponse implements PtcBaseEntity {
    public int status;

    /**
     * JSON key error_code fills errcode, and the unannotated fields use their own names as keys.
     */
    @SerializedName("error_code")
    public int errcode;

    public String errmsg;

    public Data data;

    public static class Data implements PtcBaseEntity{
        @SerializedName("verify_data")
        public VerifyData verifyData;
        @SerializedName("verify_type")
        public int verifyType;

        public static class VerifyData implements PtcBaseEntity{
            @SerializedName("login_mobile")
            public String loginMobile;
        }
    }
}
