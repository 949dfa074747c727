package errorreport;

import net.jaltador.small.Plugin;

import plugin.PluginVersionHelper;

/**
 * The plugin versions that error and statistics reports carry: "name:versionCode" of each plugin,
 * comma-separated.
 */
public class ErrorReporter {

    /** With withVersionOnly, plugins whose version code is 0 (none known) are left out. */
    public static String getPluginVersions(boolean withVersionOnly) {
        StringBuilder versions = new StringBuilder();
        for (Plugin plugin : Plugin.values()) {
            int version = PluginVersionHelper.getPluginVersionCode(plugin);
            // Zero and negative version codes are both left out.
            if (withVersionOnly && version <= 0) {
                continue;
            }
            // Commas go only between entries, e.g. "a:12,b:3". The result is "" when no plugin is
            // listed.
            if (versions.length() > 0) {
                versions.append(',');
            }
            versions.append(plugin.getName()).append(':').append(version);
        }
        return versions.toString();
    }
}
