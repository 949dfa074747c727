/*
 * Carries a task's outcome: a typed result value, an error code and the step at which an error
 * occurred. All three are set through plain setters and read through getters, each of which defers
 * to SwordProxy when it supports the call.
 */
package com.zaltatro.modulesv.api.task;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TaskResult<T> {
    private T mResult = null;
    /**
     * Zero until set; nothing in this class links it to the error code.
     */
    private int mErrorStep = 0;
    private int mErrorCode = 0;

    public int getErrorCode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 217896576002588L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return mErrorCode;
    }

    public int getErrorStep() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 217905165937182L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return mErrorStep;
    }

    public T getResult() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 217887986067994L);
            if (proxyResult.isSupported) {
                return (T) proxyResult.result;
            }
        }
        return mResult;
    }

    public boolean isSuccess() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 217883691100697L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Success needs both a zero error code and a non-null result, so a fresh instance is not
        // successful until setResult() gets a value. Example: result "ok" with code 0 gives true;
        // the same result with code 3, or a null result with code 0, gives false.
        return mErrorCode == 0 && null != mResult;
    }

    public void setErrorCode(int errorCode) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(errorCode, this, 217900870969885L).isSupported) {
            return;
        }
        mErrorCode = errorCode;
    }

    public void setErrorStep(int errorStep) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(errorStep, this, 217909460904479L).isSupported) {
            return;
        }
        mErrorStep = errorStep;
    }

    public void setResult(T mResult) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(mResult, this, 217892281035291L).isSupported) {
            return;
        }
        this.mResult = mResult;
    }

}
