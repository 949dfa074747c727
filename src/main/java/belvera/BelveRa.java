package belvera;

import android.content.Context;

import com.zaltatro.crash.KGUncaughtHandler;

/**
 * The crash guard of a process: init starts the app's crash handler (KGUncaughtHandler) once and
 * puts the FireEye callback in front of it, unless the remote switch (AccountListAdapter) keeps the
 * crash handler off. ANR monitoring starts only once this is enabled.
 */
public class BelveRa {
    private static final BelveRa instance = new BelveRa();

    private volatile boolean enabled;

    public static BelveRa getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void init(Context context, BelveRaConfig config) {
        init(context, config.getCallback());
    }

    public synchronized void init(Context context, FireEyeCallback callback) {
        // A second init does nothing. While the switch is on, nothing is installed and enabled
        // stays false.
        if (enabled || AccountListAdapter.getInstance().isKGCrashHandlerDisabled()) {
            return;
        }
        KGUncaughtHandler.init(context);
        // The callback is installed after KGUncaughtHandler.init, so any default handler that init
        // sets becomes the one the callback hands crashes on to.
        callback.install();
        // This is set last, so isEnabled is true only once both steps are done.
        enabled = true;
    }
}
