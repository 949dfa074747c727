/*
 * Drops completion and error signals by overriding both Emitter callbacks with empty bodies.
 */
package app.rx;

import rxbase.Emitter;

public abstract class SilentSubscriber<T> extends Emitter<T> {
    @Override
    public void onCompleted() {
        /* empty */
    }

    @Override
    public void onError(Throwable e) {
        /* empty */
    }
}
