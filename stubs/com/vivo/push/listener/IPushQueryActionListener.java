/*
 * Stand-in for the vivo push SDK, which no registry serves: the listener of its queries.
 */
package com.vivo.push.listener;

/** Stand-in (vivo push): the answer to a registration id query. */
public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
