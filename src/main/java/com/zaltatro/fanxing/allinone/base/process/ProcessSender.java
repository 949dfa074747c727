/*
 * Builds and delivers one request to another app process. A caller gets a sender from
 * forProcessInfo or forCurrentProcess and adds string, boolean and Parcelable entries to its
 * Bundle. It then either calls send() to block for a ProcessResponse or setCallback() to dispatch
 * without waiting. Both paths run dispatch, which resolves the target IFAProcess through
 * FAProcessFacade and wraps action, params and callback into a ProcessRequest. A live process gets
 * the request at once. Otherwise dispatch registers a one-shot callback on the process and, in
 * blocking mode, waits on a latch for that callback's result. Errors come back as a response in
 * blocking mode and as a callback onError call otherwise.
 */
package com.zaltatro.fanxing.allinone.base.process;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log3.Logger;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.process.IFAProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import process3.ProcessCallbacks;

public class ProcessSender implements IFAProcessSender {

    private FAProcessInfo processInfo;
    private String action;
    /**
     * Holds the arguments for the request; this same Bundle instance is handed to the
     * ProcessRequest, and the put methods drop entries whose key is null or zero-length.
     */
    private Bundle params;
    private FAProcessCallback callback;
    /**
     * Set to true only by send(); while false, errors go to the callback instead of being
     * returned.
     */
    private boolean sync;
    /**
     * While false, dispatch fails a target that is not alive with code 100002 instead of waiting
     * for it to start.
     */
    private boolean created;

    private ProcessSender(FAProcessInfo processInfo, String action) {
        this.processInfo = processInfo;
        this.action = action;
        this.params = new Bundle();
    }

    /**
     * Forwards an error to the callback if one was set; with no callback the error is dropped.
     */
    private void reportError(int code, String msg) {
        // When SwordSwitches.switches3 is non-null and SwordProxy reports the call as supported,
        // the proxy handles it and the rest of the method is skipped; each method here except the
        // constructor opens with this guard.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(code, msg, this, 262100380071960L).isSupported) {
            return;
        }

        FAProcessCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        callback.onError(code, msg);
    }

    /**
     * Turns an error into the form the current mode needs: in blocking mode a ProcessResponse
     * carrying code and msg, otherwise an onError call and a null return. For example, a null
     * processInfo gives a response with code 100000 from send(), but onError(100000, ...) from
     * setCallback().
     */
    private ProcessResponse buildError(int code, String msg) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(code, msg, this, 262096085104159L);
            if (result.isSupported) {
                return (ProcessResponse) result.result;
            }
        }

        if (sync) {
            return new ProcessResponse().setError(code, msg);
        } else {
            reportError(code, msg);
            return null;
        }
    }

    /**
     * Resolves the target and delivers the request; returns a response only in blocking mode and
     * null otherwise.
     */
    private ProcessResponse dispatch() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262091790136862L);
            if (result.isSupported) {
                return (ProcessResponse) result.result;
            }
        }

        if (null == processInfo) {
            return buildError(100000, "check process info fail");
        }

        IFAProcess ipcProcess;
        // Compares by reference, so only the exact instance from getHostProcessInfo (as
        // forCurrentProcess uses) selects the host process; an equal but distinct FAProcessInfo
        // goes through getProcess.
        if (processInfo == FAProcessFacade.getInstance().getHostProcessInfo()) {
            ipcProcess = FAProcessFacade.getInstance().getHostProcess();
        } else {
            ipcProcess = FAProcessFacade.getInstance().getProcess(processInfo);
        }
        ProcessCallbacks.putSenderName(this);
        final ProcessRequest request = new ProcessRequest(action, params, callback);
        // A live process takes the request at once: execute blocks for the answer, while
        // sendRequest returns immediately and dispatch falls through to null.
        if (ipcProcess.isAlive()) {
            if (sync) {
                return ipcProcess.execute(request);
            } else {
                ipcProcess.sendRequest(request);
            }
        } else {
            if (!created) {
                return buildError(100002, "process has not create");
            } else {
                CountDownLatch done = null;
                List<ProcessResponse> results = null;
                if (sync) {
                    // Blocking on the main thread is refused only when Logger.isEnabled() is true;
                    // otherwise the main thread is allowed to wait on the latch below.
                    if (Looper.myLooper() == Looper.getMainLooper() && Logger.isEnabled()) {
                        throw new RuntimeException("not allowed create process on main thread");
                    }
                    // A count of one: whichever of onSuccess or onError runs first releases the
                    // waiting thread.
                    done = new CountDownLatch(1);
                    results = new ArrayList<>();
                }
                // Effectively-final copies so the anonymous callback can capture them; latch and
                // list stay null in non-blocking mode.
                final IFAProcess proc = ipcProcess;
                final CountDownLatch latch = done;
                final List<ProcessResponse> unused = results;
                // Defers the request until the process calls back: on success the request is
                // executed (blocking mode) or sent, on error the error is recorded or reported,
                // and either way the latch is released.
                ipcProcess.registerCallback(new FAProcessCallback() {
                    @Override
                    public void onSuccess(ProcessResponse response) {
                        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(response, this, 262023070659102L).isSupported) {
                            return;
                        }
                        // In blocking mode, the result of execute is what send() later returns.
                        if (sync && unused != null) {
                            unused.add(proc.execute(request));
                        } else {
                            proc.sendRequest(request);
                        }
                        if (latch != null) {
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(code, msg, this, 262027365626399L).isSupported) {
                            return;
                        }
                        // In non-blocking mode this call itself notifies the caller's callback and
                        // returns null, so nothing is added to the list.
                        ProcessResponse response = buildError(code, msg);
                        if (sync) {
                            if (unused != null && response != null) {
                                unused.add(buildError(code, msg));
                            }
                        }
                        if (latch != null) {
                            latch.countDown();
                        }
                    }
                });
                if (sync) {
                    if (latch != null) {
                        // Block until the process has started and answered (or failed).
                        try {
                            // An interrupt is swallowed, and the method goes on with whatever has
                            // been collected so far.
                            latch.await();
                        } catch (InterruptedException ignore) {

                        }
                        // An empty list means no callback added a result before the wait ended;
                        // this is reported as error 100006.
                        if (results.isEmpty()) {
                            return new ProcessResponse().setError(100006, "send request fail");
                        } else {
                            return results.get(0);
                        }
                    }
                }
            }
        }
        // Reached in non-blocking mode, both after sendRequest and after the deferred callback has
        // been registered.
        return null;
    }

    /**
     * Accepts a null processInfo; dispatch rejects it later with error 100000.
     */
    static ProcessSender forProcessInfo(FAProcessInfo processInfo, String action) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(processInfo, action, null, 262031660594200L);
            if (result.isSupported) {
                return (ProcessSender) result.result;
            }
        }

        return new ProcessSender(processInfo, action);
    }

    /**
     * Passes the exact instance from getHostProcessInfo, so the reference check in dispatch routes
     * the request to getHostProcess.
     */
    static ProcessSender forCurrentProcess(String action) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(action, null, 262035955561497L);
            if (result.isSupported) {
                return (ProcessSender) result.result;
            }
        }

        return new ProcessSender(FAProcessFacade.getInstance().getHostProcessInfo(), action);
    }

    /**
     * Stores the callback and dispatches right away in non-blocking mode, so every put call must
     * come before this one.
     */
    @Override
    public void setCallback(FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 262087495169565L).isSupported) {
            return;
        }

        this.callback = callback;
        dispatch();
    }

    @Override
    public IFAProcessSender putBoolean(String key, boolean value) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, this, 262057430397982L);
            if (result.isSupported) {
                return (IFAProcessSender) result.result;
            }
        }

        // TextUtils.isEmpty is true for a null or zero-length key, and either one skips the put
        // silently; the method still returns this, so chaining continues.
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        params.putBoolean(key, value);
        return this;
    }

    @Override
    public IFAProcessSender putParcelable(String key, Parcelable value) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, this, 262070315300377L);
            if (result.isSupported) {
                return (IFAProcessSender) result.result;
            }
        }

        if (TextUtils.isEmpty(key)) {
            return this;
        }
        params.putParcelable(key, value);
        return this;
    }

    /**
     * Switches to blocking mode and dispatches on the calling thread; if the target is not yet
     * alive, the thread waits until the process reports success or error.
     */
    @Override
    public ProcessResponse send() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 262083200202268L);
            if (result.isSupported) {
                return (ProcessResponse) result.result;
            }
        }

        // Must be set before dispatch, because buildError and the deferred callback both read it.
        sync = true;
        return dispatch();
    }

    @Override
    public IFAProcessSender putString(String key, String value) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(key, value, this, 262061725365279L);
            if (result.isSupported) {
                return (IFAProcessSender) result.result;
            }
        }

        if (TextUtils.isEmpty(key)) {
            return this;
        }
        params.putString(key, value);
        return this;
    }
}
