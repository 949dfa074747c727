/*
 * A bare Android service whose lifecycle callbacks first consult the proxy hook. When the hook
 * supports a call, its result stands and the normal step is skipped. Otherwise onCreate and
 * onDestroy defer to Service, and onBind returns null.
 */
package com.zaltatro.common.filemanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BaseService extends Service {

    @Override
    public void onCreate() {
        // Returning here also skips super.onCreate, so the hook takes over the whole callback.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 144882132418580L).isSupported) {
            return;
        }
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 144886427385877L).isSupported) {
            return;
        }
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(intent, this, 144890722353174L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        // A null binder means clients cannot bind to this service.
        return null;
    }
}
