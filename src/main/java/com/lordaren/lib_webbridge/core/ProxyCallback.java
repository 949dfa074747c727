/*
 * Result callback: a typed value on success, or a code and message on error.
 */
package com.lordaren.lib_webbridge.core;

public interface ProxyCallback<T> {
    void callback(T t);

    void callbackErr(int code, String msg);
}
