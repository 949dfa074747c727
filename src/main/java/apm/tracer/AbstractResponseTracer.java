/*
 * Adds response-derived fields to a parameterised tracer before its measurement ends. On error,
 * toApmError turns the Throwable into NetApmData and hands it to finish. finish records a "para"
 * value and then defers to ParamApmTracer.finish, which calls stop(); stop() dispatches back to
 * this class's stopAt. That stopAt records the interface URL before the parent flushes its params
 * and closes the phase. The URL must therefore be set before the tracer stops, since the base
 * tracer drops values put after stopping.
 */
package apm.tracer;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.apm2.NetApmData;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.ListUtil;
import com.zalnelor.common.protocol.entity.IResponseApmTracer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 带返回信息的Tracer
 */
public abstract class AbstractResponseTracer<Response> extends ParamApmTracer implements IResponseApmTracer<Response> {
    /**
     * Kept until stopAt, where a non-empty value is recorded under "interfaceurl"; a null or empty
     * value is skipped.
     */
    private String interfaceUrl;

    public AbstractResponseTracer(@NonNull ApmDataEnum dataType) {
        super(dataType);
    }

    @Override
    public void onError(Throwable throwable) {
        // When SwordSwitches.switches1 is non-null and the proxy reports the call as supported,
        // the method returns without running its own body; the other methods here open with the
        // same gate.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(throwable, this, 61997853841418L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }

        finish(toApmError(throwable));
    }

    @Override
    public void stopAt(@IntRange(from = 0L) long endTime) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(endTime, this, 61993558874121L).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(interfaceUrl)) {
            putParam("interfaceurl", interfaceUrl);
        }
        super.stopAt(endTime);
    }

    @Override
    public void finish(@Nullable NetApmData apmData) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(apmData, this, 62002148808715L).isSupported) {
            return;
        }

        if (apmData != null) {
            // The error message takes priority over the report key: an errMsg of "timeout" gives
            // para "timeout", while an empty errMsg falls back to getReportKey().
            String para = TextUtils.isEmpty(apmData.getErrMsg()) ? apmData.getReportKey() : apmData.getErrMsg();
            if (!TextUtils.isEmpty(para)) {
                putParam("para", para);
            }
        }
        super.finish(apmData);
    }

    public NetApmData toApmError(Throwable throwable) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(throwable, this, 62006443776012L);
            if (swordProxyResult.isSupported) {
                return (NetApmData) swordProxyResult.result;
            }
        }

        // A null throwable yields null, so finish then records no para, te, fs or position, only
        // the state flag.
        return throwable != null ? Utils.toApmErrorWithCause(throwable) : null;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(interfaceUrl, this, 61984968939023L).isSupported) {
            return;
        }

        this.interfaceUrl = interfaceUrl;
    }

    public void setInterfaceUrlFromArray(String[] arr) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(arr, this, 61989263906824L).isSupported) {
            return;
        }

        // Only the element at index 0 is used, and the rest of the array is ignored.
        this.setInterfaceUrl(ListUtil.getArrayItemOrNull(arr, 0));
    }
}
