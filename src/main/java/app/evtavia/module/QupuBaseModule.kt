/*
 * Routes named calls from the Kuikly render layer to annotated handler methods found by
 * reflection, and falls back to the base module when no handler declares the name. The controller
 * is built on first use under the subclass's module name. findInvoker scans each handler's
 * declared methods for a QupuModuleMethod whose apiName matches, wraps the match in a
 * ModuleMethodInvoker and caches it per name. On destroy, each handler gets onRelease before the
 * controller itself is released.
 */
package app.evtavia.module

import app.brilarex.ModuleActivityResolver
import com.zaltatro.common.utils.moduleplugin.ModulePluginController
import com.zaltatro.jalderel.android.module.QupuModuleHandler
import com.zaltatro.jalderel.android.module.QupuModuleMethod
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 曲谱核心功能 - 使用全反射方式
 *
 */
abstract class QupuBaseModule : KuiklyRenderBaseModule() {

    /**
     * Lazy, so getModuleName, an abstract override, runs only once the subclass is fully
     * constructed and not during the base constructor.
     */
    private val controller: Lazy<ModulePluginController<QupuModuleHandler>> =
        lazy { createController(this) }

    /**
     * Keyed by apiName. Only successful lookups are stored, so an unknown name is scanned again on
     * every call.
     */
    private val invokers: MutableMap<String, ModuleMethodInvoker> = mutableMapOf()


    override fun call(method: String, params: String?, function: Function1<Any?, Unit>?): Any? {
        val invoker = findInvoker(method) ?: return super.call(method, params, function)
        return invoker.invoke(params, function)
    }

    /**
     * Same routing as the string call, but for calls with a non-string payload.
     */
    override fun call(method: String, params: Any?, function: Function1<Any?, Unit>?): Any? {
        val invoker = findInvoker(method) ?: return super.call(method, params, function)
        return invoker.invoke(params, function)
    }

    private fun findInvoker(api: String): ModuleMethodInvoker? {
        if (invokers.containsKey(api)) return invokers[api]

        var method: Method? = null
        var handler: QupuModuleHandler? = null
        // 在各个 handler 中查找 apiName 匹配的注解方法
        getController().forEachHandler { invokerObj ->
            invokerObj.javaClass.getDeclaredMethods().forEach { m ->
                m.getAnnotation(QupuModuleMethod::class.java)?.let {
                    if (it.apiName == api) {
                        method = m
                        handler = invokerObj
                        return@forEachHandler
                    }
                }
            }
        }

        if (method != null) {
            // handler!! holds because it is assigned in the same step as method.
            return ModuleMethodInvoker(handler!!, ModuleActivityResolver(this), method!!)
                .also { invokers[api] = it }
        }

        return null
    }

    private fun getController(): ModulePluginController<QupuModuleHandler> = controller.value

    abstract fun getModuleName(): String

    class ModuleMethodInvoker(
        private val handler: QupuModuleHandler,
        private val context: ModuleActivityResolver,
        private val method: Method
    ) {
        fun invoke(params: Any?, callback: Function1<Any?, Unit>?): Any? {
            var result: Any? = null

            try {
                // The handler is the receiver, and the target must accept (resolver, params,
                // callback) in that order. An IllegalAccessException, or an exception thrown
                // inside the target, is printed and null is returned. Other reflection errors,
                // such as an argument mismatch, propagate.
                result = method.invoke(handler, context, params, callback)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }

            return result
        }
    }

    companion object {
        private fun createController(g: QupuBaseModule): ModulePluginController<QupuModuleHandler> {
            val controller = ModulePluginController<QupuModuleHandler>(g.getModuleName())
            controller.register(g)
            return controller
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no call came earlier, getController here creates and registers the controller just
        // before releasing it.
        getController().forEachHandler { handler ->
            releaseHandler(handler)
        }
        getController().release()
    }

    private fun releaseHandler(handler: QupuModuleHandler) {
        handler.onRelease()
    }

}
