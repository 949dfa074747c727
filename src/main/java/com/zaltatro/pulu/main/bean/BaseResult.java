/*
 * Generic envelope pairing a payload of type T with an error code, an error message and a status.
 * Only getData passes through the SwordProxy hook; the other three getters return their fields
 * directly.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseResult<T> implements INoProguard {

    private T data;
    private int errcode;
    private String errmsg;
    private int status;

    public T getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35596689479183L);
            if (result.isSupported) {
                // Because T is erased, this cast checks nothing here, so a proxy result of the
                // wrong type fails only where the caller uses it as T.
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
