/*
 * Static helpers that ask the service registered as "@twin:PierceCaller" to run a named method.
 * The service is looked up again on every call. Each remote helper sends flags value 2 through
 * IPierceCaller. Every failure, including a null service, is caught and printed rather than
 * thrown. runLocalOrRemote chooses between running a Runnable in place and sending its class name
 * across.
 */
package com.zaltatro.framework.service.ipc.iservice.piercecaller;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

public class PierceCallerClient {
    public static void invokeNoArg(String clsName, String methodName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy2Arg(clsName, methodName, null, 193380903847952L);
            if (__ret.isSupported) {
                return;
            }
        }
        try {
            // If the lookup yields null, asInterface returns null, and the resulting
            // NullPointerException lands in the catch below.
            getService().callVoid(2, clsName, methodName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeWithIntAndBundle(String clsName, String methodName, int value, Bundle values) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy4Arg(clsName, methodName, Integer.valueOf(value), values, null, 193393788749843L);
            if (__ret.isSupported) {
                return;
            }
        }
        try {
            if (values != null) {
                // Sets this class's loader on the bundle so app Parcelable types inside it resolve
                // against the app's classes rather than a default loader.
                values.setClassLoader(PierceCallerClient.class.getClassLoader());
            }
            getService().callWithIntAndBundle(2, clsName, methodName, value, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static IPierceCaller getService() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy0Arg(null, 193368018945557L);
            if (__ret.isSupported) {
                return (IPierceCaller) __ret.result;
            }
        }
        return IPierceCaller.Stub.asInterface(RemoteServiceHelper.getServiceLogged("@twin:PierceCaller"));
    }

    public static void runRemote(@NonNull Runnable runnable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy1Arg(runnable, null, 193402378684437L);
            if (__ret.isSupported) {
                return;
            }
        }
        // Only the class name and "run" are sent, so the runnable's own fields, such as captured
        // variables, are not carried across. A receiver that resolves the call by reflection, as
        // PierceCallerImpl does, builds a new instance with the no-arg constructor.
        invokeNoArg(runnable.getClass().getName(), "run");
    }

    public static void runLocalOrRemote(@NonNull Runnable runnable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy1Arg(runnable, null, 193398083717140L);
            if (__ret.isSupported) {
                return;
            }
        }
        // In the UI process the runnable runs synchronously on the calling thread; anywhere else
        // it goes through runRemote.
        if (AppState.isUiProcess()) {
            runnable.run();
        } else {
            runRemote(runnable);
        }
    }
}
