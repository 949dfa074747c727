/*
 * Sends monitor calls to two sinks, a remote option and a server option, through one lazily
 * created shared instance. Uploads, timings and flags go to the remote sink first and then to the
 * server sink, and exceptions are swallowed so that callers never see a monitoring failure. Leak
 * reports go to LeakMonitor instead. Each method first asks SwordProxy when
 * SwordSwitches.switches3 is non-null, and if the proxy reports isSupported it returns the proxy's
 * result and skips the body.
 */
package app.monitor2;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.monitor.upload.NoOpServerOpt;
import com.zaltatro.common.app.monitor.IRemoteOpt;
import com.zaltatro.common.app.monitor.leakcheck.LeakMonitor;
import com.zaltatro.monitorupload.IBasicOpt;
import com.zaltatro.monitorupload.IServerOpt;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Forwards monitor calls to both the remote and the server options.
 */
public final class MonitorDispatcher implements IBasicOpt {

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes sure that exactly one instance is built, even with concurrent callers.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        static final MonitorDispatcher instance = new MonitorDispatcher();
    }

    public static MonitorDispatcher getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 214147069497371L);
            if (result.isSupported) {
                return (MonitorDispatcher) result.result;
            }
        }
        return InstanceHolder.instance;
    }

    /**
     * The sinks can only be replaced inside this class, and the shown code never replaces them, so
     * they stay the same for the life of the singleton.
     */
    private IServerOpt serverOpt = new NoOpServerOpt();
    private IRemoteOpt remoteOpt = new RemoteMonitorOpt();

    /**
     * No shown code assigns this field, so every timing and flag report passes -1 as its interval.
     */
    private float reportInterval = -1F;

    @Override
    public void upload(Object userData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(userData, this, 214237263812120L).isSupported) {
            return;
        }
        // The two uploads share one try block, so if the remote upload throws, the server upload
        // is skipped for that call.
        try {
            remoteOpt.upload(userData);
            serverOpt.upload(userData);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 214215788975131L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reports enabled when at least one sink is enabled; the remote check runs first and can
        // short-circuit the server check.
        return isRemoteEnabled() || isServerEnabled();
    }

    @NonNull
    public IRemoteOpt getRemoteOpt() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 214172839301657L);
            if (result.isSupported) {
                return (IRemoteOpt) result.result;
            }
        }
        return remoteOpt;
    }

    @NonNull
    public IServerOpt getServerOpt() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 214168544334360L);
            if (result.isSupported) {
                return (IServerOpt) result.result;
            }
        }
        return serverOpt;
    }

    public boolean isRemoteEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 214220083942428L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The null check matters because the field is not final, even though its initializer is
        // non-null.
        return remoteOpt != null && remoteOpt.isEnabled();
    }

    public boolean isServerEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 214224378909725L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return serverOpt != null && serverOpt.isEnabled();
    }

    public void reportLeak(boolean success, Object name) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(success, name, this, 214241558779417L).isSupported) {
            return;
        }
        // Unlike the other report methods, this call has no try block, so an exception from
        // LeakMonitor reaches the caller.
        LeakMonitor.getInstance().watch(success, name);
    }

    public void recordCost(Object viewName, int amountTime) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(viewName, amountTime, this, 214228673877022L).isSupported) {
            return;
        }
        try {
            // A timing goes to reportTiming on the remote sink but to reportProgress on the server
            // sink, with the same three arguments.
            this.remoteOpt.reportTiming(viewName, this.reportInterval, amountTime);
            this.serverOpt.reportProgress(viewName, this.reportInterval, amountTime);
        } catch (Exception e) {
        }
    }

    public void recordFlag(Object viewName, boolean success, int amountTime) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(viewName, success, amountTime, this, 214232968844319L).isSupported) {
            return;
        }
        try {
            // A flag goes to reportMetric on the remote sink and to reportResult on the server
            // sink, with matching arguments.
            this.remoteOpt.reportMetric(viewName, success, this.reportInterval, amountTime);
            this.serverOpt.reportResult(viewName, success, this.reportInterval, amountTime);
        } catch (Exception e) {
        }
    }
}
