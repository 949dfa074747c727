/*
 * Holds the client side of a bound identifier service. The inner ServiceConnection turns the
 * received IBinder into an OaidInterface and stores it on the enclosing connector. It then starts
 * an OaidPollTask that waits for the service and reports through the callback. The oaidInterface
 * field is shared state: connect and disconnect events write it, and isLimited reads it, as does
 * the poll task through ConfigManager2.
 */
package com.ixtatix.star.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.Executor;

import com.ixtatix.star.task.TaskExecutor2;
import com.ixtatix.star.task.TaskWrapper;
import sdk.SdkLoadIndicator_532;

@sdk.SdkMark(code = 532)
public class OaidConnector {
    public Context context;
    public OaidCallback callback;
    public ServiceConnection connection;
    public OaidInterface oaidInterface;

    static {
        SdkLoadIndicator_532.trigger();
    }

    @sdk.SdkMark(code = 532)
    public class OaidServiceConnection implements ServiceConnection {
        public OaidCallback callback;

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the shared field makes isLimited return false, and later lookups through
            // the connector find no service.
            OaidConnector.this.oaidInterface = null;
        }

        public OaidServiceConnection(OaidConnector oaidConnector, OaidCallback oaidCallback) {
            this.callback = oaidCallback;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (this) {
                int i = OaidInterface.OaidInterfaceStub.defaultCode;
                IInterface queryLocalInterface;
                if (iBinder == null) {
                    queryLocalInterface = null;
                } else {
                    queryLocalInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                    // A binder in the same process returns its own local object, which is used
                    // directly; any other binder is wrapped in a proxy that marshals each call
                    // through transact.
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidInterface)) {
                        queryLocalInterface = new OaidInterface.OaidInterfaceStub.OaidInterfaceProxy(iBinder);
                    } else {
                        queryLocalInterface = (OaidInterface) queryLocalInterface;
                    }
                }
                OaidConnector.this.oaidInterface = (OaidInterface) queryLocalInterface;
                // Poll the service for readiness on the shared executor, if one is available
                TaskExecutor2 taskExecutor = TaskExecutor2.instance;
                // The task captures the interface as it is at this moment, so a later disconnect
                // does not change the service it polls.
                TaskWrapper task = new TaskWrapper(taskExecutor, new OaidPollTask(OaidConnector.this.oaidInterface, this.callback));
                Executor executor = taskExecutor.executor;
                if (executor != null) {
                    try {
                        // If the executor is null or execute throws, the failure is dropped and no
                        // poll runs, so the callback is never notified for this connection.
                        executor.execute(task);
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    public OaidConnector(Context context, OaidCallback oaidCallback) {
        if (context != null) {
            this.context = context;
            this.callback = oaidCallback;
            this.connection = new OaidServiceConnection(this, oaidCallback);
            return;
        }
        throw new NullPointerException("Context can not be null.");
    }

    /**
     * Returns false both when no service is connected and when the call throws, so false does not
     * separate "not limited" from "unknown".
     */
    public boolean isLimited() {
        try {
            if (this.oaidInterface == null) {
                return false;
            }
            return this.oaidInterface.isLimited();
        } catch (Exception unused) {
            return false;
        }
    }
}
