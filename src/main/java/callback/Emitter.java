package callback;

import rx.Subscriber;

/**
 * A subscriber that hands each value to onResult and the stream's end to onFinish; onError stays
 * the subclass's own.
 */
public abstract class Emitter<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    /**
     * This is not called when the stream ends through onError.
     */
    public abstract void onFinish();

    public abstract void onResult(T t);
}
