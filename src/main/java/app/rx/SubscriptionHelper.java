/*
 * Unsubscribes an RxJava subscription, doing nothing when it is null.
 */
package app.rx;

import rx.Subscription;

public class SubscriptionHelper {
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
