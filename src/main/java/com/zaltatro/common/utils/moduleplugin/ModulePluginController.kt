package com.zaltatro.common.utils.moduleplugin

import com.zaltatro.common.moduleplugin.IModulePluginFinder

/**
 * Holds the handlers that the build's module plug-in finder lists under one module name.
 * register(module) creates each handler with the module as its constructor argument.
 */
class ModulePluginController<T>(private val moduleName: String) {

    private val handlers: MutableList<T> = mutableListOf()

    @Suppress("UNCHECKED_CAST")
    fun register(module: Any) {
        // Nothing is registered if the finder class cannot be loaded or the module has no entry.
        val classes = finder?.getModulePluginMap()?.get(moduleName) ?: return
        for (clazz in classes) {
            // Only a one-argument constructor that accepts the module is used. A class without one
            // is skipped.
            val constructor = clazz.constructors.firstOrNull {
                it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(module)
            } ?: continue
            handlers.add(constructor.newInstance(module) as T)
        }
    }

    fun forEachHandler(action: (T) -> Unit) {
        // The loop runs over a copy, so an action may register or release without disturbing it.
        handlers.toList().forEach(action)
    }

    fun release() {
        handlers.clear()
    }

    companion object {
        private const val FINDER_CLASS = "com.zaltatro.common.processor.build.KGModulePluginListenFinder"

        /**
         * The finder is loaded once. Any failure leaves it null for the life of the process.
         */
        private val finder: IModulePluginFinder? by lazy {
            try {
                Class.forName(FINDER_CLASS).newInstance() as IModulePluginFinder
            } catch (e: Exception) {
                null
            }
        }
    }
}
