/*
 * A generic envelope for a login reply: an int code, which Gson fills from the JSON key
 * error_code, and a payload of type T. Accessors first offer their call to SwordProxy and return
 * its result when it reports isSupported. toString prints both fields.
 */
package com.zaltatro.common.useraccount.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LoginResponse<T> implements PtcBaseEntity {
    /**
     * Without this annotation, Gson would look for a key named code and leave the field at 0.
     */
    @SerializedName("error_code")
    private int code;
    /**
     * Unannotated, so Gson matches the key data; the concrete T comes from the type the caller
     * parses with.
     */
    private T data;

    public int getCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95339685456909L);
            if (result.isSupported) {
                return (Integer)result.result;
            }
        }

        return code;
    }

    public T getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95348275391503L);
            if (result.isSupported) {
                return (T)result.result;
            }
        }

        return data;
    }

    public void setCode(int code) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(code, this, 95343980424206L);
            if (result.isSupported) {
                return;
            }
        }

        this.code = code;
    }

    public void setData(T data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 95352570359304L);
            if (result.isSupported) {
                return;
            }
        }

        this.data = data;
    }

    @Override
    public String toString() {
        // Reads the fields directly, skipping the proxy, and prints a null data as the text null.
        return "Response{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
