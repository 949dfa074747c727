package subscription;

import rx.Subscription;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;
import rx.internal.subscriptions.SequentialSubscription;

/**
 * 管理Subscription的变化
 */
@SdkMark(code = 500)
public final class ManagedSubscription implements Subscription {

    static {
        // Wraps a SequentialSubscription whose current entry can be read back through getSubscription().
        SdkLoadIndicator_500.trigger();
    }

    final SequentialSubscription composite = new SequentialSubscription();

    public ManagedSubscription() {

    }

    /**
     * 返回当前的 Subscription
     */
    public Subscription getSubscription() {
        return composite.current();
    }

    /**
     * 添加新的 Subscription
     */
    public void add(Subscription s) {
        // Null is rejected here with IllegalArgumentException before it reaches the list.
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        // The new subscription becomes the current one, and the one it replaces is unsubscribed.
        composite.update(s);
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
