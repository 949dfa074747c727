package subscription;

import rx.Subscription;
import rx.functions.Action0;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;

/**
 * Utility class to convert Actions into Subscriptions conveniently.
 */
@SdkMark(code = 500)
public final class Subscriptions {

    static {
        SdkLoadIndicator_500.trigger();
    }

    /**
     * One shared instance serves every empty() call. Sharing works because it holds no state and
     * unsubscribe does nothing.
     */
    private static final EmptySubscription EMPTY = new EmptySubscription();

    /**
     * Creates a {@link Subscription} that invokes the specified action when it is unsubscribed from.
     *
     * @param unsubscribe The action to run when the subscription is unsubscribed
     * @return The Subscription
     */
    public static Subscription create(Action0 unsubscribe) {
        // The returned subscription reports false from isUnsubscribed() until it is first
        // unsubscribed. A null action makes unsubscribe a no-op.
        return ActionSubscription.create(unsubscribe);
    }

    /**
     * Returns an empty Subscription.
     *
     * @return Empty Subscription
     */
    public static Subscription empty() {
        return EMPTY;
    }

    @SdkMark(code = 500)
    static final class EmptySubscription implements Subscription {

        @Override
        public boolean isUnsubscribed() {
            // Always reports true, so callers see it as already finished.
            return true;
        }

        @Override
        public void unsubscribe() {
            // no-op
        }
    }

}
