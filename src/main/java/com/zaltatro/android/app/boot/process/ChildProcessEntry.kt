package com.zaltatro.android.app.boot.process

import com.zaltatro.boot.process.ProcessIdentity

/**
 * 子进程
 * @see AbstractProcessEntry
 */
internal open class ChildProcessEntry(processIdentity: ProcessIdentity) : AbstractProcessEntry(processIdentity)
