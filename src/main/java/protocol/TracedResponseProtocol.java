/*
 * Base for response protocols whose execution is paired with a per-request tracer. execute asks
 * the subclass for a tracer, hands that same tracer to doExecute, and binds it to the resulting
 * Observable through TracerObserver.bind. Callers go through execute, which SwordProxy may take
 * over, while subclasses implement createTracer and doExecute.
 */
package protocol;

import androidx.annotation.NonNull;

import com.zalnelor.common.protocol.base.BaseResponseProtocol;
import com.zalnelor.common.protocol.entity.IResponseApmTracer;
import com.zalnelor.common.protocol.entity.IServerResponse;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import apm.tracer.TracerObserver;

import rx.Observable;

/**
 * 可tracer的请求
 *
 */
public abstract class TracedResponseProtocol<Request, Response, Tracer extends IResponseApmTracer<IServerResponse<Response>>> extends BaseResponseProtocol<Request, Response> {
    public TracedResponseProtocol(Class<? extends IServerResponse> responseClz) {
        super(responseClz);
    }

    public abstract Tracer createTracer(@NonNull Request request);

    public Observable<IServerResponse<Response>> execute(@NonNull Request request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, this,
                    61916249461263L);
            if (result.isSupported) {
                return (Observable<IServerResponse<Response>>) result.result;
            }
        }
        // The tracer is created before doExecute so the subclass works with the same instance that
        // gets bound to the returned Observable.
        Tracer tracer = createTracer(request);
        return TracerObserver.bind(tracer, doExecute(request, tracer));
    }


    public abstract Observable<IServerResponse<Response>> doExecute(@NonNull Request request, Tracer tracer);

}
