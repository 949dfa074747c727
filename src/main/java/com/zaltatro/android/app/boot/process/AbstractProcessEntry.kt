/*
 * Base entry for the process entries in this package. attach stores the Application, initialises
 * AppState with a ProcessDescriptor for this identity, and runs the patch check. onCreate installs
 * AppProtector on that stored Application. When a subclass makes isProtectEnabled return true, a
 * RemoteExceptionHandler is also registered as both the message monitor and the exception handler.
 * attach must run before onCreate, because onCreate reads the lateinit application.
 */
package com.zaltatro.android.app.boot.process

import android.app.Application
import android.content.res.Resources
import androidx.annotation.CallSuper
import app.AppState
import com.zaltatro.boot.app.ApplicationLike
import com.zaltatro.boot.process.IProcessEntry
import com.zaltatro.boot.process.ProcessIdentity
import process.ProcessDescriptor
import patch.PatchUtil

/**
 *  进程入口启动抽象模板类 封装不同进程的公共入口启动流程逻辑
 */
internal open class AbstractProcessEntry(private val identity: ProcessIdentity) : IProcessEntry {

    /**
     * Set only in attach; if it is read in onCreate before attach, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var application: Application

    @CallSuper
    override fun attach(appLike: ApplicationLike, app: Application) {
        application = app
        AppState.init(app, 123617616, ProcessDescriptor(identity))
        PatchUtil.checkAndClearPatch(app)
    }

    override fun getResources(superResources: Resources?): Resources? {
        return super.getResources(superResources)
    }

    override fun attachApplication(appLike: ApplicationLike, app: Application) {
        return super.attachApplication(appLike, app)
    }

    override fun create() {
        return super.create()
    }

    /**
     * 是否需要开启异常保护
     */
    protected open fun isProtectEnabled(): Boolean = false


    @CallSuper
    override fun onCreate() {
        val protector = AppProtector
        protector.install(application)
        if (isProtectEnabled()) {
            val exceptionHandler = RemoteExceptionHandler(application)
            AppProtector.setMessageMonitor(exceptionHandler)
            AppProtector.setExceptionHandler(exceptionHandler)
        }
    }

    /**
     * 内存低的时候的回调
     */
    @CallSuper
    override fun onLowMemory() {

    }
}
