/*
 * Stand-in for the OPPO/HeyTap push SDK's data-message callback, which no registry serves: the
 * SDK's processors (mcssdk's c_2) hand data messages to it; DataMessageCallbackService is one.
 */
package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

/** Stand-in (HeyTap push): receives a pass-through message. */
public interface IDataMessageCallBackService {
    void processMessage(Context context, DataMessage dataMessage);
}
