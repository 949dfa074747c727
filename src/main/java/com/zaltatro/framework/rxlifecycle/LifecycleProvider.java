package com.zaltatro.framework.rxlifecycle;

import rx.Observable;

/**
 * A component whose life steps of type E can be observed.
 */
public interface LifecycleProvider<E> {
    /** Emits each life step as the component reaches it. */
    Observable<E> lifecycle();
}
