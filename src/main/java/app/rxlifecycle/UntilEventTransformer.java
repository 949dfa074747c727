/*
 * Ends a source Observable when a lifecycle Observable emits a value equal to a given event, by
 * applying takeUntil with the stream built by EventFilter. Two instances compare equal when both
 * the lifecycle and the event are equal, and hashCode follows the same pair.
 */
package app.rxlifecycle;

import com.zaltatro.framework.rxlifecycle.LifecycleTransformer;

import rx.Observable;

/**
 * A transformer which completes the source once the lifecycle Observable emits the given event.
 *
 * @param <T> the value type of the sequence
 */
final class UntilEventTransformer<T, R> implements LifecycleTransformer<T> {

    /**
     * Holds the lifecycle stream, not the sequence being transformed.
     */
    final Observable<R> source;
    final R event;

    public UntilEventTransformer(Observable<R> lifecycle, R event) {
        this.source = lifecycle;
        this.event = event;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // takeUntil completes the returned stream and unsubscribes from the upstream on the first
        // matching lifecycle emission; non-matching lifecycle events pass by with no effect.
        return observable.takeUntil(EventFilter.filterEvent(source, event));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals this one.
        if (o == null || UntilEventTransformer.class != o.getClass()) return false;

        UntilEventTransformer that = (UntilEventTransformer) o;

        // Calls equals on both fields directly, relying on them being non-null as RxLifecycle.bind
        // checks before constructing.
        if (!source.equals(that.source)) return false;
        return event.equals(that.event);

    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals with the usual multiply-by-31 step, keeping the
        // hash codes of equal instances equal.
        int result = source.hashCode();
        result = 31 * result + event.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UntilEventObservableTransformer{" +
                "lifecycle=" + source +
                ", event=" + event +
                '}';
    }
}
