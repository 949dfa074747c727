/*
 * A listener contract that supplies OkHttp Headers and returns whether a given key and value pass
 * verification.
 */
package com.zaltatro.common.network.intercept;

import okhttp3.Headers;

public interface OnVerificationListener {
    Headers getHeaders();

    boolean verify(String key, String value);
}
