/*
 * Manages one child process from the main process's side. registerCallback starts the child by
 * binding its service, and callbacks that arrive in the meantime are queued until the connection
 * result comes back. On a good connection the child's binder is attached and watched for death,
 * the child learns the binders of the other known processes, and each other process learns the
 * child's binder. unregisterCallback unbinds and requests a kill, while binder death runs
 * disconnect, which drops queued callbacks and tells the other processes. The starting flag keeps
 * one bind in flight at a time.
 */
package app.process.host;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import process3.ProcessCallbacks;
import app.process2.SubProcessHost;
import app.util9.Preconditions2;

import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.process.IFAProcess;
import com.zaltatro.fanxing.allinone.base.process.service.FAProcessServiceForSub;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 子进程对应的主进程
 */
public class SubProcess extends SubProcessHost {

    /**
     * Holds a value only while a bind has been requested or is live; unregisterCallback unbinds
     * with it and then clears it.
     */
    private ServiceConnection serviceConnection;

    /**
     * Set by registerCallback before binding and cleared when the bind fails, when
     * onServiceConnected finishes, or on disconnect, so concurrent callers share one bind instead
     * of starting several.
     */
    private AtomicBoolean starting = new AtomicBoolean(false);

    /**
     * 注册的callback列表
     */
    private List<FAProcessCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * 远程Service Class引用
     */
    private Class<?> serviceClass;

    /**
     * 处理意外退出
     */
    private IBinder.DeathRecipient deathRecipient;

    public SubProcess(FAProcessInfo processInfo) {
        super(processInfo);
        // Resolves the bindable service class from the name carried in the process info;
        // registerCallback refuses to start when it is null.
        serviceClass = ProcessCallbacks.getSubServiceClass(this.processInfo.getServiceClassName());
        Preconditions2.checkNotNull(serviceClass, "FASubProcessForHost create, serviceClass is null");
    }

    /**
     * Reports failure to every queued callback and then empties the queue, so no callback hears an
     * outcome twice.
     */
    private void failPendingCallbacks() {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy0Arg(this, 262658725828634L).isSupported) {
            return;
        }
        if (pendingCallbacks.isEmpty()) {
            return;
        }
        for (FAProcessCallback callback : pendingCallbacks) {
            ProcessCallbacks.notifyError(callback, 100005, "create process fail");
        }
        pendingCallbacks.clear();
    }

    /**
     * Reports success to every queued callback and then empties the queue; it is reached only
     * after the new binder has been attached and announced.
     */
    private void succeedPendingCallbacks() {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy0Arg(this, 262654430861337L).isSupported) {
            return;
        }
        if (pendingCallbacks.isEmpty()) {
            return;
        }
        for (FAProcessCallback callback : pendingCallbacks) {
            ProcessCallbacks.notifySuccess(callback, true);
        }
        pendingCallbacks.clear();
    }

    /**
     * Tells the new child about each process that already exists. Passing this as the target sends
     * each message to the child's own process, carrying the other process's info and binder.
     * Entries with no binder or no info are skipped, and so is this object.
     */
    private void notifyExistingProcesses() {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy0Arg(this, 262628661057051L).isSupported) {
            return;
        }
        List<IFAProcess> list = FAProcessFacade.getInstance().getAllProcesses();
        if (list.isEmpty()) {
            return;
        }
        for (IFAProcess host : list) {
            IBinder binder = host.asBinder();
            if (binder == null || host.getProcessInfo() == null || host == this) {
                continue;
            }
            notifyProcessCreated(this, host.getProcessInfo(), binder);
        }
    }

    /**
     * Builds a PROCESS_KILLED request for every other known process, carrying this child's info;
     * it is reached from disconnect.
     */
    private void notifyProcessKilled() {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy0Arg(this, 262645840926239L).isSupported) {
            return;
        }
        List<IFAProcess> list = FAProcessFacade.getInstance().getAllProcesses();
        if (list.isEmpty()) {
            return;
        }
        for (IFAProcess host : list) {
            if (host == this) {
                continue;
            }
            FAProcessFacade.getSenderByInfo(host.getProcessInfo(), "FRAMEWORK_REQUEST_ACTION_PROCESS_KILLED")
                    .putParcelable("ACTION_PARAM_KEY_PROCESS_INFO", processInfo).setCallback(null);
        }
    }

    /**
     * Hands the given host's process the binder and info of a process that was created, and waits
     * for it: the other side (ProcessStateHandler) binds it on the response path.
     */
    private void notifyProcessCreated(IFAProcess host, FAProcessInfo procInfo, IBinder binder) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy3Arg(host, procInfo, binder, this, 262637250991645L).isSupported) {
            return;
        }
        FAProcessFacade.getSenderByInfo(host.getProcessInfo(), "FRAMEWORK_REQUEST_ACTION_PROCESS_CREATED")
                .putParcelable("ACTION_PARAM_KEY_BINDER", new FAAIDLDataTransporter(binder))
                .putParcelable("ACTION_PARAM_KEY_PROCESS_INFO", procInfo).send();
    }

    /**
     * Addresses a PROCESS_KILL request, carrying the child's info, to the child's own process;
     * unregisterCallback calls it after unbinding.
     */
    private void notifyProcessKill() {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy0Arg(this, 262641545958942L).isSupported) {
            return;
        }
        FAProcessFacade.getSenderByInfo(getProcessInfo(), "FRAMEWORK_REQUEST_ACTION_PROCESS_KILL")
                .putParcelable("ACTION_PARAM_KEY_PROCESS_INFO", processInfo).setCallback(null);
    }

    /**
     * Mirror of notifyExistingProcesses: each other known process receives this child's info and
     * its newly connected binder.
     */
    private void broadcastBinder(IBinder binder) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy1Arg(binder, this, 262632956024348L).isSupported) {
            return;
        }
        List<IFAProcess> list = FAProcessFacade.getInstance().getAllProcesses();
        if (list.isEmpty()) {
            return;
        }
        for (IFAProcess host : list) {
            if (host == this) {
                continue;
            }
            notifyProcessCreated(host, this.processInfo, binder);
        }
    }

    /**
     * Watches the child's binder; when the remote process dies, disconnect clears local state and
     * tells the other processes.
     */
    private class BinderDeathListener implements IBinder.DeathRecipient {

        @Override
        public void binderDied() {
            if (SwordSwitches.switches3 != null &&
                    SwordProxy.proxy0Arg(this, 262602891252765L).isSupported) {
                return;
            }
            disconnect();
        }
    }

    /**
     * Unlinks only when both the remote binder and a linked recipient exist, and ignores any error
     * from unlinkToDeath. The field is cleared either way, so a later attach starts fresh.
     */
    private void unlinkDeathRecipient() {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy0Arg(this, 262663020795931L).isSupported) {
            return;
        }
        if (remoteProcess == null) {
            return;
        }
        IBinder binder = remoteProcess.getBinder();
        if (binder != null && deathRecipient != null) {
            try {
                binder.unlinkToDeath(deathRecipient, 0);
            } catch (Exception ignore) {
            }
        }
        deathRecipient = null;
    }

    @Override
    public void registerCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy1Arg(callback, this, 262615776155160L).isSupported) {
            return;
        }
        // The checks run in order (invalid info, then missing service class) and each ends the
        // call with an error; a child that is already alive succeeds at once without binding.
        if (!ProcessCallbacks.isValidProcessInfo(processInfo)) {
            ProcessCallbacks.notifyError(callback, 100000, "check process info fail");
            return;
        }
        if (serviceClass == null) {
            ProcessCallbacks.notifyError(callback, 100001, "service name illegal");
            return;
        }
        if (isAlive()) {
            ProcessCallbacks.notifySuccess(callback, true);
            return;
        }
        // A null callback is not queued, but it can still trigger the bind below.
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        // Only the caller that flips starting from false to true goes on to bind; other callers
        // leave their callback queued for the pending result.
        if (!starting.compareAndSet(false, true)) {
            return;
        }
        Context context = FAProcessFacade.getInstance().getContext();
        serviceConnection = new SubProcessConnection();
        Intent intent = new Intent(context, serviceClass);
        // The child receives its own info, the host's info and the host's binder, so it can reach
        // the main process from startup.
        intent.putExtra(FAProcessServiceForSub.PROCESS_INFO_KEY, (Parcelable) processInfo);
        intent.putExtra(FAProcessServiceForSub.HOST_PROCESS_INFO_KEY,
                (Parcelable) FAProcessFacade.getInstance().getHostProcess().getProcessInfo());
        intent.putExtra(FAProcessServiceForSub.HOST_BINDER_KEY,
                new FAAIDLDataTransporter(FAProcessFacade.getInstance().getHostProcess().asBinder()));
        // When bindService returns false, no connection callback will follow, so the queued
        // callbacks fail here and starting is reset to allow a retry.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            failPendingCallbacks();
            starting.set(false);
        }
    }

    @Override
    public void unregisterCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy1Arg(callback, this, 262620071122457L).isSupported) {
            return;
        }
        if (!ProcessCallbacks.isValidProcessInfo(processInfo)) {
            ProcessCallbacks.notifyError(callback, 100000, "check process info fail");
            return;
        }
        // Stopping a child that is not alive is reported as an error rather than ignored.
        if (!isAlive()) {
            ProcessCallbacks.notifyError(callback, 100002, "process has not create");
            return;
        }
        // Unbind errors are swallowed and the connection is dropped in finally, so the kill step
        // below still runs when unbinding throws.
        if (serviceConnection != null) {
            try {
                FAProcessFacade.getInstance().getContext().unbindService(serviceConnection);
            } catch (Exception ignore) {
            } finally {
                serviceConnection = null;
            }
        }
        notifyProcessKill();
        // Success is reported right after the kill request, without waiting for a reply.
        ProcessCallbacks.notifySuccess(callback, true);
    }

    @Override
    public void disconnect() {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy0Arg(this, 262650135894040L).isSupported) {
            return;
        }
        // Unlinking reads the binder through remoteProcess, so it runs before super.disconnect;
        // queued callbacks are dropped without being notified.
        unlinkDeathRecipient();
        pendingCallbacks.clear();
        starting.set(false);
        super.disconnect();
        notifyProcessKilled();
    }

    @Override
    public void attachBinder(IBinder binder) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy1Arg(binder, this, 262624366089754L).isSupported) {
            return;
        }
        // The superclass keeps the binder even if it is dead, but a death recipient is linked only
        // to a binder that is alive and answers a ping.
        super.attachBinder(binder);
        if (binder == null || !binder.isBinderAlive() || !binder.pingBinder()) {
            return;
        }
        try {
            deathRecipient = new BinderDeathListener();
            binder.linkToDeath(deathRecipient, 0);
        } catch (Exception e) {
            // If linking fails the recipient is dropped, so unlinkDeathRecipient later has nothing
            // to undo.
            deathRecipient = null;
        }
    }

    /**
     * Receives the result of the bind requested in registerCallback.
     */
    private class SubProcessConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (SwordSwitches.switches3 != null &&
                    SwordProxy.proxy2Arg(name, binder, this, 262607186220062L).isSupported) {
                return;
            }
            try {
               // A null binder counts as failure. Otherwise the binder is attached and exchanged
               // in both directions before the queued callbacks succeed, so callers hear back only
               // after the other processes have been told.
               if (binder == null) {
                   failPendingCallbacks();
               } else {
                   attachBinder(binder);
                   notifyExistingProcesses();
                   broadcastBinder(binder);
                   succeedPendingCallbacks();
               }
            } catch (Exception e) {
                // Any exception during the exchange fails the queued callbacks, and finally clears
                // starting in every case so a later registerCallback can bind again.
                failPendingCallbacks();
            } finally {
                starting.set(false);
            }
        }

        /**
         * Does nothing beyond the SwordProxy check; loss of the child is handled by the death
         * recipient linked in attachBinder.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (SwordSwitches.switches3 != null &&
                    SwordProxy.proxy1Arg(name, this, 262611481187359L).isSupported) {
                return;
            }
        }
    }
}
