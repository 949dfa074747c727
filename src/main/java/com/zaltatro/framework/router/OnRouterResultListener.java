package com.zaltatro.framework.router;

/**
 * Receives what a route looked up, such as the fragment class registered for a key.
 */
public interface OnRouterResultListener<T> {

    void onResult(T result);
}
