/*
 * Connects the tracers to the plugin lifecycle. init builds the ANR, FPS and evil-method tracers
 * from the shared config and sets up stack sampling and the fluency framework when their switches
 * are on. enable starts each tracer whose switch is on, and disable closes the ones marked as
 * started, always on the main thread. init must run before enable, because enable reaches the
 * tracers only through null-safe calls and skips any that do not exist yet.
 */
package com.lordaren.fireeye.trace

import android.app.Application
import android.os.Build
import android.os.Looper
import com.tencent.tmachine.trace.provider.stacktrace.StackTraceConfig
import com.tencent.tmachine.trace.provider.stacktrace.StackTraceMonitor
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.plugin.Plugin
import com.lordaren.fireeye.lib.base.util.thread.ThreadUtil
import com.lordaren.fireeye.trace.fluency.TraceFluencyFramework
import com.lordaren.fireeye.trace.tracer.EvilMethodTracer
import com.lordaren.fireeye.trace.tracer.FPSTracer
import com.lordaren.fireeye.trace.tracer.IdleHandlerLagTracer
import com.lordaren.fireeye.trace.tracer.LooperAnrTracer
import org.json.JSONObject

class TracePlugin(config: TraceConfig? = TraceConfig()) : Plugin() {

    companion object {
        private const val TAG = "TracePlugin"
        private const val PLUGIN_TYPE_NAME = "TracePlugin"
        /**
         * This type tag is returned by enable when at least one trace is switched on.
         */
        const val PLUGIN_TYPE_TRACE = "14"
    }

    override fun pluginName() = PLUGIN_TYPE_NAME

    /**
     * A null constructor argument falls back to a fresh default TraceConfig, so config is never
     * null.
     */
    var config: TraceConfig = config ?: TraceConfig()

    override fun destroy() {
    }

    private var looperAnrTracer: LooperAnrTracer? = null

    private var fpsTracer: FPSTracer? = null

    private var evilMethodTracer: EvilMethodTracer? = null

    private var idleHandlerLagTracer: IdleHandlerLagTracer? = null

    private var anrTraceStarted = false

    private var fpsTraceStarted = false

    private var evilMethodTraceStarted = false

    override fun disable() {
        FireEyeLog.i(TAG, "disable!")
        val r: Runnable = Runnable {
            if (anrTraceStarted) {
                looperAnrTracer?.onCloseTrace()
                anrTraceStarted = false
            }

            // fpsTraceStarted is cleared only further down, after the fluency framework stops,
            // because that step checks the same flag again.
            if (fpsTraceStarted) {
                fpsTracer?.onCloseTrace()
            }

            if (evilMethodTraceStarted) {
                evilMethodTracer?.onCloseTrace()
                evilMethodTraceStarted = false
            }

            // No started flag guards this call; the null-safe call does nothing when enable never
            // created the tracer.
            idleHandlerLagTracer?.onCloseTrace()

            if (fpsTraceStarted) {
                TraceFluencyFramework.stop()
                fpsTraceStarted = false
            }
        }

        // Code already on the main looper's thread runs at once; code on any other thread posts
        // the runnable to the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            FireEyeLog.w(TAG, "disable TracePlugin in Thread[${Thread.currentThread().id}],post runOnUIThread")
            ThreadUtil.runOnUIThread(r)
        }
    }

    override fun enable(): List<String>? {
        FireEyeLog.i(TAG, "enable!")

        val r: Runnable = Runnable {
            if (config.isAnrTraceEnable()) {
                looperAnrTracer?.onStartTrace()
                anrTraceStarted = true
            }

            if (config.isFPSEnable()) {
                fpsTracer?.onStartTrace()
                fpsTraceStarted = true
            }

            if (config.isEvilMethodTraceEnable()) {
                evilMethodTracer?.onStartTrace()
                evilMethodTraceStarted = true
            }

            // A new IdleHandlerLagTracer is built on each enable rather than in init.
            if (config.isIdleHandlerTraceEnable()) {
                idleHandlerLagTracer = IdleHandlerLagTracer(config)
                idleHandlerLagTracer?.onStartTrace()
            }

            if (config.isFPSEnable()) {
                TraceFluencyFramework.start()
            }
        }

        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            FireEyeLog.w(TAG, "enable TracePlugin in Thread[${Thread.currentThread().id}],post runOnUIThread")
            ThreadUtil.runOnUIThread(r)
        }

        // This is computed from config on the calling thread, so when the runnable was posted, the
        // result can come back before any tracer has started.
        return if (config.isAnrTraceEnable() || config.isFPSEnable() || config.isEvilMethodTraceEnable() || config.isIdleHandlerTraceEnable()) {
            mutableListOf<String>(PLUGIN_TYPE_TRACE)
        } else {
            null
        }
    }

    fun getFPSTracer(): FPSTracer? {
        return fpsTracer
    }

    override fun init(app: Application) {
        super.init(app)
        FireEyeLog.i(TAG, "trace plugin init, isAnrTraceEnable ${config.isAnrTraceEnable()}")
        looperAnrTracer = LooperAnrTracer(config)
        fpsTracer = FPSTracer(config)
        evilMethodTracer = EvilMethodTracer(config)

        // The stack monitor is set up at most once, guarded by isInitialized, and only if ANR or
        // evil-method tracing is on when init runs.
        if (config.isAnrTraceEnable() || config.isEvilMethodTraceEnable()) {
            val stackTraceMonitor = StackTraceMonitor
            if (!stackTraceMonitor.isInitialized()) {
                stackTraceMonitor.init(StackTraceConfig().setEnableFullStackCollect(true))
                stackTraceMonitor.startStackTracing(Looper.getMainLooper().thread)
            }
        }

        if (config.isFPSEnable()) {
            // fpsTracer was assigned just above, so the non-null assertion holds.
            val install = TraceFluencyFramework.install(config, fpsTracer!!)
            FireEyeLog.i(pluginName(), "FluencyFramework install status: $install")
        }
    }

    override fun isSupport(): Boolean {
        // API level 34 is Android 14, and the plugin reports itself unsupported only on Samsung
        // devices at that level.
        val isAndroid14Samsung = Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                Build.MANUFACTURER.equals("samsung", ignoreCase = true)
        FireEyeLog.i(TAG, "[isSupport] isAndroid14Samsung=${isAndroid14Samsung}")
        return !isAndroid14Samsung
    }

    override fun updateConfig(content: JSONObject?) {
        FireEyeLog.i(TAG, "updateConfig ${content}")
        // Only the stored values change here; nothing in this method starts or stops a tracer.
        this.config.updateConfig(content)
    }

    override fun onForeground(isForeground: Boolean) {
        super.onForeground(isForeground)
        looperAnrTracer?.onForeground(isForeground)
        fpsTracer?.onForeground(isForeground)
        evilMethodTracer?.onForeground(isForeground)
    }
}
