package com.zaltatro.boot.app

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources

/**
 * Application that creates the [ApplicationLike] named by [delegateClassName] when its base context
 * is attached and hands it the Application callbacks.
 */
abstract class BootApplication(private val delegateClassName: String) : Application() {

    private var delegate: ApplicationLike? = null

    /**
     * Called before the delegate is created, so a handler is in place for the whole boot.
     */
    protected open fun configCrashHandler(context: Context?) {}

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        configCrashHandler(base)
        val like = Class.forName(delegateClassName, false, javaClass.classLoader)
            .getConstructor(Application::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
            .newInstance(this, 0L, 0L) as ApplicationLike
        delegate = like
        like.onBaseContextAttached(base)
    }

    override fun onCreate() {
        super.onCreate()
        delegate?.onCreate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        delegate?.onLowMemory()
    }

    override fun getResources(): Resources? {
        val base = super.getResources()
        return delegate?.getResources(base) ?: base
    }

    override fun getContentResolver(): ContentResolver {
        val base = super.getContentResolver()
        return delegate?.getContentResolver(base) ?: base
    }
}
