/*
 * Stands for the host process itself inside the process framework, so the start and stop requests
 * that SubProcess serves do not apply to it. Unless SwordProxy takes the call, both callback
 * methods throw UnsupportedOperationException when Logger is enabled. Otherwise they return
 * quietly without notifying the callback.
 */
package app.process.host;

import androidx.annotation.Nullable;

import app.log3.Logger;
import app.process2.SubProcessHost;

import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 宿主进程
 */
public class HostProcess extends SubProcessHost {

    public HostProcess(FAProcessInfo processInfo) {
        super(processInfo);
    }

    @Override
    public void registerCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy1Arg(callback, this, 262594301318171L).isSupported) {
            return;
        }
        // The exception is thrown only when logging is enabled; otherwise the callback hears
        // neither success nor error.
        if (Logger.isEnabled()) {
            throw new UnsupportedOperationException("could not create host process");
        }
    }

    @Override
    public void unregisterCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy1Arg(callback, this, 262598596285468L).isSupported) {
            return;
        }
        if (Logger.isEnabled()) {
            throw new UnsupportedOperationException("could not kill host process");
        }
    }
}
