/*
 * Connects an RxJava 1 Observable to an IResponseApmTracer. attach adds this object as a
 * doOnSubscribe action, which starts the tracer. It is also added as a doOnEach observer, which
 * remembers the latest emitted item and on completion hands it to tracer.onResponse, or on error
 * forwards the throwable. The stored item belongs to one TracerObserver, so every subscription to
 * the returned Observable shares it.
 */
package apm.tracer;

import androidx.annotation.NonNull;

import com.zalnelor.common.protocol.entity.IResponseApmTracer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.Observer;
import rx.functions.Action0;

/**
 * 性能统计的Observer
 */
public class TracerObserver<T> implements Observer<T>, Action0 {
    private final IResponseApmTracer<T> tracer;
    /**
     * Holds only the last item from onNext; it stays null if the stream completes without
     * emitting.
     */
    private T response;

    public TracerObserver(IResponseApmTracer<T> tracer) {
        this.tracer = tracer;
    }

    public static <T> Observable<T> bind(IResponseApmTracer<T> tracer, Observable<T> observable) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(tracer, observable, null, 62023623645704L);
            if (swordProxyResult.isSupported) {
                return (Observable<T>) swordProxyResult.result;
            }
        }

        // A null tracer or a null observable returns the observable unchanged, with no tracing.
        return tracer != null && observable != null ? new TracerObserver<>(tracer).attach(observable) : observable;
    }

    /**
     * 绑定之后的Observable
     *
     * @param observable 原始的Observable
     * @return 带性能统计的Observable
     */
    public Observable<T> attach(@NonNull Observable<T> observable) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(observable, this, 62019328677903L);
            if (swordProxyResult.isSupported) {
                return (Observable<T>) swordProxyResult.result;
            }
        }
        // doOnSubscribe runs call() on each subscribe, so the start time is taken at subscription,
        // not at attach.
        return observable.doOnSubscribe(this).doOnEach(this);
    }

    @Override
    public void call() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 62015033710606L).isSupported) {
            return;
        }

        if (tracer != null) {
            tracer.start();
        }
    }

    @Override
    public void onCompleted() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 62010738743309L).isSupported) {
            return;
        }

        if (tracer != null) {
            tracer.onResponse(response);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (tracer != null) {
            tracer.onError(throwable);
        }
    }

    @Override
    public void onNext(T t) {
        response = t;
    }
}
