/*
 * Bound service in the host process that gives a sub process the host's binder. onBind reads the
 * caller's FAProcessInfo from the intent, looks that process up in FAProcessFacade, and returns
 * the host process binder. If the info is missing or has the wrong type, it returns null, so no
 * connection is made. Each lifecycle method first defers to the SwordProxy hook: when
 * SwordSwitches.switches3 is set and the proxy reports isSupported, its result is used and the
 * normal body is skipped.
 */
package com.zaltatro.fanxing.allinone.base.process.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.process.IFAProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FAProcessServiceForHost extends Service {

    /**
     * Extra key under which the binding intent carries the sub process's FAProcessInfo; it holds
     * the same string as FAProcessServiceForSub.PROCESS_INFO_KEY.
     */
    public static String PROCESS_INFO_KEY = "INTENT_KEY_PROCESS_INFO";

    @Override
    public void onCreate() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262723150339097L).isSupported) {
            return;
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(intent, flags, startId, this, 262727445306394L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // START_NOT_STICKY, so after killing the service the system does not restart it with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262731740273691L).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(intent, this, 262718855371800L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        if (intent == null) {
            return null;
        }
        intent.setExtrasClassLoader(FAAIDLDataTransporter.class.getClassLoader());
        Parcelable parcelable = intent.getParcelableExtra(PROCESS_INFO_KEY);
        FAProcessInfo processInfo = null;
        if (parcelable instanceof FAProcessInfo) {
            processInfo = (FAProcessInfo) parcelable;
        }
        if (processInfo == null) {
            return null;
        }
        IFAProcess subProcess = FAProcessFacade.getInstance().getProcess(processInfo);
        subProcess.registerCallback(null);
        return FAProcessFacade.getInstance().getHostProcess().asBinder();
    }
}
