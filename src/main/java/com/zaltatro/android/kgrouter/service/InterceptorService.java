package com.zaltatro.android.kgrouter.service;

import com.zaltatro.android.kgrouter.template.IProvider;

/**
 * Interceptors.
 */
public interface InterceptorService extends IProvider {
}
