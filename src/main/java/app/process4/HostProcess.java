/*
 * Binds the current process to the host process's service, keeps the returned binder, and ties the
 * current process's life to that binder. bindService starts the binding, and HostServiceConnection
 * hands the binder to attachBinder, which links a DeathRecipientImpl. When the host binder dies,
 * this object disconnects and the current process kills itself. Create and kill requests are
 * refused, and every method may be taken over by SwordProxy when SwordSwitches.switches3 is set.
 */
package app.process4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.Process;

import androidx.annotation.Nullable;

import app.process2.SubProcessHost;
import app.util9.Preconditions2;
import app.log3.Logger;

import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.service.FAProcessServiceForHost;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import process3.ProcessCallbacks;

public class HostProcess extends SubProcessHost {
    /**
     * Set only when linkToDeath succeeds and cleared on unlink, so a non-null value means a link
     * may still be active.
     */
    private IBinder.DeathRecipient deathRecipient;
    private Class<?> serviceClass;

    public HostProcess(FAProcessInfo info) {
        super(info);
        // serviceClass is the host service class the info names, and construction fails the
        // precondition check when it is not a host service.
        serviceClass = ProcessCallbacks.getHostServiceClass(processInfo.getServiceClassName());
        Preconditions2.checkNotNull(serviceClass, "FASubProcessForHost create, serviceClass is null");
    }

    private void unlinkDeathRecipient() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262697380534811L).isSupported)
            return;
        // With no attached remote process there is nothing to unlink, and deathRecipient is left
        // as it is.
        if (remoteProcess == null) {
            return;
        }
        IBinder binder = remoteProcess.getBinder();
        if (binder != null && deathRecipient != null) {
            try {
                binder.unlinkToDeath(deathRecipient, 0);
            } catch (Exception e) {
            }
        }
        deathRecipient = null;
    }

    @Override
    public void registerCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 262680200665119L).isSupported)
            return;
        // The host process is not created from here: with logging enabled the call throws, and
        // otherwise it returns without doing anything.
        if (Logger.isEnabled()) {
            throw new UnsupportedOperationException("could not create host process");
        }
    }

    @Override
    public void unregisterCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 262684495632920L).isSupported)
            return;
        if (Logger.isEnabled()) {
            throw new UnsupportedOperationException("could not kill host process");
        }
    }

    @Override
    public void disconnect() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262693085567514L).isSupported)
            return;
        // Unlinking first stops binderDied from being delivered for this binder after the
        // disconnect.
        unlinkDeathRecipient();
        super.disconnect();
    }

    @Override
    public void attachBinder(IBinder remoteProcess) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(remoteProcess, this, 262688790600217L).isSupported)
            return;
        super.attachBinder(remoteProcess);
        // Only a binder that is alive and answers a ping is linked. linkToDeath throws for a
        // binder that is already dead, and that case leaves deathRecipient null.
        if (remoteProcess != null && remoteProcess.isBinderAlive() && remoteProcess.pingBinder()) {
            try {
                remoteProcess.linkToDeath(deathRecipient = new DeathRecipientImpl(), 0);
            } catch (Exception e) {
                deathRecipient = null;
            }
        }
    }


    public void bindService() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262701675502108L).isSupported)
            return;
        // When isAlive() already reports true, no second binding is started.
        if (isAlive()) {
            return;
        }
        Context context = FAProcessFacade.getInstance().getContext();
        HostServiceConnection connection = new HostServiceConnection();
        Intent intent = new Intent(context, serviceClass);
        // The extra carries the current process's own info, so the host service receives the
        // identity of the process that is binding.
        intent.putExtra(FAProcessServiceForHost.PROCESS_INFO_KEY, (Parcelable) FAProcessFacade.getInstance().getCurrentProcess().getProcessInfo());
        int flags = "google".equalsIgnoreCase(Build.MANUFACTURER) ? Context.BIND_WAIVE_PRIORITY : Context.BIND_AUTO_CREATE;
        context.bindService(intent, connection, flags);
    }

    private class HostServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(name, service, this, 262671610730525L).isSupported)
                return;
            // A binder is attached only while this object is not alive, so a repeated connection
            // does not replace the binder in use.
            if (service != null && !isAlive()) {
                attachBinder(service);
            }
        }

        /**
         * Nothing is done on disconnection; a dead host is handled through DeathRecipientImpl
         * instead.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(name, this, 262675905697822L).isSupported)
                return;
        }
    }

    private class DeathRecipientImpl implements IBinder.DeathRecipient {

        @Override
        public void binderDied() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262667315763228L).isSupported)
                return;
            // Disconnecting first runs the unlink and the superclass cleanup. Only then does the
            // current process end itself, so it does not run on without its host.
            disconnect();
            Process.killProcess(Process.myPid());
        }
    }


}
