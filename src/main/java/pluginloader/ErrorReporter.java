package pluginloader;

import android.content.Context;

import com.zaltatro.common.utils.KGLog;

import net.jaltador.small.Plugin;
import net.jaltador.small.Small;

/**
 * The plugin loader of the router and the module factory. The plugins ship inside the app, so
 * loading one completes at once and successfully; report() logs a route that failed on a plugin.
 */
public class ErrorReporter {
    private static final String TAG = "PluginLoader";

    private final Context context;

    private ErrorReporter(Context context) {
        this.context = context;
    }

    public static ErrorReporter forContext(Context context) {
        return new ErrorReporter(context);
    }

    public static void report() {
        KGLog.logErrorWithTag(TAG, "plugin route failed");
    }

    public void load(Plugin plugin, Small.OnCompleteListener listener) {
        KGLog.logDebugWithPrefix(TAG, "load " + plugin);
        // A null listener is allowed; load then only logs.
        if (listener != null) {
            // Completes at once on the caller's thread, always with success, because the plugins
            // ship inside the app.
            listener.onComplete(true);
        }
    }
}
