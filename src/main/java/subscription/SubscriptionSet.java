/*
 * Keeps a lazily created HashSet of Subscriptions that are unsubscribed together, once. A volatile
 * flag read without the lock serves fast paths and is rechecked under synchronized(this) before
 * the set changes. Members are always unsubscribed after the lock is released, and unsubscribeAll
 * attempts every member before rethrowing any collected errors through Exceptions.throwIfAny.
 */
package subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

import rx.exceptions.Exceptions;
import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;

/**
 * Subscription that delegates to a set of {@link Subscription}.
 */
@SdkMark(code = 500)
public final class SubscriptionSet implements Subscription {

    static {
        SdkLoadIndicator_500.trigger();
    }

    private Set<Subscription> subscriptions;
    private volatile boolean unsubscribed;

    private static void unsubscribeAll(Collection<Subscription> collection) {
        if (collection == null) {
            return;
        }

        // The list is created only on the first failure, so it stays null when all members
        // succeed.
        List<Throwable> es = null;
        for (Subscription s : collection) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }

    public void add(Subscription s) {
        // A null argument throws NullPointerException here; members that are already unsubscribed
        // are ignored.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        // lazily create
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    // HashSet semantics mean the same Subscription added twice is stored once.
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // Reached only after this set is unsubscribed, so a late addition is unsubscribed
        // immediately instead of being stored.
        s.unsubscribe(); // call outside of lock
    }

    public void remove(final Subscription s) {
        if (unsubscribed) {
            return;
        }
        boolean unsubscribe = false;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            // remove returns false for a non-member, so only a Subscription actually held here
            // gets unsubscribed.
            unsubscribe = subscriptions.remove(s);
        }
        if (unsubscribe) {
            // if we removed successfully we then need to call unsubscribe
            // on it (outside of the lock)
            s.unsubscribe();
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Set<Subscription> unsubscribe = null;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                // Setting the flag and detaching the set under the lock means later add and remove
                // calls see the flag and never touch the old set.
                unsubscribed = true;
                unsubscribe = subscriptions;
                subscriptions = null;
            }
            unsubscribeAll(unsubscribe);
        }
    }
}
