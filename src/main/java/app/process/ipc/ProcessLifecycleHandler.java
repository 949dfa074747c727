/*
 * Main-process handler for process-management requests. Outside the main process, both onRequest
 * and onResponse return at once. Inside it, each runs this class's own action handling and then
 * passes the same arguments to each handler in FAProcessFacade's list, in list order.
 * CREATE_PROCESS attaches the request's callback to the process object looked up from the
 * request's process info, and KILL_PROCESS detaches it. Any Throwable in that chain is swallowed.
 */
package app.process.ipc;

import androidx.annotation.NonNull;

import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.ipc.IFAProcessIPCHandler;
import com.zaltatro.fanxing.allinone.base.process.process.IFAProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import process3.ProcessCallbacks;

public class ProcessLifecycleHandler implements IFAProcessIPCHandler {

    @Override
    public void onRequest(ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262478337199640L);
            if (r.isSupported) {
                return;
            }
        }
        // Only the main process acts here; ProcessStateHandler uses the opposite check, so the two
        // split the work between main and child processes.
        if (!ProcessCallbacks.isCurrentProcessMain()) {
            return;
        }
        // Own handling and the forwarding loop share one try block: the first Throwable ends the
        // loop, later handlers are skipped, and the caller sees a normal return.
        try {
            // Own handling runs first, so registered handlers see the request after the callback
            // has already been attached or detached.
            dispatchAction(request);
            List<IFAProcessIPCHandler> handlers = FAProcessFacade.getInstance().getIpcHandlers();
            // A null or empty handler list just skips forwarding.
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
            SwordProxyResult r = SwordProxy.proxy2Arg(request, response, this, 262482632166937L);
            if (r.isSupported) {
                return;
            }
        }
        if (!ProcessCallbacks.isCurrentProcessMain()) {
            return;
        }
        try {
            handleRequestWithCallback(request, response);
            List<IFAProcessIPCHandler> handlers = FAProcessFacade.getInstance().getIpcHandlers();
            if (handlers != null && !handlers.isEmpty()) {
                for (IFAProcessIPCHandler handler : handlers) {
                    handler.onResponse(request, response);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private void dispatchAction(@NonNull ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262486927134234L);
            if (r.isSupported) {
                return;
            }
        }
        // Action strings are matched exactly, and any other action does nothing. A null action
        // makes the string switch throw NullPointerException, which the caller's catch swallows.
        var action = request.getAction();
        switch (action) {
            case "FRAMEWORK_REQUEST_ACTION_CREATE_PROCESS":
                handleCreateProcess(request);
                break;

            case "FRAMEWORK_REQUEST_ACTION_KILL_PROCESS":
                handleKillProcess(request);
                break;
        }
    }

    private void handleRequestWithCallback(ProcessRequest request, ProcessResponse response) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy2Arg(request, response, this, 262491222101531L);
            if (r.isSupported) {
                return;
            }
        }
    }

    private void handleCreateProcess(ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262495517068828L);
            if (r.isSupported) {
                return;
            }
        }
        // A request with no sender is dropped without notifying its callback.
        if (!ProcessCallbacks.hasSender(request)) {
            return;
        }
        FAProcessCallback cb = request.getCallback();
        var info = ProcessCallbacks.getProcessInfo(request);
        // Missing process info is reported to the requester's callback with error code 100000 and
        // a message, and the request goes no further.
        if (info == null) {
            ProcessCallbacks.notifyError(cb, 100000, "check process info fail");
            return;
        }
        // Attaches the requester's callback to the process object that the facade returns for this
        // info.
        IFAProcess process = FAProcessFacade.getInstance().getProcess(info);
        process.registerCallback(cb);
    }

    //kill子进程
    private void handleKillProcess(ProcessRequest request) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262499812036125L);
            if (r.isSupported) {
                return;
            }
        }
        // Runs the same sender and info checks as handleCreateProcess, but detaches the callback
        // instead of attaching it.
        if (!ProcessCallbacks.hasSender(request)) {
            return;
        }
        FAProcessCallback cb = request.getCallback();
        var info = ProcessCallbacks.getProcessInfo(request);
        if (info == null) {
            ProcessCallbacks.notifyError(cb, 100000, "check process info fail");
            return;
        }
        IFAProcess process = FAProcessFacade.getInstance().getProcess(info);
        process.unregisterCallback(cb);
    }
}
