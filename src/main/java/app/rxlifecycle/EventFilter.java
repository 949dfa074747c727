/*
 * Narrows a lifecycle stream to the emissions equal to one event.
 */
package app.rxlifecycle;

import rx.Observable;
import rx.functions.Func1;

final class EventFilter {
    static <T> Observable<T> filterEvent(final Observable<T> lifecycle, final T event) {
        return lifecycle.filter(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T event1) {
                // Compares with the emitted value's equals, so matching depends on the event
                // type's own equality.
                return event1.equals(event);
            }
        });
    }
}
