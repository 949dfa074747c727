/*
 * Carries the outcome of a request: an integer error code with its message, a Bundle of extras and
 * a typed result. extras is non-null after every constructor, since each one supplies a new Bundle
 * when none is given. getExtras returns the stored Bundle itself, so callers write into it
 * directly. setError and setResult return this so calls can be chained.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

import android.os.Bundle;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ProcessResponse<T> {
    /**
     * Stays 0, and errorMsg stays null, unless set by the four-argument constructor or by
     * setError.
     */
    private int errorCode;
    private String errorMsg;
    private Bundle extras;
    private T result;

    public ProcessResponse() {
        this.extras = new Bundle();
    }

    public ProcessResponse(int i, String str, Bundle bundle, T t) {
        this.errorCode = i;
        this.errorMsg = str;
        // A null bundle is replaced here. For example, new ProcessResponse(0, null, null, x) still
        // ends up with an empty extras.
        this.extras = bundle == null ? new Bundle() : bundle;
        this.result = t;
    }

    public ProcessResponse(T t) {
        this();
        this.result = t;
    }

    public int getErrorCode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262297948570142L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return this.errorCode;
    }

    /**
     * Both fields are overwritten together, so passing a null message clears the previous one even
     * when the code is unchanged.
     */
    public ProcessResponse setError(int i, String str) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(i, str, this, 262392437852188L);
            if (swordProxyResult.isSupported) {
                return (ProcessResponse) swordProxyResult.result;
            }
        }
        this.errorCode = i;
        this.errorMsg = str;
        return this;
    }

    public String getErrorMsg() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262302243537439L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return this.errorMsg;
    }

    public Bundle getExtras() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262310833472537L);
            if (swordProxyResult.isSupported) {
                return (Bundle) swordProxyResult.result;
            }
        }
        return this.extras;
    }

    public T getResult() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 262306538505240L);
            if (swordProxyResult.isSupported) {
                return (T) swordProxyResult.result;
            }
        }
        return this.result;
    }

    public ProcessResponse setResult(T t) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(t, this, 262388142884891L);
            if (swordProxyResult.isSupported) {
                return (ProcessResponse) swordProxyResult.result;
            }
        }
        this.result = t;
        return this;
    }

    @Override
    public String toString() {
        // Labels extras as mMultiResult and result as mSingleResult in the output.
        return "FAProcessResponse{mErrorCode=" + this.errorCode + ", mErrorMsg='" + this.errorMsg + "', mMultiResult=" + this.extras + ", mSingleResult=" + this.result + "}";
    }
}
