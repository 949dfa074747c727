/*
 * Bound service on the sub process side that links that process to the host. onBind pulls three
 * extras from the intent: this process's FAProcessInfo, the host's FAProcessInfo, and the host
 * binder wrapped in an FAAIDLDataTransporter. It needs this process's info and a live host binder.
 * With both, it initialises FAProcessFacade, attaches the binder to the host process entry and
 * returns this process's own binder. Without them it returns null. Lifecycle methods defer to the
 * SwordProxy hook the same way as the host service.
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

public class FAProcessServiceForSub extends Service {

    public static String PROCESS_INFO_KEY = "INTENT_KEY_PROCESS_INFO";
    public static String HOST_PROCESS_INFO_KEY = "INTENT_KEY_HOST_PROCESS_INFO";
    public static String HOST_BINDER_KEY = "INTENT_KEY_HOST_BINDER";

    @Override
    public void onCreate() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262740330208285L).isSupported) {
            return;
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(intent, flags, startId, this, 262744625175582L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262748920142879L).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(intent, this, 262736035240988L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        if (intent == null) {
            return null;
        }
        // The extras hold this library's Parcelable types, so the bundle gets a class loader that
        // can find them before any getParcelableExtra call.
        intent.setExtrasClassLoader(FAAIDLDataTransporter.class.getClassLoader());
        Parcelable parcelable = intent.getParcelableExtra(PROCESS_INFO_KEY);
        FAProcessInfo processInfo = null;
        if (parcelable instanceof FAProcessInfo) {
            processInfo = (FAProcessInfo) parcelable;
        }
        // The host info is optional: if the extra is missing or has the wrong type,
        // parentProcessInfo stays null and is still passed to initProcesses.
        Parcelable hostInfoParcelable = intent.getParcelableExtra(HOST_PROCESS_INFO_KEY);
        FAProcessInfo parentProcessInfo = null;
        if (hostInfoParcelable instanceof FAProcessInfo) {
            parentProcessInfo = (FAProcessInfo) hostInfoParcelable;
        }
        IBinder binder = null;
        // The host binder arrives inside an FAAIDLDataTransporter; any other extra type, or a
        // wrapped value that is not an IBinder, leaves binder null.
        Parcelable parcelBinder = intent.getParcelableExtra(HOST_BINDER_KEY);
        if (parcelBinder instanceof FAAIDLDataTransporter) {
            FAAIDLDataTransporter transporter = (FAAIDLDataTransporter) parcelBinder;
            Object value = transporter.getValue();
            if (value instanceof IBinder) {
                binder = (IBinder) value;
                // only keep a host binder that is still alive
                if (binder == null || !binder.isBinderAlive() || !binder.pingBinder()) {
                    binder = null;
                }
            }
        }
        if (processInfo != null && binder != null) {
            // The facade is given both infos first, then the host entry gets the binder, and only
            // then is this process's binder returned to the caller.
            FAProcessFacade.getInstance().initProcesses(this, parentProcessInfo, processInfo);
            final IFAProcess parentProcess = FAProcessFacade.getInstance().getHostProcess();
            FAProcessFacade.getInstance().onBinderAttached(parentProcess, binder);
            IFAProcess subProcess = FAProcessFacade.getInstance().getCurrentProcess();
            return subProcess.asBinder();
        }
        return null;
    }
}
