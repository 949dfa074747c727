package com.zaltatro.common.msgcenter;

import com.zaltatro.common.push.entity.PushMessage;

import java.util.List;

/**
 * Takes a batch of real-time push messages away from the push listener. Nothing in this app
 * claims real-time batches, so every batch goes on to the listener.
 */
public class MessageInterceptor {

    /** True when the batch was taken and the listener must not get it. */
    public static boolean intercept(List<PushMessage> messages) {
        // Always false, so the listener always gets the batch.
        return false;
    }
}
