package com.zaltatro.framework.rxlifecycle;

import rx.Observable;

/**
 * Binds a stream to a lifecycle: composed onto an observable, it ends the stream when the
 * lifecycle reaches the event it waits for.
 */
public interface LifecycleTransformer<T> extends Observable.Transformer<T, T> {
}
