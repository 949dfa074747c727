/*
 * Base subscriber that collects downstream requests until a Producer is attached, and can chain to
 * a parent Emitter. The requested field holds Long.MIN_VALUE until something is requested. Before
 * a producer exists, request adds to that total; afterwards it forwards straight to the producer.
 * setProducer then hands the producer to the parent when nothing was requested locally, asks for
 * everything when there is no parent either, or replays the count it has collected. The
 * subscription list can be shared with the parent, so unsubscribing one also unsubscribes the
 * other.
 */
package app.reactive;

import rx.internal.util.SubscriptionList;

import rx.Observer;
import rx.Producer;
import rx.Subscription;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;

@SdkMark(code = 500)
public abstract class Emitter<T> implements Observer<T>, Subscription {
    private Producer producer;
    /**
     * Long.MIN_VALUE means nothing has been requested yet; otherwise this is a running total
     * capped at Long.MAX_VALUE.
     */
    private long requested;
    private final Emitter<?> parent;
    private final SubscriptionList subscriptions;

    static {
        SdkLoadIndicator_500.trigger();
    }

    protected Emitter() {
        this.requested = Long.MIN_VALUE;
        this.parent = null;
        this.subscriptions = new SubscriptionList();
    }

    protected Emitter(Emitter<?> subscriber) {
        this(subscriber, true);
    }

    protected Emitter(Emitter<?> subscriber, boolean shareSubscriptions) {
        this.requested = Long.MIN_VALUE;
        this.parent = subscriber;
        // The child uses the parent's list unless sharing is turned off or there is no parent.
        this.subscriptions = (!shareSubscriptions || subscriber == null) ? new SubscriptionList() : subscriber.subscriptions;
    }

    /**
     * Runs under this object's lock from request. For example, the sentinel plus 5 gives 5, and
     * then adding 3 gives 8.
     */
    private void addRequested(long n) {
        long current = this.requested;
        if (current == Long.MIN_VALUE) {
            this.requested = n;
            return;
        }
        long total = current + n;
        // overflow caps the request at unbounded
        if (total < 0) {
            // For example, Long.MAX_VALUE - 1 plus 5 wraps to a negative total and is clamped
            // here.
            this.requested = Long.MAX_VALUE;
        } else {
            this.requested = total;
        }
    }

    public final void add(Subscription s) {
        this.subscriptions.add(s);
    }

    public void onStart() {
    }

    protected final void request(long n) {
        // Zero is allowed and leaves the total unchanged.
        if (n < 0) {
            throw new IllegalArgumentException("number requested cannot be negative: " + n);
        }
        Producer producer = null;
        // The producer is read under the lock, but producer.request runs after the lock is
        // released, so the producer's work does not run while holding this monitor.
        synchronized (this) {
            Producer existing = this.producer;
            if (existing == null) {
                addRequested(n);
            } else {
                producer = existing;
            }
        }
        if (producer != null) {
            producer.request(n);
        }
    }

    public void setProducer(Producer producer) {
        long requestedCount;
        Emitter<?> parentEmitter;
        boolean passToParent;
        synchronized (this) {
            requestedCount = this.requested;
            this.producer = producer;
            parentEmitter = this.parent;
            // The decision uses values captured under the lock, so it matches the producer that
            // was just stored.
            passToParent = parentEmitter != null && requestedCount == Long.MIN_VALUE;
        }
        if (passToParent) {
            // The parent's own request count then decides how much is requested.
            parentEmitter.setProducer(producer);
        } else if (requestedCount == Long.MIN_VALUE) {
            // Nothing was requested and there is no parent, so the request is unbounded.
            producer.request(Long.MAX_VALUE);
        } else {
            producer.request(requestedCount);
        }
    }

    @Override // rx.Subscription
    public final boolean isUnsubscribed() {
        return this.subscriptions.isUnsubscribed();
    }

    @Override // rx.Subscription
    public final void unsubscribe() {
        this.subscriptions.unsubscribe();
    }
}
