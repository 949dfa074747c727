package rxbase;

import rx.Subscriber;

/**
 * A subscriber that hands each value it receives to onSuccess.
 */
public abstract class Emitter<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        // Only values are forwarded; onError and onCompleted are left to the subclass.
        onSuccess(t);
    }

    public abstract void onSuccess(T t);
}
