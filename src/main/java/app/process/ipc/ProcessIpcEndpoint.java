/*
 * Carries process requests between this process and a peer over an AIDL binder, in one of two
 * modes chosen by the constructor. A handler-built endpoint owns a local ProcessIpcStub, hands out
 * that stub's binder through getBinder, and delivers both local calls and incoming binder calls to
 * the handler. A binder-built endpoint wraps the peer's interface and forwards every call across
 * it, with ProcessCallbacks converting between ProcessRequest/ProcessResponse and the AIDL types.
 * Every method first checks SwordSwitches and returns the SwordProxy result whenever it reports
 * isSupported.
 */
package app.process.ipc;

import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.entity.IFAAIDLIPC;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.ipc.IFAProcessIPC;
import com.zaltatro.fanxing.allinone.base.process.ipc.IFAProcessIPCHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import process3.ProcessCallbacks;
import com.zaltatro.common.utils.ThreadUtils2;

public class ProcessIpcEndpoint implements IFAProcessIPC {
    /**
     * Holds the local stub in handler mode, or the asInterface proxy in binder mode; getBinder
     * returns its binder in both cases.
     */
    private IFAAIDLIPC remoteIpc;
    /**
     * Left null by the binder constructor; whether it is null is what picks local dispatch or
     * remote forwarding below.
     */
    private IFAProcessIPCHandler handler;

    public ProcessIpcEndpoint(IFAProcessIPCHandler handler) {
        remoteIpc = new ProcessIpcStub();
        this.handler = handler;
    }

    /**
     * The handler stays null here, so every call made on this endpoint is forwarded across the
     * binder.
     */
    public ProcessIpcEndpoint(IBinder binder) {
        remoteIpc = IFAAIDLIPC.Stub.asInterface(binder);
    }

    @Override
    public IBinder getBinder() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(this, 262474042231839L);
            if (r.isSupported) {
                return (IBinder) r.result;
            }
        }
        return remoteIpc.asBinder();
    }

    @Override
    public void sendRequest(ProcessRequest request) throws RemoteException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262465452297245L);
            if (r.isSupported) {
                return;
            }
        }
        // In local mode the handler runs on a background task, so this method returns before
        // onRequest runs. Anything the handler throws is printed, not passed back to the caller.
        if (handler != null) {
            ThreadUtils2.runInBackground(new Runnable() {
                @Override
                public void run() {
                    var h = handler;
                    if (h != null) {
                        try {
                            h.onRequest(request);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // In remote mode the converted request goes over the binder, and a RemoteException
            // from that call reaches the caller.
            remoteIpc.sendRequest(ProcessCallbacks.toRequest(request));
        }
    }

    @Override
    public ProcessResponse sendAndReceive(ProcessRequest request) throws RemoteException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult r = SwordProxy.proxy1Arg(request, this, 262469747264542L);
            if (r.isSupported) {
                return (ProcessResponse) r.result;
            }
        }
        // Local mode runs synchronously on the caller's thread: the handler fills a fresh empty
        // response, and that same object is returned.
        if (handler != null) {
            var response = new ProcessResponse<>();
            handler.onResponse(request, response);
            return response;
        } else {
            // Full round trip: convert the request, call process on the peer, then convert the
            // AIDL response back.
            return ProcessCallbacks.fromResponse(remoteIpc.process(ProcessCallbacks.toRequest(request)));
        }
    }

    /**
     * Receives calls from the peer in handler mode and converts each AIDL request back to a
     * ProcessRequest before it reaches the handler.
     */
    private class ProcessIpcStub extends IFAAIDLIPC.Stub {

        @Override
        public void sendRequest(FAAIDLProcessRequest req) throws RemoteException {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult r = SwordProxy.proxy1Arg(req, this, 262456862362651L);
                if (r.isSupported) {
                    return;
                }
            }
            // Unlike the outer sendRequest, this runs the handler on the incoming call's own
            // thread and does not catch what it throws.
            if (handler != null) {
                handler.onRequest(ProcessCallbacks.fromRequest(req));
            }
        }

        @Override
        public FAAIDLProcessResponse process(FAAIDLProcessRequest req) throws RemoteException {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult r = SwordProxy.proxy1Arg(req, this, 262461157329948L);
                if (r.isSupported) {
                    return (FAAIDLProcessResponse) r.result;
                }
            }
            // The response is built even when handler is null, so a converted empty response is
            // still returned in that case.
            var response = new ProcessResponse<>();
            if (handler != null) {
                handler.onResponse(ProcessCallbacks.fromRequest(req), response);
            }
            return ProcessCallbacks.toResponse(response);
        }
    }
}
