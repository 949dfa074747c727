/*
 * Returns 0 for any plugin, after writing one debug log line.
 */
package plugin;

import com.zaltatro.common.utils.KGLog;

import net.jaltador.small.Plugin;

public class PluginVersionHelper {

	public static int getPluginVersionCode(Plugin pluginHelper) {
		KGLog.logDebugWithPrefix("cleancode", "PluginVersionCodeHelper#getPluginVersionCode");
		return 0;
	}

}
