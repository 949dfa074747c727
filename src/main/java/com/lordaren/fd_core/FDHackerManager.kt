package com.lordaren.fd_core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.lordaren.fd_core.handler.FDIssueHandler
import com.lordaren.fd_core.util.FDUtil
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the process's file descriptors page by page: the fd table is read when an activity comes
 * to the front and again when it leaves, and each descriptor opened during the stay and still open
 * (its file not ignored) goes to the handlers as a potential leak with the page's record. A crash
 * writes the fd table to the config's dump file.
 */
object FDHackerManager {
    private val handlers = CopyOnWriteArrayList<FDIssueHandler>()
    private var app: Application? = null
    private var config: FDHackerConfig? = null
    private val pages = HashMap<Activity, FDHackerPage>()
    var hackerMethod = 0L
        private set
    var hackerStack = 0L
        private set

    /**
     * Only resume and pause are used. A page is recorded when its activity resumes and judged when
     * it pauses.
     */
    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            synchronized(this@FDHackerManager) {
                // If the same activity resumes again with no pause in between, this snapshot
                // replaces the earlier one.
                pages[activity] = FDHackerPage(pageName(activity), FDUtil.openFds())
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // The page is taken out under the lock. The fd read and the handler calls run outside
            // the lock. A pause with no recorded resume returns here; that happens after clean()
            // or for an activity resumed before init().
            val page = synchronized(this@FDHackerManager) { pages.remove(activity) } ?: return
            leavePage(page)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun pageName(activity: Activity): String =
        config?.pageNameCallback?.invoke(activity) ?: activity.javaClass.name

    /**
     * A second call replaces the config but registers the callbacks only once. The result is
     * always true.
     */
    @Synchronized
    fun init(application: Application, hackerConfig: FDHackerConfig): Boolean {
        config = hackerConfig
        if (app == null) {
            app = application
            application.registerActivityLifecycleCallbacks(lifecycle)
        }
        return true
    }

    fun register(handler: FDIssueHandler, method: Long, stack: Long) {
        // The last registration sets these for the whole manager, not per handler.
        hackerMethod = method
        hackerStack = stack
        if (!handlers.contains(handler)) handlers.add(handler)
    }

    fun unregister(handler: FDIssueHandler) {
        handlers.remove(handler)
    }

    /**
     * app is reset to null, so a later init() registers the callbacks again.
     */
    @Synchronized
    fun clean() {
        app?.unregisterActivityLifecycleCallbacks(lifecycle)
        app = null
        config = null
        pages.clear()
        handlers.clear()
    }

    private fun leavePage(page: FDHackerPage) {
        val leaveFds = FDUtil.openFds()
        val ignored = config?.ignoredFileName ?: emptyArray()
        val issues = ArrayList<FDHackerIssue>()
        for ((fd, target) in leaveFds) {
            // The same fd number with the same target counts as already open at entry. An fd
            // closed and reopened to the same target during the stay is missed. A reused number
            // with a new target is reported.
            if (page.enterFds[fd] == target) continue
            // Every string contains the empty string, so an empty pattern would hide every fd.
            if (ignored.any { it.isNotEmpty() && target.contains(it) }) continue
            // Opened during this stay and outlived it once.
            issues.add(FDHackerIssue(FDUtil.FDIssueType.FDPotentialLeak.ordinal, fd, target,
                leaveFds.size, 1, SystemClock.elapsedRealtime()))
        }
        val bundle = page.leave(leaveFds)
        // Handlers get the page record even when no issue was found.
        for (handler in handlers) handler.handleFDRecord(bundle, issues)
    }

    /** Writes the fd table at the crash, with its stack, to the dump file, and tells the handlers. */
    fun onCrashHappened(stack: String) {
        // With no dump path, nothing is written and no handler is told.
        val path = config?.dumpFilePath ?: return
        try {
            File(path).printWriter().use { out ->
                out.println(stack)
                // Sorted by fd number so the dump reads in order.
                FDUtil.openFds().toSortedMap().forEach { (fd, target) -> out.println("$fd -> $target") }
            }
        } catch (e: Exception) {
            // If the write fails, the handlers are not told of a dump.
            return
        }
        for (handler in handlers) handler.handleFDDump()
    }
}
