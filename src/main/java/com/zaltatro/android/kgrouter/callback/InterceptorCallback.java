package com.zaltatro.android.kgrouter.callback;

/**
 * 拦截回调
 */
public interface InterceptorCallback {
}
