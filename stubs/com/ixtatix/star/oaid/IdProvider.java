/*
 * Stand-in for the Ostar device-id SDK's OAID supplier type (the SDK is not served): a phone
 * maker's supplier is initialised with the callback it reports to, then started, or asked at once
 * when it works synchronously, and stopped.
 */
package com.ixtatix.star.oaid;

import android.content.Context;

public interface IdProvider {
    void init(Context context, IdCallback callback);

    /** True when requestOaid() does the work; false when start() does. */
    boolean isAsync();

    void requestOaid();

    void start();

    void stop();
}
