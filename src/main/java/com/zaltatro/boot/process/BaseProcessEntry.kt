/*
 * Minimal IProcessEntry that only keeps the Application on attach; onCreate and onLowMemory do
 * nothing unless a subclass overrides them.
 */
package com.zaltatro.boot.process

import android.app.Application
import com.zaltatro.boot.app.ApplicationLike

open class BaseProcessEntry(val identity: ProcessIdentity) : IProcessEntry {

    protected lateinit var application: Application

    override fun attach(appLike: ApplicationLike, app: Application) {
        this.application = app
    }

    override fun onCreate() {
    }

    override fun onLowMemory() {
    }

}
