/*
 * Unsubscribes each RxJava subscription that is still active, skipping null entries and an empty
 * or null array.
 */
package app.util6;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Subscription;

public class SubscriptionUtils {

    public static void unsubscribeAll(Subscription... subscriptions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriptions, null, 90580861622281L).isSupported) return;

        if (subscriptions != null && subscriptions.length > 0) {
            for (Subscription subscription : subscriptions) {
                // Subscriptions that are null or already unsubscribed are skipped.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }
}
