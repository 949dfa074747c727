/*
 * Generic response envelope that Gson fills from a reply. errcode, errmsg and status describe the
 * outcome, and data holds the typed payload. Only getData goes through the SwordProxy hook. data
 * is null when the reply carries none.
 */
package com.zalnelor.common.protocol;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseResult<T> implements INoProguard {
    private int errcode;
    private String errmsg;
    private int status;

    private T data;

    public T getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61946314232846L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }
}
