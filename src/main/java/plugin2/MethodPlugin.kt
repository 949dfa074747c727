/*
 * Dispatches plugin calls by method name to registered handlers held in a concurrent map that is
 * created on first use. Registration keeps the first handler for a key and returns false for a
 * duplicate. An unregistered name makes handleCall return null, and onDestroy forwards to every
 * registered handler.
 */
package plugin2

import app.brilarex.ModuleActivityResolver
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPluginMethod
import java.util.concurrent.ConcurrentHashMap

/**
 * Base implementation for method-based plugins.
 */
abstract class MethodPlugin : JalderelPlugin {
    /**
     * Reading methods in onDestroy creates the map even when nothing was registered.
     */
    private val methodsLazy: Lazy<ConcurrentHashMap<String, JalderelPluginMethod>> = lazy { createMethodMap() }
    private val methods: ConcurrentHashMap<String, JalderelPluginMethod>
        get() = methodsLazy.value

    private fun createMethodMap(): ConcurrentHashMap<String, JalderelPluginMethod> = ConcurrentHashMap()

    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: ((Any?) -> Unit)?
    ): Any? {
        val invoker = methods[method] ?: return null
        return invoker.handleCall(context, params, callback)
    }

    fun registerMethod(key: String, method: JalderelPluginMethod): Boolean {
        if (methods.containsKey(key)) return false
        methods[key] = method
        return true
    }

    override fun onDestroy() {
        methods.values.forEach { it.onDestroy() }
    }
}
