/*
 * Routes the application's lifecycle callbacks to a single per-process entry object chosen when
 * the base context is attached. onBaseContextAttached first installs the privacy operator and
 * reads whether privacy was accepted. It then sets the global configuration and picks the entry
 * through ProcessEntryFactory: the strict path once privacy is accepted, the fallback path
 * otherwise. onCreate, onLowMemory and getResources all forward to that stored entry, so they only
 * reach it after the attach step has finished.
 */
package com.zaltatro.boot.app

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.zaltatro.boot.BootPrivacy
import com.zaltatro.boot.process.IProcessEntry
import com.zaltatro.boot.process.ProcessEntryFactory
import com.zaltatro.boot.process.ProcessIdentity
import config.ApplicationConfiguration

abstract class BaseApplicationLike(
    application: Application?,
    tinkerFlags: Long,
    tinkerLoadVerifyFlag: Long
) : ApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag) {

    private val tag = "KGAbsApplicationLike"
    /**
     * Stays null until onBaseContextAttached completes; callbacks that arrive earlier either do
     * nothing or fall back to super.
     */
    private var processEntry: IProcessEntry? = null

    protected abstract fun newEntryCreator(): ProcessEntryFactory.ICreator?
    protected abstract fun newConfiguration(application: Application): ApplicationConfiguration
    protected abstract fun newBootPrivacy(application: Application): BootPrivacy.IOperator

    override fun onBaseContextAttached(base: Context?) {
        val identity = ProcessIdentity.getInstance()

        BootPrivacy.setImpl(newBootPrivacy(application))
        val accepted = BootPrivacy.isAccepted()

        // A special process exits as soon as privacy is accepted, before configuration or any
        // entry is set up, so processEntry is never assigned in it.
        if (identity.isSpecialProcess() && accepted) {
            android.os.Process.killProcess(android.os.Process.myPid())
            return
        }

        ApplicationConfiguration.setINSTANCE(newConfiguration(application))

        val creator = newEntryCreator()
        // Once privacy is accepted, create throws if the creator gives no entry; before
        // acceptance, createOrDefault substitutes a built-in entry by process type.
        val entry: IProcessEntry = if (accepted) {
            ProcessEntryFactory.create(identity, creator)
        } else {
            ProcessEntryFactory.createOrDefault(identity, creator)
        }
        processEntry = entry
        entry.attachApplication(this, application)
    }

    override fun onCreate() {
        processEntry?.create()
    }

    override fun onLowMemory() {
        processEntry?.onLowMemory()
    }

    /**
     * Before attach, the base resources pass through super; after it, the entry decides, and
     * IProcessEntry's default returns base unchanged.
     */
    override fun getResources(base: Resources?): Resources? {
        val entry = processEntry
        if (entry == null) {
            Log.w(tag, "app.getResources() while current entry is NOT yet created. is that acceptable?")
            return super.getResources(base)
        }
        return entry.getResources(base)
    }

}
