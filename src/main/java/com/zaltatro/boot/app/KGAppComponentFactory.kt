package com.zaltatro.boot.app

import android.app.Activity
import android.app.AppComponentFactory
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Only used on API 28 and later, where the platform asks this factory to build every component.
 */
@RequiresApi(Build.VERSION_CODES.P)
class KGAppComponentFactory : AppComponentFactory() {
    /**
     * Each method returns null to fall back to the platform's default reflective construction.
     */
    interface IDelegate {
        /**
         * 创建[Activity]实例的工厂法
         *
         * @param cl: [ClassLoader]
         * @param className: [Class#getName]
         * @param intent: [Intent]
         *
         * @return 成功创建，非null
         *
         * @see AppComponentFactory#instantiateActivity
         */
        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        fun createActivity(cl: ClassLoader, className: String, intent: Intent?): Activity?

        /**
         * 创建[ContentProvider]实例的工厂法
         *
         * @param cl: [ClassLoader]
         * @param className: [Class#getName]
         *
         * @return 成功创建，非null
         *
         * @see AppComponentFactory#instantiateProvider
         */
        fun createProvider(cl: ClassLoader, className: String): ContentProvider?

        /**
         * 创建[BroadcastReceiver]实例的工厂法
         *
         * @param cl: [ClassLoader]
         * @param className: [Class#getName]
         * @param intent: [Intent]
         *
         * @return 成功创建，非null
         *
         * @see AppComponentFactory#instantiateReceiver
         */
        fun createReceiver(cl: ClassLoader, className: String, intent: Intent?): BroadcastReceiver?

        /**
         * 创建[Service]实例的工厂法
         *
         * @param cl: [ClassLoader]
         * @param className: [Class#getName]
         * @param intent: [Intent]
         *
         * @return 成功创建，非null
         *
         * @see AppComponentFactory#instantiateService
         */
        fun createService(cl: ClassLoader, className: String, intent: Intent?): Service?
    }

    /**
     * Null until attachDelegate runs; any component created before that is built by the platform
     * default.
     */
    private var delegate: IDelegate? = null

    init {
        // Exposes the instance the platform created from the manifest so startup code can attach a
        // delegate to it later.
        INSTANCE = this
    }

    /**
     * 关联代理
     */
    fun attachDelegate(delegate: IDelegate) {
        this.delegate = delegate
    }

    /**
     * 创建[Service]实例的工厂法
     *
     * @param cl: [ClassLoader]
     * @param className: [Class#getName]
     * @param intent: [Intent]
     *
     * @return 成功创建，非null
     *
     * @see [AppComponentFactory#instantiateService]
     */
    override fun instantiateService(cl: ClassLoader, className: String, intent: Intent?): Service {
        // Copied into a local so the null check and the call see the same delegate even if
        // attachDelegate runs concurrently.
        val delegate = delegate
        if (delegate != null) {
            delegate.createService(cl, className, intent)?.let {
                return it
            }
        }
        // Reached when there is no delegate or the delegate declined by returning null.
        return super.instantiateService(cl, className, intent)
    }

    /**
     * 创建[ContentProvider]实例的工厂法
     *
     * @param cl: [ClassLoader]
     * @param className: [Class#getName]
     *
     * @return 成功创建，非null
     *
     * @see AppComponentFactory#instantiateProvider(ClassLoader, String)
     */
    override fun instantiateProvider(cl: ClassLoader, className: String): ContentProvider {
        val delegate = delegate
        if (delegate != null) {
            delegate.createProvider(cl, className)?.let {
                return it
            }
        }
        return super.instantiateProvider(cl, className)
    }

    /**
     * 创建[BroadcastReceiver]实例的工厂法
     *
     * @param cl: [ClassLoader]
     * @param className: [Class#getName]
     * @param intent: [Intent]
     *
     * @return 成功创建，非null
     *
     * @see AppComponentFactory#instantiateReceiver(ClassLoader, String, Intent)
     */
    override fun instantiateReceiver(cl: ClassLoader, className: String, intent: Intent?): BroadcastReceiver {
        val delegate = delegate
        if (delegate != null) {
            delegate.createReceiver(cl, className, intent)?.let {
                return it
            }
        }
        return super.instantiateReceiver(cl, className, intent)
    }

    /**
     * 创建[Activity]实例的工厂法
     *
     * @param cl: [ClassLoader]
     * @param className: [Class#getName]
     * @param intent: [Intent]
     *
     * @return 成功创建，非null
     *
     * @see AppComponentFactory#instantiateActivity(ClassLoader, String, Intent)
     */
    override fun instantiateActivity(cl: ClassLoader, className: String, intent: Intent?): Activity {
        val delegate = delegate
        if (delegate != null) {
            // Exceptions thrown by the delegate propagate to the platform; only a null result
            // falls back.
            delegate.createActivity(cl, className, intent)?.let {
                return it
            }
        }
        return super.instantiateActivity(cl, className, intent)
    }

    /**
     * Holds the most recently constructed factory; stays null on devices below API 28 where the
     * class is never instantiated.
     */
    companion object {
        @JvmStatic
        var INSTANCE: KGAppComponentFactory? = null
    }
}
