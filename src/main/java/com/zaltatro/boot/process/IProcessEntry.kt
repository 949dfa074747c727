/*
 * Contract for a per-process entry: attachApplication and create are default wrappers over attach
 * and onCreate, and getResources returns base unless overridden.
 */
package com.zaltatro.boot.process

import android.app.Application
import android.content.res.Resources
import com.zaltatro.boot.app.ApplicationLike

interface IProcessEntry {

    fun attach(appLike: ApplicationLike, app: Application)

    fun attachApplication(appLike: ApplicationLike, app: Application) {
        attach(appLike, app)
    }

    fun onCreate()

    fun create() {
        onCreate()
    }

    fun onLowMemory()

    fun getResources(base: Resources?): Resources? {
        return base
    }

}
