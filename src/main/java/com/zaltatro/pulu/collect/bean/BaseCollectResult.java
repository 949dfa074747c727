/*
 * Generic response wrapper holding a status, an error code and message, and a typed payload. Only
 * getData goes through the SwordProxy check; the other getters return their fields directly.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseCollectResult<T> implements INoProguard {

    private String errmsg;
    private T data;
    private int status;
    private int error_code;

    public T getData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39436390299149L);
            if (result.isSupported) {
                // Unchecked cast: a payload of the wrong type only fails where the caller first
                // uses it as T.
                return (T) result.result;
            }
        }
        return data;
    }

    public int getErrcode() {
        return this.error_code;
    }

    public String getErrmsg() {
        return this.errmsg;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return "BaseCollectResult{errmsg='" + this.errmsg + '\'' + ", data=" + this.data + ", error_code=" + this.error_code + ", status=" + this.status + '}';
    }
}
