package com.lordaren.fd_core

import android.app.Activity

/**
 * What FDHackerManager watches: the file names and threads it leaves alone, how long a page must
 * stay before an fd it opened counts as a potential leak, and where it dumps the fd table.
 */
class FDHackerConfig private constructor(builder: Builder) {
    /**
     * Each value is read from the builder once, at build(). A setter called on the builder later
     * reassigns its own field and does not reach a config already built.
     */
    val debug = builder.debug
    val stackSolution = builder.stackSolution
    val stackSize = builder.stackSize
    val hackMode = builder.hackMode
    val fdCheckTimeConstraint = builder.fdCheckTimeConstraint
    val potentialLeakTraceTimeConstraint = builder.potentialLeakTraceTimeConstraint
    val ignoredThread = builder.ignoredThread
    val ignoredFileName = builder.ignoredFileName
    val timeFactor = builder.timeFactor
    val dumpFilePath = builder.dumpFilePath
    val pageNameCallback = builder.pageNameCallback

    override fun toString(): String = "FDHackerConfig(debug=$debug, stackSolution=$stackSolution, " +
        "hackMode=$hackMode, potentialLeakTraceTimeConstraint=$potentialLeakTraceTimeConstraint, " +
        "timeFactor=$timeFactor, ignoredFileName=${ignoredFileName.contentToString()}, dumpFilePath=$dumpFilePath)"

    /**
     * The constructor is private, so every builder starts from setDebug and its debug flag cannot
     * change afterwards.
     */
    class Builder private constructor(internal val debug: Boolean) {
        companion object {
            /** A config is built starting from its debug flag. */
            @JvmStatic
            fun setDebug(debug: Boolean) = Builder(debug)
        }

        internal var stackSolution = 2L
        internal var stackSize = 16
        internal var hackMode = 0x05L
        internal var fdCheckTimeConstraint = 5
        internal var potentialLeakTraceTimeConstraint = 10
        internal var ignoredThread: Array<String> = emptyArray()
        internal var ignoredFileName: Array<String> = emptyArray()
        internal var timeFactor = 1000
        internal var dumpFilePath: String? = null
        internal var pageNameCallback: ((Activity) -> String?)? = null

        fun setStackSolution(value: Long) = apply { stackSolution = value }
        fun setStackSize(value: Int) = apply { stackSize = value }
        fun setHackMode(value: Long) = apply { hackMode = value }
        fun setFDCheckTimeConstraint(value: Int) = apply { fdCheckTimeConstraint = value }
        fun setPotentialLeakTraceTimeConstraint(value: Int) = apply { potentialLeakTraceTimeConstraint = value }
        /**
         * A null list becomes an empty array, so a built config never holds a null array.
         */
        fun setIgnoredThread(value: Array<String>?) = apply { ignoredThread = value ?: emptyArray() }
        fun setIgnoredFileName(value: Array<String>?) = apply { ignoredFileName = value ?: emptyArray() }
        fun setTimeFactor(value: Int) = apply { timeFactor = value }
        /**
         * While this stays null, onCrashHappened writes no dump and tells no handler.
         */
        fun setDumpFilePath(value: String) = apply { dumpFilePath = value }
        /**
         * When the callback returns null, the manager names the page by the activity's class name.
         */
        fun setPageNameCallback(value: (Activity) -> String?) = apply { pageNameCallback = value }
        fun build() = FDHackerConfig(this)
    }
}
