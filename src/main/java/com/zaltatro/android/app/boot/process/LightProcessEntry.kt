/*
 * Entry for the light process type: it runs the default process attach and then initialises
 * AppState with a ProcessDescriptor for its identity, while onCreate adds nothing to the default.
 */
package com.zaltatro.android.app.boot.process

import android.app.Application
import com.zaltatro.boot.app.ApplicationLike
import com.zaltatro.boot.process.DefaultProcessApp
import com.zaltatro.boot.process.ProcessIdentity
import process.ProcessDescriptor
import app.AppState

/**
 *  特殊的进程入口启动流程
 */
class LightProcessEntry(identity: ProcessIdentity) : DefaultProcessApp(identity) {

    override fun attach(appLike: ApplicationLike, app: Application) {
        super.attach(appLike, app)
        AppState.init(app, 123617616, ProcessDescriptor(identity))
    }

    override fun onCreate() {
        super.onCreate()
    }

}
