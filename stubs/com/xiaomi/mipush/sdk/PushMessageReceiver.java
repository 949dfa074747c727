/*
 * Stand-in for the Xiaomi MIPush SDK's message receiver, which no registry serves. No MIPush service
 * runs here, so no broadcast carries a message or a command result; the app's subclass gets the
 * calls that a caller (a test) makes, and the base methods do nothing.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in (MIPush): the receiver of command results and messages. */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    /**
     * Empty here; MIPush's receiver turns its broadcasts into these calls.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
