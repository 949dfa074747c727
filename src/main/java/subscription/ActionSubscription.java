/*
 * A Subscription that runs a given Action0 at most once, on the first unsubscribe. The action sits
 * in an AtomicReference, and unsubscribing swaps in the shared EMPTY_ACTION sentinel;
 * isUnsubscribed simply checks for that sentinel.
 */
package subscription;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;

/**
 * Subscription that invokes {@link Action0} when unsubscribe is called.
 */
@SdkMark(code = 500)
public final class ActionSubscription implements Subscription {

    static {
        // Runs once when the class loads, before any instance exists.
        SdkLoadIndicator_500.trigger();
    }

    final AtomicReference<Action0> action;

    static final Action0 EMPTY_ACTION = new Action0() {
        @Override
        public void call() {
        }
    };

    /**
     * Starts with a null action, so unsubscribe only installs the sentinel and runs nothing.
     */
    public ActionSubscription() {
        action = new AtomicReference<Action0>();
    }

    private ActionSubscription(Action0 action) {
        this.action = new AtomicReference<Action0>(action);
    }

    public static ActionSubscription create(Action0 unsubscribe) {
        return new ActionSubscription(unsubscribe);
    }

    @Override
    public boolean isUnsubscribed() {
        return action.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        if (action.get() != EMPTY_ACTION) {
            // getAndSet lets exactly one of several racing callers receive the real action.
            Action0 a = action.getAndSet(EMPTY_ACTION);
            // Skips the null left by the no-arg constructor and the sentinel taken by a racing
            // caller.
            if (a != null && a != EMPTY_ACTION) {
                a.call();
            }
        }
    }

}
