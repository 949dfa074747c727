package com.zaltatro.android.kgrouter.template;

/**
 * Template of interceptor.
 */
public interface IInterceptor extends IProvider {
}
