/*
 * Declares a service that ends itself as soon as it is started. onStartCommand briefly enters the
 * foreground with notification id 1001 and an empty Notification, leaves the foreground again and
 * removes that notification, then asks to stop. Binding is not offered, since onBind returns null.
 * Both methods first let SwordProxy handle the call when SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GrayInnerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(intent, this, 158729107187220L);
            if (proxyOneArg.isSupported) {
                return (IBinder) proxyOneArg.result;
            }
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy3Arg(intent, flags, startId, this, 158724812219923L);
            if (proxyOneArg.isSupported) {
                return (int) proxyOneArg.result;
            }
        }
        startForeground(1001, new Notification());
        stopForeground(true);
        stopSelf();
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("vz-KGCommonApplication", "GrayInnerService stop");
        }
        // Returns Service's default start result, even though stopSelf has already been requested
        // above.
        return super.onStartCommand(intent, flags, startId);
    }
}
