/*
 * Launcher whose only method logs a debug line and always returns null for any plugin. Its static
 * fields are fixed at class load: receiverFilters and instrumentation are null constants,
 * bundleNames starts empty, and the proxy activity names are built from this class's package name.
 */
package plugin;

import android.app.Instrumentation;
import android.content.IntentFilter;

import com.zaltatro.common.utils.KGLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.jaltador.small.Plugin;

public class PluginBundleLauncher extends CompatLauncher {

    private static final String packageName = PluginBundleLauncher.class.getPackage().getName();

    private static final String proxyActivity = packageName + ".A";
    /**
     * With the package "plugin" these become "plugin.A" and "plugin.A1", since adding the int 1
     * appends its digit.
     */
    private static final String proxyActivityOne = proxyActivity + 1;

    private static final ConcurrentHashMap<String, List<IntentFilter>> receiverFilters = null;
    private static ArrayList<String> bundleNames = new ArrayList<String>();
    protected static final Instrumentation instrumentation = null;

    public static net.jaltador.small.Bundle getLoadedBundle(Plugin pluginHelper) {
        KGLog.logDebugWithPrefix("cleancode", "ApkBundleLauncher#getLoadedBundle");
        return null;
    }
}
