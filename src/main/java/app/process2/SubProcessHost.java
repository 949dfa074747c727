/*
 * Host-side handle for a subprocess that holds its process info and an IPC endpoint, built either
 * from a binder or from a local IPC handler. Requests go through the endpoint when one exists; a
 * missing endpoint and any IPC exception are swallowed, and execute returns an error response
 * instead. The endpoint is dropped whenever its binder proves dead, so asBinder and isAlive can
 * change state as a side effect. Each method first offers its call to SwordProxy when switches3 is
 * set and returns early if the result is supported.
 */
package app.process2;

import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.ipc.IFAProcessIPCHandler;
import com.zaltatro.fanxing.allinone.base.process.process.IFAProcess;
import com.zaltatro.fanxing.allinone.base.process.process.IProcessDeathListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util9.Preconditions2;
import app.process.ipc.ProcessIpcEndpoint;
import process3.ProcessCallbacks;

public abstract class SubProcessHost implements IFAProcess {

    @SuppressWarnings("rawtypes")
    private List<IProcessDeathListener> deathListeners = new CopyOnWriteArrayList<>();
    protected FAProcessInfo processInfo;
    /**
     * Null means no connection; disconnect clears it, and so does asBinder when the binder is dead
     * or cannot be reached.
     */
    protected ProcessIpcEndpoint remoteProcess;

    public SubProcessHost(FAProcessInfo processInfo) {
        this.processInfo = processInfo;
        Preconditions2.checkNotNull(processInfo, "FASubProcessForHost processInfo could not be null");
    }

    private void notifyDeathListeners() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262581416416280L).isSupported) {
            return;
        }
        // When there are no listeners, no task is posted at all.
        if (deathListeners.isEmpty()) {
            return;
        }
        Runnable processDeathNotifyTask = new Runnable() {
            @Override
            public void run() {
                for (IProcessDeathListener callback : deathListeners) {
                    // Null entries are skipped, and each listener's throwable is swallowed so one
                    // failing listener does not stop the rest.
                    if (callback == null) {
                        continue;
                    }
                    try {
                        callback.onProcessDeath();
                    } catch (Throwable e) {

                    }
                }
            }
        };
        // Delivery is deferred to ProcessCallbacks.runOnMainThread, so listeners run after
        // disconnect has already returned or at that point.
        ProcessCallbacks.runOnMainThread(processDeathNotifyTask);
    }

    /**
     * 获取子进程binder
     */
    @Override
    public IBinder asBinder() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262559941579291L);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
        }
        if (remoteProcess == null) {
            return null;
        }
        IBinder binder;
        try {
            // A throw here is treated like a dead binder: the endpoint is dropped and null is
            // returned.
            binder = remoteProcess.getBinder();
        } catch (Exception e) {
            remoteProcess = null;
            return null;
        }
        // The binder must report alive and answer a ping; otherwise the endpoint is dropped so
        // later requests skip it.
        if (binder.isBinderAlive() && binder.pingBinder()) {
            return binder;
        } else {
            remoteProcess = null;
            return null;
        }
    }

    @Override
    public FAProcessInfo getProcessInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262568531513885L);
            if (result.isSupported) {
                return (FAProcessInfo) result.result;
            }
        }
        return processInfo;
    }


    /**
     * 子进程进程也有可能被杀或者不存在
     */
    @Override
    public void sendRequest(ProcessRequest request) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(request, this, 262534171775005L).isSupported) {
            return;
        }
        // With no endpoint, or when the send throws, the request is silently dropped.
        if (remoteProcess != null) {
            try {
                remoteProcess.sendRequest(request);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 子进程进程也有可能被杀或者不存在,异常时返回错误结果
     */
    @Override
    public ProcessResponse execute(ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, this, 262538466742302L);
            if (result.isSupported) {
                return (ProcessResponse) result.result;
            }
        }
        if (remoteProcess != null) {
            try {
                return remoteProcess.sendAndReceive(request);
            } catch (Exception e) {
            }
        }
        // This response is returned both when no endpoint exists and when sendAndReceive throws,
        // so callers cannot tell those two cases apart from it.
        return new ProcessResponse<>().setError(100002, "process has not create");
    }

    @Override
    public void unregisterCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(callback, this, 262542761709599L);
        }
    }

    /**
     * 断开与子进程的连接并通知死亡监听
     */
    public void disconnect() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262555646611994L).isSupported) {
            return;
        }
        // Cleared before notifying, so listeners that query isAlive see the process as gone.
        remoteProcess = null;
        notifyDeathListeners();
    }

    public void attachBinder(IBinder binder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(binder, this, 262547056677400L).isSupported) {
            return;
        }
        // A null, dead or unresponsive binder leaves any existing endpoint untouched.
        if (binder != null && binder.isBinderAlive() && binder.pingBinder()) {
            remoteProcess = new ProcessIpcEndpoint(binder);
        }
    }

    @Override
    public boolean isAlive() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262564236546588L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Goes through asBinder, so checking liveness can also drop a dead endpoint.
        return asBinder() != null;
    }

    public void attachHandler(IFAProcessIPCHandler processIPCHandler) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(processIPCHandler, this, 262551351644697L).isSupported) {
            return;
        }
        // Replaces any existing endpoint without the liveness check that attachBinder performs.
        remoteProcess = new ProcessIpcEndpoint(processIPCHandler);
    }
}
