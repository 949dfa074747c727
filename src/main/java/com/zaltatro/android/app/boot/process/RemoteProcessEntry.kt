/*
 * Remote process entry: it runs the shared task-based setup with exception protection on, and
 * schedules a delayed RemoteConnector reset once process init is done.
 */
package com.zaltatro.android.app.boot.process

import com.zaltatro.boot.process.ProcessIdentity
import com.zaltatro.framework.service.ipc.core.RemoteConnector

internal class RemoteProcessEntry(identity: ProcessIdentity) : TaskProcessEntry(identity) {

    override fun isProtectEnabled(): Boolean {
        return true
    }

    override fun initProcess() {
        super.initProcess()
        RemoteConnector.scheduleDelayedReset()
    }
}
