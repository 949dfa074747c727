/*
 * RxJava Subscriber that drops every item, error and completion signal, for subscriptions whose
 * results are not needed.
 */
package app.subscriber;

import rx.Subscriber;

public class EmptySubscriber<T> extends Subscriber<T>{
    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onCompleted() {

    }
}
