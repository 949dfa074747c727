/*
 * Classifies an IServerResponse as success or failure for the response tracer. A non-null response
 * whose isSuccess() is true runs the handleSuccess hook and then markSuccess. Any other response
 * reaches finish with an "E2" error. errorForCode builds that error from the response code, or
 * defaultError does when the response is null.
 */
package apm.tracer;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.apm2.NetApmData;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zalnelor.common.protocol.entity.IServerResponse;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ServerResponseTracer<T> extends AbstractResponseTracer<IServerResponse<T>> {
    public ServerResponseTracer(@NonNull ApmDataEnum dataType) {
        super(dataType);
    }

    /**
     * Any int is accepted: code -1 gives NetApmData("E2", "-1", 102).
     */
    public static NetApmData errorForCode(@IntRange(from = Integer.MIN_VALUE) int code) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(code, null, 62066573319178L);
            if (swordProxyResult.isSupported) {
                return (NetApmData) swordProxyResult.result;
            }
        }

        return new NetApmData("E2", String.valueOf(code), 102);
    }

    public static NetApmData defaultError() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 62070868286475L);
            if (swordProxyResult.isSupported) {
                return (NetApmData) swordProxyResult.result;
            }
        }

        // Used when no response object exists at all, for example when the observable completed
        // without emitting.
        return new NetApmData("E2", String.valueOf(900), 101);
    }

    @Override
    public void onResponse(IServerResponse<T> response) {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(response, this, 62057983384584L).isSupported) {
            return;
        }
        if (response != null && response.isSuccess()) {
            handleSuccess(response);
            markSuccess();
        } else {
            finish(response != null ? ServerResponseTracer.errorForCode(response.getCode()) : defaultError());
        }
    }

    /**
     * Subclasses can override this hook to inspect a successful response; it runs before
     * markSuccess while the tracer is still running, so putParam calls made here are recorded.
     */
    public void handleSuccess(@NonNull IServerResponse<T> response) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(response, this, 62062278351881L).isSupported) {
            return;
        }
    }
}
