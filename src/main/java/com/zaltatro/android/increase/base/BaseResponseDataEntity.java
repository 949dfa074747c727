/*
 * A generic Gson-mapped response envelope holding an error code, a message, a status and a typed
 * data payload. isReqSuccess() treats only status 1 as success and does not look at errCode.
 */
package com.zaltatro.android.increase.base;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class BaseResponseDataEntity<T> implements PtcBaseEntity{

    /**
     * Filled from errcode, err_code or error_code, whichever key the JSON carries.
     */
    @SerializedName(value = "errcode", alternate = {"err_code", "error_code"})
    private int errCode;

    @SerializedName(value = "error", alternate = "errmsg")
    private String error;

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public boolean isReqSuccess() {
        return status == 1;
    }
}
