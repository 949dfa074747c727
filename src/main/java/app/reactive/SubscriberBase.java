/*
 * Minimal subscriber with onNext and onError callbacks whose lifetime is tracked by its own
 * SubscriptionList. Subscriptions passed to add are unsubscribed together with it.
 */
package app.reactive;

import rx.internal.util.SubscriptionList;

import rx.Subscription;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;

@SdkMark(code = 500)
public abstract class SubscriberBase<T> implements Subscription {
    /**
     * Each instance owns its own list; unlike Emitter, it never shares a list with a parent.
     */
    private final SubscriptionList subscriptions = new SubscriptionList();

    static {
        SdkLoadIndicator_500.trigger();
    }

    public final void add(Subscription s) {
        this.subscriptions.add(s);
    }

    public abstract void onError(Throwable error);

    public abstract void onNext(T value);

    @Override // rx.Subscription
    public final boolean isUnsubscribed() {
        return this.subscriptions.isUnsubscribed();
    }

    @Override // rx.Subscription
    public final void unsubscribe() {
        this.subscriptions.unsubscribe();
    }
}
