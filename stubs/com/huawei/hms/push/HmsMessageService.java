/*
 * Stand-in for the Huawei HMS Push SDK's message service, which no registry serves. No HMS push
 * runs here, so nothing starts it with a message or a token; the app's subclass gets the calls that
 * a caller (a test) makes, and the base methods do nothing.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in (HMS Push): the service that receives data messages and new tokens. */
public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
