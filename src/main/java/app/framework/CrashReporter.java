/*
 * Forwards the page framework's crash callbacks to KGUncaughtHandler. onCrash and onCrashLogged
 * send the throwable through sendCrashToBugTree, and onCrashLogged also sends the message.
 * onCrashWithMessage and onCrashReported pass their arguments to
 * reflectCrashHandlerSaveAnException. Each callback first checks SwordSwitches.switches2 and
 * SwordProxy, and returns without forwarding when the proxy reports the call as supported.
 */
package app.framework;

import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.page.FrameworkCallbacks;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CrashReporter implements FrameworkCallbacks.CrashHandlerCallback {

    @Override
    public void onCrash(Throwable thr) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(thr, this, 197310798982163L).isSupported) {
            return;
        }
        KGUncaughtHandler.sendCrashToBugTree(thr);
    }

    @Override
    public void onCrashWithMessage(Throwable thr, String message, boolean b) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(thr, message, b, this, 197306504014866L).isSupported) {
            return;
        }
        // The message and flag are passed through unchanged; their handling is up to
        // KGUncaughtHandler.
        KGUncaughtHandler.reflectCrashHandlerSaveAnException(thr, message, b);
    }

    @Override
    public void onCrashReported(Throwable thr) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(thr, this, 197297914080272L).isSupported) {
            return;
        }
        KGUncaughtHandler.reflectCrashHandlerSaveAnException(thr);
    }

    @Override
    public void onCrashLogged(Throwable thr, String message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(thr, message, this, 197315093949460L).isSupported) {
            return;
        }
        KGUncaughtHandler.sendCrashToBugTree(thr, message);
    }
}
