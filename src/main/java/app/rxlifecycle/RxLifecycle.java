package app.rxlifecycle;

import app.util3.NonNullChecker;
import com.zaltatro.framework.rxlifecycle.LifecycleTransformer;

import rx.Observable;

public class RxLifecycle {

    /**
     * Binds the given source sequence to a lifecycle: the source is terminated
     * once the lifecycle emits the given event.
     *
     * @param lifecycle         the lifecycle sequence
     * @param untilEvent        the event, which should trigger the unsubscription of the source sequence.
     * @param <T>               the type passing through the sequence
     * @param <R>               the lifecycle type
     * @return a transformer
     */
    public static <T, R> LifecycleTransformer<T> bind(final Observable<R> lifecycle, final R untilEvent) {
        // Both arguments are checked up front so a null fails at bind time rather than at
        // subscription.
        NonNullChecker.checkNotNull(lifecycle, "lifecycle == null");
        NonNullChecker.checkNotNull(untilEvent, "event == null");
        // Equal lifecycle and event give equal transformers, since equals and hashCode cover both
        // fields.
        return new UntilEventTransformer<>(lifecycle, untilEvent);
    }
}
