/*
 * Declares a service that offers no binding: onBind returns null unless SwordProxy, consulted when
 * SwordSwitches.switches2 is set, supplies a binder. Starts use Service's default handling.
 */
package com.zaltatro.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CommonService extends Service {
    @Override
    public IBinder onBind(Intent arg0) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(arg0, this, 158578783329809L);
            if (proxyOneArg.isSupported) {
                return (IBinder) proxyOneArg.result;
            }
        }
        return null;
    }
}
