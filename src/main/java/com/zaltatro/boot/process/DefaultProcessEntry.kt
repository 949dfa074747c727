/*
 * Defines a process entry that runs the base attach setup and then kills its own process.
 */
package com.zaltatro.boot.process

import android.app.Application
import android.os.Process
import com.zaltatro.boot.app.ApplicationLike

/**
 * 进程入口实现类，初始化后结束当前进程
 */
class DefaultProcessEntry(identity: ProcessIdentity) : BaseProcessEntry(identity) {

    override fun attach(appLike: ApplicationLike, app: Application) {
        super.attach(appLike, app)
        // Runs after super.attach, so the base setup finishes before the process ends.
        Process.killProcess(Process.myPid())
    }
}
