/*
 * Stand-in for the Xiaomi MIPush SDK's push service, which no registry serves. The vendor's
 * service does not run here: the stand-in starts and stops like any service and does no work.
 */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in (MIPush): the push service that the app stops when it leaves MIPush. */
public class XMPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
