/*
 * Child-process counterpart of ProcessLifecycleHandler. In the main process, both entry points
 * return at once. In any other process, each runs its own action handling and then forwards to
 * each handler in FAProcessFacade's list, swallowing any Throwable. On requests, PROCESS_KILL ends
 * this process when the request's process info names it, and PROCESS_KILLED disconnects the host
 * object for the named process. On responses, PROCESS_CREATED attaches the sender's binder to the
 * host object for that process. Sender, info and binder all come from ProcessCallbacks, and when
 * any of them is missing, handling ends silently.
 */
package app.process.ipc;

import androidx.annotation.NonNull;

import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.ipc.IFAProcessIPCHandler;
import com.zaltatro.fanxing.allinone.base.process.process.IFAProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import app.process2.SubProcessHost;
import process3.ProcessCallbacks;

public class ProcessStateHandler implements IFAProcessIPCHandler {

    @Override
    public void onRequest(ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262504107003422L);
            if (r.isSupported) {
                return;
            }
        }
        // This is the inverse of ProcessLifecycleHandler's check: only processes other than the
        // main one act here.
        if (ProcessCallbacks.isCurrentProcessMain()) {
            return;
        }
        // Failures anywhere in own handling or forwarding are discarded, and the remaining
        // registered handlers are skipped.
        try {
            // Own handling comes first; if killSelfIfMatch ends this process, the registered
            // handlers never see the request.
            dispatchKillAction(request);
            List<IFAProcessIPCHandler> handlers = FAProcessFacade.getInstance().getIpcHandlers();
            if (handlers != null && !handlers.isEmpty()) {
                for (IFAProcessIPCHandler handler : handlers) {
                    handler.onRequest(request);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResponse(ProcessRequest request, ProcessResponse response) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(request, response, this, 262508401970719L);
            if (r.isSupported) {
                return;
            }
        }
        if (ProcessCallbacks.isCurrentProcessMain()) {
            return;
        }
        try {
            // The binder is attached before forwarding, so registered handlers run after
            // attachBinder has been called.
            dispatchCreatedAction(request, response);
            List<IFAProcessIPCHandler> handlers = FAProcessFacade.getInstance().getIpcHandlers();
            if (handlers != null && !handlers.isEmpty()) {
                for (IFAProcessIPCHandler handler : handlers) {
                    handler.onResponse(request, response);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private void dispatchKillAction(@NonNull ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262512696938520L);
            if (r.isSupported) {
                return;
            }
        }
        // Only the two kill actions are recognised, and others are ignored. A null action throws
        // inside the switch and is swallowed by the caller.
        var action = request.getAction();
        switch (action) {
            case "FRAMEWORK_REQUEST_ACTION_PROCESS_KILL":
                killSelfIfMatch(request);
                break;

            case "FRAMEWORK_REQUEST_ACTION_PROCESS_KILLED":
                handleProcessKilled(request);
                break;
        }
    }

    // 请求中的进程信息与当前进程一致时，退出自身
    private void killSelfIfMatch(ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262521286873114L);
            if (r.isSupported) {
                return;
            }
        }
        // With no sender, nothing happens; this path has no callback to report to.
        if (!ProcessCallbacks.hasSender(request)) {
            return;
        }
        var info = ProcessCallbacks.getProcessInfo(request);
        if (info == null) {
            return;
        }
        // The request's info is compared with this process's own info using equals. On a match,
        // killProcess on the own pid ends the process right away.
        if (info.equals(FAProcessFacade.getInstance().getCurrentProcess().getProcessInfo())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void dispatchCreatedAction(ProcessRequest request, ProcessResponse response) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(request, response, this, 262516991905817L);
            if (r.isSupported) {
                return;
            }
        }
        var action = request.getAction();
        // The response side recognises only the created action.
        switch (action) {
            case "FRAMEWORK_REQUEST_ACTION_PROCESS_CREATED":
                bindProcessBinder(request, response);
                break;
        }
    }

    private void bindProcessBinder(ProcessRequest request, ProcessResponse response) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(request, response, this, 262525581840411L);
            if (r.isSupported) {
                return;
            }
        }
        // Checks run in the order sender, binder, info; the first missing value ends handling
        // without any reply.
        if (!ProcessCallbacks.hasSender(request)) {
            return;
        }
        var binder = ProcessCallbacks.getBinder(request);
        if (binder == null) {
            return;
        }
        var info = ProcessCallbacks.getProcessInfo(request);
        if (info == null) {
            return;
        }
        IFAProcess process = FAProcessFacade.getInstance().getProcess(info);
        // Only a SubProcessHost can take the binder; any other IFAProcess type that getProcess
        // returns is left untouched.
        if (process instanceof SubProcessHost) {
            SubProcessHost host = (SubProcessHost) process;
            host.attachBinder(binder);
        }
    }

    private void handleProcessKilled(ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262529876807708L);
            if (r.isSupported) {
                return;
            }
        }
        // Uses the same sender and info lookups as bindProcessBinder, minus the binder.
        if (!ProcessCallbacks.hasSender(request)) {
            return;
        }
        var info = ProcessCallbacks.getProcessInfo(request);
        if (info == null) {
            return;
        }
        IFAProcess process = FAProcessFacade.getInstance().getProcess(info);
        // Only a SubProcessHost is disconnected; other process types are ignored.
        if (process instanceof SubProcessHost) {
            SubProcessHost host = (SubProcessHost) process;
            host.disconnect();
        }
    }
}
