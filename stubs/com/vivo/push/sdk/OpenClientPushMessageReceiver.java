/*
 * Stand-in for the vivo push SDK's message receiver, which no registry serves. No vivo push runs
 * here, so no broadcast carries a registration id or a click; the app's subclass gets the calls
 * that a caller (a test) makes.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/** Stand-in (vivo push): the receiver of the registration id and notification clicks. */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    /**
     * Empty; vivo's dispatches its broadcasts to these.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
