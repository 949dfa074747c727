/*
 * Wraps RxJava's SubscriptionList so Subscriptions can be added over time and all unsubscribed
 * with one call; add rejects null with IllegalArgumentException, and status and unsubscribe defer
 * to the list.
 */
package subscription;

import rx.Subscription;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;
import rx.internal.util.SubscriptionList;

/**
 * 可以持续添加 Subscriptions
 */
@SdkMark(code = 500)
public final class AddableSubscription implements Subscription {

    static {
        SdkLoadIndicator_500.trigger();
    }

    final SubscriptionList composite = new SubscriptionList();

    public AddableSubscription() {

    }

    /**
     * 添加新的 Subscription
     */
    public void add(Subscription s) {
        // Null is rejected here before it can reach the list.
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        composite.add(s);
    }

    @Override
    public boolean isUnsubscribed() {
        return composite.isUnsubscribed();
    }

    /**
     * 处理Subscription的unsubscribe
     */
    @Override
    public void unsubscribe() {
        composite.unsubscribe();
    }

}
