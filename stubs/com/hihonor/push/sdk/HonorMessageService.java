/*
 * Stand-in for the Honor push SDK's message service, which no registry serves. No Honor push runs
 * here, so nothing starts it with a message or a token; the app's subclass gets the calls that a
 * caller (a test) makes, and the base methods do nothing.
 */
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in (Honor push): the service that receives data messages and new tokens. */
public class HonorMessageService extends Service {
    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    public void onNewToken(String pushToken) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
