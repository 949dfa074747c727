/*
 * Controls a child process through the process facade: registerCallback asks for the process to be
 * created and unregisterCallback asks for it to be killed. Both validate the process info first
 * and report failures through the callback with numeric codes. Each method can be taken over by
 * SwordProxy when its switch is set.
 */
package app.process4;

import androidx.annotation.Nullable;

import app.process2.SubProcessHost;

import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import process3.ProcessCallbacks;

public class ChildProcess extends SubProcessHost {

    public ChildProcess(FAProcessInfo info) {
        super(info);
    }

    private boolean isCurrentProcess() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult _meth = SwordProxy.proxy0Arg(this, 262714560403999L);
            if (_meth.isSupported) return (Boolean) _meth.result;
        }
        // Identity comparison: true only when the facade's current process is this very object.
        return FAProcessFacade.getInstance().getCurrentProcess() == this;
    }

    @Override
    public void registerCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 262705970469405L).isSupported)
            return;
        if (!ProcessCallbacks.isValidProcessInfo(processInfo)) {
            ProcessCallbacks.notifyError(callback, 100000, "check process info fail");
            return;
        }
        // The running process cannot create itself, so this reports code 100004 instead of
        // building a create request.
        if (isCurrentProcess()) {
            ProcessCallbacks.notifyError(callback, 100004, "could not create current process");
            return;
        }
        // A process that is already running counts as success, and no create request is built.
        if (isAlive()) {
            ProcessCallbacks.notifySuccess(callback, true);
            return;
        }
        // The request is addressed by action name, carries the process info under its parameter
        // key, and has the caller's callback set on it.
        FAProcessFacade.getSenderByName("FRAMEWORK_REQUEST_ACTION_CREATE_PROCESS").putParcelable("ACTION_PARAM_KEY_PROCESS_INFO", processInfo).setCallback(callback);
    }

    @Override
    public void unregisterCallback(@Nullable FAProcessCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 262710265436702L).isSupported)
            return;
        if (!ProcessCallbacks.isValidProcessInfo(processInfo)) {
            ProcessCallbacks.notifyError(callback, 100000, "check process info fail");
            return;
        }
        if (!isAlive()) {
            ProcessCallbacks.notifyError(callback, 100002, "process has not create");
            return;
        }

        FAProcessFacade.getSenderByName("FRAMEWORK_REQUEST_ACTION_KILL_PROCESS").putParcelable("ACTION_PARAM_KEY_PROCESS_INFO", processInfo).setCallback(callback);
        // The superclass unregistration runs only after the kill request is built, and never on
        // either of the error paths above.
        super.unregisterCallback(callback);
    }
}
