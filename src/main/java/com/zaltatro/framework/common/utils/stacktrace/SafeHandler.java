package com.zaltatro.framework.common.utils.stacktrace;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.utils.DebugLog;

/**
 * A Handler whose message handling can't take down its thread: an exception thrown while a
 * message or callback runs is reported and the looper goes on with the next message.
 */
public class SafeHandler extends Handler {
    public SafeHandler() {
        super();
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    /**
     * super.dispatchMessage runs the message's Runnable, the Handler.Callback or handleMessage, so
     * all three are covered.
     */
    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }
}
