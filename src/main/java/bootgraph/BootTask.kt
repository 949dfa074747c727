package bootgraph

/**
 * One step of the boot: runs [execute] once, on the main thread, or on the boot executor when
 * [isSync] is true, and then starts the tasks added with [addNext].
 */
open class BootTask @JvmOverloads constructor(
    val id: String,
    val isSync: Boolean = false,
    private val action: (() -> Unit)? = null
) {
    /** Higher runs first when the executor has a queue. */
    private var priority: Int = 0

    fun getPriority(): Int = priority

    fun setPriority(priority: Int) {
        this.priority = priority
    }

    /** The fence that waits for this task, set by TaskBuilder.withFence. */
    var fence: String? = null
        /**
         * Any code can read it, but only code in this module can set it.
         */
        internal set

    private val nextTasks = ArrayList<BootTask>()

    fun getNext(): List<BootTask> = nextTasks

    /** [task] starts once this task has finished. */
    fun addNext(task: BootTask): BootTask {
        // There is no duplicate check: a task added twice is in the list twice.
        nextTasks += task
        // This returns the parent, not task, so calls chain on the same parent.
        return this
    }

    fun addNextAll(vararg tasks: BootTask): BootTask {
        tasks.forEach { addNext(it) }
        return this
    }

    /** Makes this task a follower of [parent]. */
    fun attachTo(parent: BootTask) {
        // This is the same as parent.addNext(this), with the chained return value dropped.
        parent.addNext(this)
    }

    /** [futureName] is the name of the phase that runs the task. */
    open fun execute(futureName: String) {
        action?.invoke()
    }

    override fun toString(): String = "BootTask($id)"
}
