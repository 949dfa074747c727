package com.zaltatro.binderhooker

import android.os.IBinder
import android.os.SystemClock
import java.lang.reflect.Proxy
import kotlin.random.Random

/**
 * Times this process's outgoing binder transactions through the platform's transaction listener
 * (Binder.setProxyTransactListener, Android 10 and later, reached by reflection). Where the
 * platform lacks it, enableMonitor returns false and nothing is watched.
 */
class JavaBinderTransactMonitorApi29(private val dispatcher: BinderTransactDispatcher) {

    private class Session(val binder: IBinder?, val code: Int, val start: Long)

    fun enableMonitor(config: BinderTransactMonitorConfig): Boolean {
        if (!config.monitorBlock) return false
        return runCatching {
            val listenerClass = Class.forName("android.os.Binder\$ProxyTransactListener")
            val listener = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass)) { proxy, method, args ->
                when (method.name) {
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args?.getOrNull(0)
                    "toString" -> "BinderTransactListener"
                    "onTransactStarted" ->
                        if (Random.nextFloat() < config.sampleRate) {
                            Session(args!![0] as? IBinder, args[1] as Int, SystemClock.uptimeMillis())
                        } else null
                    "onTransactEnded" -> {
                        val session = args?.getOrNull(0) as? Session
                        if (session != null) onEnded(session, config)
                        null
                    }
                    else -> null
                }
            }
            setListener(listenerClass, listener)
            true
        }.getOrDefault(false)
    }

    fun disableMonitor(): Boolean {
        return runCatching {
            setListener(Class.forName("android.os.Binder\$ProxyTransactListener"), null)
            true
        }.getOrDefault(false)
    }

    private fun setListener(listenerClass: Class<*>, listener: Any?) {
        Class.forName("android.os.Binder")
            .getDeclaredMethod("setProxyTransactListener", listenerClass)
            .invoke(null, listener)
    }

    private fun onEnded(session: Session, config: BinderTransactMonitorConfig) {
        val cost = SystemClock.uptimeMillis() - session.start
        if (cost < config.blockThresholdMillis) return
        val descriptor = runCatching { session.binder?.interfaceDescriptor }.getOrNull()
        val thread = Thread.currentThread()
        val params = BinderTransactParams(
            descriptor, session.code, thread.name,
            if (config.collectBacktrace) thread.stackTrace else null
        )
        dispatcher.dispatchBlock(params, cost)
    }
}
