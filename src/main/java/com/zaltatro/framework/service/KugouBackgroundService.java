/*
 * Android Service whose onBind hands out no binder unless the proxy supplies one; otherwise every
 * bind request gets null after an optional debug log.
 */
package com.zaltatro.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KugouBackgroundService extends Service {
    public KugouBackgroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // When the proxy supports the call, its result is cast to IBinder and returned unchanged.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(intent, this, 188136748701203L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("exit", "background service onBind");
        }
        return null;
    }
}
