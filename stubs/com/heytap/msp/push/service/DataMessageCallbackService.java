/*
 * Stand-in for the OPPO/HeyTap push SDK's data-message service, which no registry serves. No HeyTap
 * push runs here, so nothing starts it with a message; the app's subclass gets the calls that a
 * caller (a test) makes, and the base method does nothing.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

/** Stand-in (HeyTap push): the service that receives data messages. */
public class DataMessageCallbackService extends Service implements IDataMessageCallBackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
