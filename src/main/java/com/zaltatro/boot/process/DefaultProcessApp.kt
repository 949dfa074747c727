/*
 * Defines an open process entry whose attach only delegates to BaseProcessEntry, so subclasses can
 * override it.
 */
package com.zaltatro.boot.process

import android.app.Application
import com.zaltatro.boot.app.ApplicationLike

/**
 * 默认进程入口实现类
 */
open class DefaultProcessApp(identity: ProcessIdentity) : BaseProcessEntry(identity) {
    override fun attach(appLike: ApplicationLike, app: Application) {
        super.attach(appLike, app)
    }
}
