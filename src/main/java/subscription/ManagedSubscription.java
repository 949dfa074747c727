package subscription;

import rx.Subscription;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;
import subscription.list.SubscriptionList;

/**
 * 管理Subscription的变化
 */
@SdkMark(code = 500)
public final class ManagedSubscription implements Subscription {

    static {
        // Wraps a SubscriptionList whose current entry can be read back through getSubscription().
        SdkLoadIndicator_500.trigger();
    }

    final SubscriptionList composite = new SubscriptionList();

    public ManagedSubscription() {

    }

    /**
     * 返回当前的 Subscription
     */
    public Subscription getSubscription() {
        return composite.getSubscription();
    }

    /**
     * 添加新的 Subscription
     */
    public void add(Subscription s) {
        // Null is rejected here with IllegalArgumentException before it reaches the list.
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        // Uses addTracked rather than add. getSubscription() reports whatever the list treats as
        // current.
        composite.addTracked(s);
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
