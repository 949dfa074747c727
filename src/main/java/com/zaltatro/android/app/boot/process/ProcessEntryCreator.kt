/*
 * Maps a process type number to the entry class that starts that process.
 */
package com.zaltatro.android.app.boot.process

import com.zaltatro.boot.process.IProcessEntry
import com.zaltatro.boot.process.ProcessEntryFactory
import com.zaltatro.boot.process.ProcessIdentity

internal class ProcessEntryCreator : ProcessEntryFactory.ICreator {
    override fun createEntry(identity: ProcessIdentity): IProcessEntry {
        // Types 0, 1 and 4 get the support, main and remote entries. Any other type up to 100,
        // negatives included, gets a plain TaskProcessEntry, and anything above 100 gets a
        // ChildProcessEntry; e.g. 2 → TaskProcessEntry, 101 → ChildProcessEntry.
        return when (val processType = identity.processType) {
            0 -> {
                SupportProcessEntry(identity)
            }
            1 -> {
                // 主进程
                MainProcessEntry(identity)
            }
            4 -> {
                RemoteProcessEntry(identity)
            }
            else -> {
                if (processType <= 100) {
                    TaskProcessEntry(identity)
                } else {
                    ChildProcessEntry(identity)
                }
            }
        }
    }

    /**
     * Only type -2 yields an entry here (LightProcessEntry); every other type returns null.
     */
    override fun createEntryOrNull(identity: ProcessIdentity): IProcessEntry? {
        return when (identity.processType) {
            -2 -> {
                LightProcessEntry(identity)
            }
            else -> {
                null
            }
        }
    }
}
