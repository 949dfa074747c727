package phase

import android.os.Handler
import android.os.Looper
import android.util.Log
import bootgraph.BootTask
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

/**
 * Runs one phase's task graph: a task runs on the main thread, or on the executor when its isSync
 * is true, and its followers start when it has finished.
 */
class PhaseRunner private constructor(private val executor: Executor) {

    /**
     * Defaults to true, so start() waits unless setBlocking(false) is called first.
     */
    private var blocking = true
    private var phaseName = ""
    private var pending = 0

    fun setBlocking(blocking: Boolean) {
        this.blocking = blocking
    }

    /** With blocking set, returns only after every task of the graph has run. */
    fun start(root: BootTask) {
        // The root's id names the phase, and every task of the graph is executed with it.
        phaseName = root.id
        schedule(root)
        if (blocking) {
            await { pending == 0 }
        }
    }

    private fun schedule(task: BootTask) {
        // Counted under the lock before the job is queued, so await never sees zero while this
        // task still waits to run.
        synchronized(lock) { pending++ }
        val job = Job(task)
        if (task.isSync) {
            executor.execute(job)
        } else {
            // Main-thread jobs go through mainQueue, so await on the main thread can run them
            // itself rather than wait for the posted drain.
            mainQueue.add(job)
            // Each post drains the whole queue. A drain that finds the queue already emptied just
            // returns.
            mainHandler.post { drainMain() }
        }
    }

    private inner class Job(val task: BootTask) : Runnable, Comparable<Job> {
        override fun run() {
            try {
                task.execute(phaseName)
            } catch (e: Throwable) {
                Log.e(TAG, "boot task ${task.id} failed", e)
            }
            synchronized(lock) {
                pending--
                task.fence?.let { fence -> fences[fence]?.remove(task) }
                // Wakes await loops blocked on the lock to check their condition again.
                lock.notifyAll()
            }
            task.getNext().forEach { schedule(it) }
        }

        /**
         * Reversed order: a higher getPriority() compares as smaller, so a priority-ordered queue
         * runs it first. mainQueue is FIFO and ignores this.
         */
        override fun compareTo(other: Job): Int = other.task.getPriority().compareTo(task.getPriority())
    }

    companion object {
        private const val TAG = "PhaseRunner"
        /**
         * The lock and fences are shared by all runners, so fence names are global across phases.
         */
        private val lock = Object()
        private val fences = HashMap<String, MutableSet<BootTask>>()
        private val mainQueue = ConcurrentLinkedQueue<Runnable>()
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun create(executor: Executor): PhaseRunner = PhaseRunner(executor)

        @JvmStatic
        fun attachToFence(task: BootTask, fence: String) {
            synchronized(lock) {
                task.fence = fence
                // A LinkedHashSet keeps tasks in attach order. Attaching the same task twice adds
                // it once.
                fences.getOrPut(fence) { LinkedHashSet() } += task
            }
        }

        /**
         * Waits until every task tied to [name] has run; on the main thread it runs the main-thread
         * tasks meanwhile.
         */
        @JvmStatic
        fun enterFence(name: String) {
            // A fence with no tasks attached, or never created, counts as passed at once.
            await { fences[name].isNullOrEmpty() }
        }

        private fun drainMain() {
            while (true) {
                (mainQueue.poll() ?: return).run()
            }
        }

        private fun await(done: () -> Boolean) {
            // On the main thread await must not simply sleep, because main-thread jobs only run
            // through drainMain; waiting there would never end.
            val onMain = Looper.myLooper() == Looper.getMainLooper()
            while (true) {
                if (onMain) drainMain()
                synchronized(lock) {
                    if (done()) return
                    // The wait is capped at 10 ms because mainQueue.add sends no notify. While
                    // main jobs are queued, the loop runs them without waiting.
                    if (!onMain || mainQueue.isEmpty()) lock.wait(10)
                }
            }
        }
    }
}
