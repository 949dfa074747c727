/*
 * Stand-in for the Honor push SDK, which no registry serves: the callback of its asynchronous
 * calls.
 */
package com.hihonor.push.sdk;

/** Stand-in (Honor push): the result of a token request or a token deletion. */
public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
