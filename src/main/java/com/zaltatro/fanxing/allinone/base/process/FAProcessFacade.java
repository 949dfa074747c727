/*
 * Keeps one registry of process handles per app, set up once by initProcesses. Initialization
 * stores the application context, asks ProcessCallbacks whether this is the main process, builds
 * the host handle and the current handle, and binds the host service for the non-main host variant
 * when it is not alive. getHostProcess and getProcess create handles lazily and cache them in
 * processes, choosing each class by whether this is the main process. Before initialization these
 * lookups and getCurrentProcess return one cached stub. Every method first defers to SwordProxy
 * when SwordSwitches.switches3 is set, skipping its body if the proxy reports the call as
 * supported.
 */
package com.zaltatro.fanxing.allinone.base.process;

import android.content.Context;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.ipc.IFAProcessIPCHandler;
import com.zaltatro.fanxing.allinone.base.process.process.IFAProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.process.host.HostProcess;
import app.process.host.SubProcess;
import app.process.ipc.ProcessLifecycleHandler;
import app.process.ipc.ProcessStateHandler;
import app.process2.StubSubProcessHost;
import app.process2.SubProcessHost;
import app.process4.ChildProcess;
import app.util9.Preconditions2;

import process3.ProcessCallbacks;

/**
 * @Description 多进程框架入口
 */
public class FAProcessFacade {

    /**
     * Set during the first initProcesses call from ProcessCallbacks.isCurrentProcessMain() and never
     * changed afterwards.
     */
    private boolean isHostProcess;
    /**
     * Once true it is never cleared, so any later initProcesses call does nothing.
     */
    private boolean initialized;
    private Context context;
    private FAProcessInfo hostProcessInfo;
    private IFAProcess hostProcess;
    private IFAProcess currentProcess;
    /**
     * Copy-on-write, so a caller iterating getIpcHandlers() works on a snapshot while handlers are
     * added.
     */
    private List<IFAProcessIPCHandler> ipcHandlers = new CopyOnWriteArrayList<>();
    /**
     * Never put into processes, so getAllProcesses never lists it.
     */
    private IFAProcess defaultProcess;
    /**
     * Filled by getHostProcess and getProcess. As a ConcurrentHashMap it throws a
     * NullPointerException for a null FAProcessInfo key.
     */
    private Map<FAProcessInfo, IFAProcess> processes = new ConcurrentHashMap<>();
    private Map<String, FAProcessInfo> processInfos = new ConcurrentHashMap<>();

    /**
     * The instance is created on the first call to getInstance, and class initialization ensures
     * it is created only once.
     */
    private static class InstanceHolder {
        private static final FAProcessFacade INSTANCE = new FAProcessFacade();
    }

    private FAProcessFacade() {
    }

    private IFAProcess getDefaultProcess() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261975826018331L);
            if (tr.isSupported) return (IFAProcess) tr.result;
        }
        if (defaultProcess != null)
            return defaultProcess;
        FAProcessInfo faProcessInfo = new FAProcessInfo("");
        defaultProcess = new StubSubProcessHost(faProcessInfo);
        return defaultProcess;
    }

    public static FAProcessFacade getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy0Arg(null, 261924286409759L);
            if (tr.isSupported) return (FAProcessFacade) tr.result;
        }
        return InstanceHolder.INSTANCE;
    }

    public static IFAProcessSender getSenderByName(String name) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy1Arg(name, null, 262014480724508L);
            if (tr.isSupported) return (IFAProcessSender) tr.result;
        }
        return ProcessSender.forCurrentProcess(name);
    }

    public static IFAProcessSender getSenderByInfo(FAProcessInfo processInfo, String name) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy2Arg(processInfo, name, null, 262018775691805L);
            if (tr.isSupported) return (IFAProcessSender) tr.result;
        }
        return ProcessSender.forProcessInfo(processInfo, name);
    }

    /**
     * Only a SubProcessHost gets a handler: the main process attaches a ProcessLifecycleHandler
     * and any other process a ProcessStateHandler, so isHostProcess must already be set.
     */
    private void setCurrentProcess(IFAProcess currentProcess) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(currentProcess, this, 261937171312154L).isSupported) {
            return;
        }
        Preconditions2.checkNotNull(currentProcess,
                "FAProcessFacade setCurrentProcess, currentProcess could not be null");
        this.currentProcess = currentProcess;
        if (currentProcess instanceof SubProcessHost) {
            ((SubProcessHost) currentProcess).attachHandler(isHostProcess ? new ProcessLifecycleHandler() :
                    new ProcessStateHandler());
        }
    }

    public void addIpcHandler(IFAProcessIPCHandler ipcHandler) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ipcHandler, this, 261997300855320L).isSupported) {
            return;
        }
        // Null is ignored, and so is a handler equal to one already in the list.
        if (ipcHandler != null && !ipcHandlers.contains(ipcHandler))
            ipcHandlers.add(ipcHandler);
    }

    @NonNull
    public List<IFAProcess> getAllProcesses() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261980120985628L);
            if (tr.isSupported) return (List) tr.result;
        }
        // Returns a fresh copy, so callers can change it without touching the cache. The copy is
        // empty before initialization.
        List<IFAProcess> result = new ArrayList<>();
        if (!processes.isEmpty())
            result.addAll(processes.values());
        return result;
    }

    public Context getContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261993005887519L);
            if (tr.isSupported) return (Context) tr.result;
        }
        // Null until initProcesses has run.
        return context;
    }

    @NonNull
    public IFAProcess getCurrentProcess() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261971531051034L);
            if (tr.isSupported) return (IFAProcess) tr.result;
        }
        return (!initialized || currentProcess == null) ? getDefaultProcess() : currentProcess;
    }

    public List<IFAProcessIPCHandler> getIpcHandlers() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy0Arg(this, 262010185757211L);
            if (tr.isSupported) return (List) tr.result;
        }
        // Returns the live list, not a copy, so handlers added later show up in it.
        return ipcHandlers;
    }

    @NonNull
    public IFAProcess getHostProcess() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy0Arg(this, 261941466279451L);
            if (tr.isSupported) return (IFAProcess) tr.result;
        }
        if (!initialized)
            return getDefaultProcess();
        // Built once and registered under hostProcessInfo: the main process gets
        // app.process.host.HostProcess, and any other process gets app.process4.HostProcess.
        if (hostProcess != null) return hostProcess;
        hostProcess = isHostProcess ? new HostProcess(hostProcessInfo)
                : new app.process4.HostProcess(hostProcessInfo);
        processes.put(hostProcessInfo, hostProcess);
        return hostProcess;
    }

    public FAProcessInfo getHostProcessInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy0Arg(this, 262005890789914L);
            if (tr.isSupported) return (FAProcessInfo) tr.result;
        }
        // Null before initialization.
        return hostProcessInfo;
    }

    @NonNull
    public IFAProcess getProcess(FAProcessInfo processInfo) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult tr = SwordProxy.proxy1Arg(processInfo, this, 261967236083737L);
            if (tr.isSupported) return (IFAProcess) tr.result;
        }
        if (!initialized)
            return getDefaultProcess();
        // A null processInfo throws a NullPointerException here, because ConcurrentHashMap rejects
        // null keys.
        IFAProcess process = processes.get(processInfo);
        if (process != null) return process;
        // The process type depends on which side is running: the host gets a SubProcess, other
        // processes get a ChildProcess.
        process = isHostProcess ? new SubProcess(processInfo)
                : new ChildProcess(processInfo);
        processes.put(processInfo, process);
        return process;
    }

    /**
     * Passes the same object as both host and current info, which passes the identity check in
     * initProcesses only in the main process.
     */
    public void init(Context context, FAProcessInfo processInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(context, processInfo, this, 261928581377560L).isSupported) {
            return;
        }
        initProcesses(context, processInfo, processInfo);
    }

    public void initProcesses(Context context,
                              FAProcessInfo hostProcessInfo,
                              FAProcessInfo currentProcessInfo) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(context, hostProcessInfo, currentProcessInfo, this, 261932876344857L).isSupported) {
            return;
        }
        // Only the first call does any work; later calls return at once, even with different
        // arguments.
        if (initialized) return;
        Preconditions2.checkNotNull(context, "FAProcessFacade init, context could not be null");
        Preconditions2.checkNotNull(hostProcessInfo, "FAProcessFacade init, hostProcessInfo could not be null");
        Preconditions2.checkNotNull(currentProcessInfo, "FAProcessFacade init, currentProcessInfo could not be null");
        // Keeps the application context when there is one, so the singleton does not hold a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
        this.isHostProcess = ProcessCallbacks.isCurrentProcessMain();
        // Compares by reference. In the main process both infos must be the same object; elsewhere
        // they must be two different objects. Two equal but distinct objects in the main process
        // fail this check.
        Preconditions2.checkArgument(
                (isHostProcess ?
                        (hostProcessInfo == currentProcessInfo)
                        : (hostProcessInfo != currentProcessInfo)
                ),
                "FAProcessFacade init, hostProcessInfo or currentProcessInfo maybe error"
        );
        // Must be set before getHostProcess and getProcess below, because both return the stub
        // while it is false. hostProcessInfo is needed next as the host's map key and constructor
        // argument.
        this.initialized = true;
        this.hostProcessInfo = hostProcessInfo;
        IFAProcess hostProcess = getHostProcess();
        // In the main process the current handle is the host handle itself; elsewhere it is the
        // ChildProcess that getProcess creates.
        IFAProcess currentProcess = isHostProcess ? hostProcess : getProcess(currentProcessInfo);

        setCurrentProcess(currentProcess);

        // Only the non-main host variant binds its service, and only when it is not already alive.
        if (hostProcess instanceof app.process4.HostProcess) {
            app.process4.HostProcess host = (app.process4.HostProcess) hostProcess;
            if (!hostProcess.isAlive()) {
                host.bindService();
            }
        }

    }

    /**
     * Attaches the binder only to a SubProcessHost that is not yet alive. Null arguments, other
     * handle types and a handle that is already alive are ignored.
     */
    public void onBinderAttached(IFAProcess fAProcess, IBinder iBinder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(fAProcess, iBinder, this, 261984415952925L).isSupported) {
            return;
        }
        if (fAProcess != null && iBinder != null && fAProcess instanceof SubProcessHost && !fAProcess.isAlive()) {
            ((SubProcessHost) fAProcess).attachBinder(iBinder);
        }
    }
}
