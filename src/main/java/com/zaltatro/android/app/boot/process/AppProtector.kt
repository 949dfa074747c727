/*
 * Installs process-wide hooks through reflection on ActivityThread. It swaps the main handler's
 * callback for one that tries a delegate, then an optional message monitor, then the original
 * callback, and it registers a component-factory delegate that lets loader hooks supply Service or
 * Activity instances. The hooked callback and the delegate read exceptionHandler, messageMonitor
 * and loaderHooks at call time, so the setters take effect even after install. Reflection failures
 * are printed, and the hook they belong to is not installed.
 */
package com.zaltatro.android.app.boot.process

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.app.Activity
import android.app.Service
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi
import com.zaltatro.boot.app.KGAppComponentFactory

object AppProtector {

    private var activityThreadClass: Class<*>? = null
    private var activityThread: Any? = null
    private var exceptionHandler: IHCallbackExceptionHandler? = null
    private var messageMonitor: Handler.Callback? = null
    private var mainHandlerHook: MainHandlerHook? = null
    private var componentObserver: IComponentObserver? = null
    /**
     * Each hook receives the class loader and class name and returns an instance or null.
     */
    private val loaderHooks = ArrayList<Function2<ClassLoader, String, Any?>>()

    fun setExceptionHandler(handler: IHCallbackExceptionHandler) {
        exceptionHandler = handler
    }

    fun setMessageMonitor(monitor: Handler.Callback) {
        messageMonitor = monitor
    }

    fun addLoaderHook(monitor: (ClassLoader, String) -> Any?) {
        loaderHooks.add(monitor)
    }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun install(ctx: Context) {
        try {
            // MainHandlerHook.install below reads activityThreadClass and activityThread, so this
            // lookup must run first. If it fails, the class stays null and the handler hook is
            // skipped.
            activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThread = activityThreadClass?.getDeclaredMethod("currentActivityThread")
            currentActivityThread?.isAccessible = true
            activityThread = currentActivityThread?.invoke(null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        mainHandlerHook = MainHandlerHook().apply { install() }
        componentObserver = ComponentObserverImpl().apply {
            attachDelegate(ctx)
        }
    }

    /**
     * Every hook is called and the last non-null answer wins; hooks returning A, null, B give B.
     */
    private fun queryLoaderHooks(loader: ClassLoader, className: String): Any? {
        var result: Any? = null
        for (hook in loaderHooks) {
            val one = hook.invoke(loader, className)
            one?.let { result = one }
        }
        return result
    }

    private interface IComponentObserver {
        fun attachDelegate(context: Context)
    }

    private class ComponentObserverImpl : IComponentObserver {

        @RequiresApi(Build.VERSION_CODES.P)
        override fun attachDelegate(context: Context) {
            // INSTANCE may be null, in which case no delegate is attached.
            KGAppComponentFactory.INSTANCE?.attachDelegate(ComponentDelegate())
        }

        private class ComponentDelegate : KGAppComponentFactory.IDelegate {
            override fun createService(cl: ClassLoader, className: String, intent: Intent?): Service? {
                // A null result, or one that is not a Service, becomes null through the safe cast.
                return AppProtector.queryLoaderHooks(cl, className) as? Service
            }

            override fun createActivity(cl: ClassLoader, className: String, intent: Intent?): Activity? {
                return AppProtector.queryLoaderHooks(cl, className) as? Activity
            }

            /**
             * Providers and receivers are never substituted.
             */
            override fun createProvider(cl: ClassLoader, className: String): Nothing? {
                return null
            }

            override fun createReceiver(cl: ClassLoader, className: String, intent: Intent?): Nothing? {
                return null
            }
        }
    }

    private class MainHandlerHook {

        private var delegate: Handler.Callback? = null

        @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
        fun install() {
            try {
                val threadClass = activityThreadClass
                if (threadClass != null) {
                    val field = threadClass.getDeclaredField("mH")
                    field.isAccessible = true
                    // mH is the ActivityThread's main Handler. Its mCallback field is replaced by
                    // the chaining callback, and the previous value is kept as the fallback.
                    val mH = field.get(activityThread) as Handler

                    val callbackField = Handler::class.java.getDeclaredField("mCallback")
                    callbackField.isAccessible = true
                    val rawCallback = callbackField.get(mH)

                    val repl = createHookCallback(rawCallback as? Handler.Callback)
                    callbackField.set(mH, repl)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * The first of delegate, messageMonitor and original to return true consumes the message.
         * An Exception from the original callback goes to exceptionHandler and the message counts
         * as handled, so Handler.dispatchMessage skips handleMessage; exceptions from the delegate
         * or monitor are not caught here. Returning false lets the Handler's own handleMessage
         * run.
         */
        private fun createHookCallback(original: Handler.Callback?): Handler.Callback {
            return Handler.Callback {
                if (delegate?.handleMessage(it) == true) {
                    true
                } else if (messageMonitor?.handleMessage(it) == true) {
                    true
                } else {
                    try {
                        original?.handleMessage(it) ?: false
                    } catch (e: Exception) {
                        exceptionHandler?.handleException(it, e)
                        true
                    }
                }
            }
        }
    }
}
