/*
 * Keeps weak references to Rx subscriptions so that clear can unsubscribe every one still alive,
 * without keeping them from being garbage collected. Each add appends an entry and then prunes
 * entries that are gone or unsubscribed. All list access is guarded by the lock object.
 */
package util.subscriptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;

public class SubscriptionPool {

    private Object lock = new Object();
    private List<WeakReference<Subscription>> subscriptions;

    private SubscriptionPool() {
        synchronized (lock) {
            subscriptions = new LinkedList<>();
        }
    }

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static SubscriptionPool create() {
        return new SubscriptionPool();
    }

    // Drops references whose subscription is gone or already unsubscribed, once more than five are held
    private void prune() {
        synchronized (lock) {
            // Five or fewer entries are kept as they are; with six held and two unsubscribed, for
            // example, four remain.
            if (subscriptions.size() <= 5) {
                return;
            }

            // Stale entries are gathered first and removed afterwards, because removing from the
            // list inside the for-each would throw ConcurrentModificationException.
            ArrayList<WeakReference<Subscription>> ids = new ArrayList<WeakReference<Subscription>>();

            for (WeakReference<Subscription> w : subscriptions) {
                if (w.get() != null && !w.get().isUnsubscribed()) {
                    continue;
                } else {
                    ids.add(w);
                }
            }

            for (WeakReference<Subscription> weakReference : ids) {
                subscriptions.remove(weakReference);
            }
        }
    }

    public void add(Subscription subscription) {
        synchronized (lock) {
            // Null subscriptions are ignored.
            if (subscription != null) {
                subscriptions.add(new WeakReference<Subscription>(subscription));
            }
        }
        // Runs after the lock is released, and prune takes the lock again itself.
        prune();
    }

    public void clear() {
        synchronized (lock) {
            for (WeakReference<Subscription> w : subscriptions) {
                if (w.get() != null && !w.get().isUnsubscribed()) {
                    w.get().unsubscribe();
                }
            }
            subscriptions.clear();
        }
    }
}
