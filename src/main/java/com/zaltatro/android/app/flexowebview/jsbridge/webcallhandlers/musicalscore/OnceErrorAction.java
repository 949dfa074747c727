/*
 * Wraps an error callback so that only the first call reaches the delegate; later calls return at
 * once, and a null delegate makes every call do nothing.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.musicalscore;

import rx.functions.Action1;

/**
 * 只会call一次的Action
 */
public class OnceErrorAction implements Action1<Throwable> {

    private final Action1<Throwable> delegate;

    public boolean called = false;

    public OnceErrorAction(Action1<Throwable> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void call(Throwable throwable) {
        if (called) {
            return;
        }
        called = true;

        if (delegate != null) {
            delegate.call(throwable);
        }
    }
}
