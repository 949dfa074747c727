package subscribers;

import com.zaltatro.common.utils.DebugLog;

import rx.Subscriber;

/**
 * A subscriber that does nothing by default: callers override only the events they need. An
 * error that reaches it is logged, so a stream with no error handling still leaves a trace.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An override of onError that skips super drops this log.
        DebugLog.printException(e);
    }

    @Override
    public void onNext(T t) {
    }
}
