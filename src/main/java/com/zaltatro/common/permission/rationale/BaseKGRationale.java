package com.zaltatro.common.permission.rationale;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.common.permission.RequestExecutor;

/**
 * What is shown before the system is asked for permissions that were denied once: it tells why,
 * then goes on through the executor or cancels.
 */
public abstract class BaseKGRationale<T> {
    protected Activity mActivity;

    public abstract void showRationale(Context context, T data, RequestExecutor executor);

    /** Takes the rationale away once the request is answered. */
    public void dismissRationale() {
    }

    /** The key the granted action gets as its token. */
    public String rationaleKey(T data) {
        return "";
    }
}
