/*
 * Abstract scheduler whose subclasses create Workers that run Action0 tasks either immediately or
 * after a delay. Periodic scheduling and the clocks have default implementations. when wraps this
 * scheduler in a WhenOperator built from the given function.
 */
package app.reactive;

import schedulers.WhenOperator;

import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.internal.schedulers.SchedulePeriodicHelper;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;

@SdkMark(code = 500)
public abstract class ProxyBinder {

    @SdkMark(code = 500)
    public static abstract class Worker implements Subscription {
        public abstract Subscription schedule(Action0 action);

        public abstract Subscription scheduleDelayed(Action0 action, long delay, TimeUnit unit);

        public Subscription schedulePeriodically(Action0 action, long initialDelay, long period, TimeUnit unit) {
            // Periodic runs are built by SchedulePeriodicHelper from this worker, with null passed
            // as the final argument.
            return SchedulePeriodicHelper.schedulePeriodically(this, action, initialDelay, period, unit, null);
        }

        public long currentTime() {
            // This is wall-clock time in milliseconds, so it jumps if the system time is changed.
            return System.currentTimeMillis();
        }
    }

    static {
        SdkLoadIndicator_500.trigger();
    }

    public abstract Worker createWorker();

    public long now() {
        // Same wall-clock source as Worker.currentTime.
        return System.currentTimeMillis();
    }

    public <S extends ProxyBinder & Subscription> S when(Func1<Observable<Observable<Completable>>, Completable> func) {
        // The cast is unchecked; S is whatever type the caller infers.
        return (S) new WhenOperator(func, this);
    }
}
