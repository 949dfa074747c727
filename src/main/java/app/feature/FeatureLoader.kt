/*
 * Resolves a class name to a plugin and loads it. A properties asset maps each module key to
 * comma-separated class names, and the code inverts that into a class-to-module map. The module is
 * then matched against each Plugin entry's getName, and the match is passed to ErrorReporter. The
 * asset is read again on every call.
 */
package app.feature

import android.content.Context
import pluginloader.ErrorReporter
import net.jaltador.small.Plugin
import java.util.Properties

class FeatureLoader {

    fun openFeature(context: Context, className: String) {
        // Any exception from lookup or loading is swallowed, so an unknown or failing class does
        // nothing.
        runCatching {
            launchFeature(context, className)
        }
    }

    private fun launchFeature(context: Context, name: String) {
        val compName = readFeatureComps(context)[name]
        if (compName.isNullOrBlank()) return
        val plugin = findPlugin(compName) ?: return
        ErrorReporter.forContext(context).load(plugin, null)
    }

    private fun findPlugin(name: String): Plugin? {
        // 通过组件名称获得plugin
        return Plugin.entries.firstOrNull {
            it.getName() == name
        }
    }

    private fun readFeatureComps(context: Context): Map<String, String> {
        val props = mutableMapOf<String, String>()
        try {
            context.assets.open("feature-android-comps.properties").use { input ->
                val p = Properties()
                p.load(input)
                // For "shop = a.A, b.B" the map gets a.A→shop and b.B→shop; a class listed under
                // two keys keeps whichever module Properties iterates last.
                p.forEach { (key, value) ->
                    val module = key.toString()
                    value.toString().split(",")
                        .map { className -> className.trim() }
                        .filter { className -> className.isNotEmpty() }
                        .forEach { className -> props[className] = module }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return props
    }
}
