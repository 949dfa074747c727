/*
 * Runs app start-up in named phases. init fills a Config once, registers a WatcherCallback if a
 * watcher class is set, and then seals it. runPhase turns the phase's entry into BootTasks, either
 * from an array or through a TaskArranger class, adds tasks from one-shot arrangers, and starts a
 * single root task on a non-blocking PhaseRunner. Setters require an unsealed config, while
 * enterFence and runPhase require a sealed one.
 */
package com.zaltatro.boot.app

import android.app.Application
import androidx.annotation.MainThread
import phase.PhaseRunner
import bootgraph.BootTask
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.concurrent.Executor

/**
 * 应用初始化启动管理器
 */
object KGBootManager {
    /**
     * 当前执行的任务名称
     */
    @Volatile
    private var currentPhase: String? = null

    /**
     * 启动任务流的定义的配置
     */
    class Config {
        /**
         * Only seal sets this, and nothing resets it, so configuration can happen just once.
         */
        var sealed = false
            private set

        /**
         * Throws IllegalAccessException when sealed differs from required: setters pass false and
         * run-time calls pass true.
         */
        fun checkAccess(required: Boolean) {
            if (sealed != required) {
                throw IllegalAccessException("wrong access")
            }
        }

        /**
         * 预定义的启动任务流程，和任务的映射
         */
        val tasks = LinkedHashMap<String, Any>()

        /**
         * 任务流程的先后顺序说明
         */
        lateinit var comparator: Comparator<String>

        /**
         * 执行本地引导任务的线程池
         */
        lateinit var executor: Executor

        private var watcherClass: Class<out ICalnoNex.Watcher>? = null

        fun getWatcherClass() = watcherClass

        @MainThread
        fun setWatcher(clz: Class<out ICalnoNex.Watcher>) {
            watcherClass = clz
        }

        @MainThread
        fun configComparator(comparator: Comparator<String>) {
            checkAccess(false)
            this.comparator = comparator
        }

        @MainThread
        fun configExecutor(executor: Executor) {
            checkAccess(false)
            this.executor = executor
        }

        /**
         * 定义某一阶段的任务编排器
         */
        @MainThread
        fun registerArranger(phase: String, arrangerCls: Class<out TaskArranger>) {
            checkAccess(false)
            // Registering the same phase again replaces its earlier entry, whether that entry is a
            // class or a task array.
            tasks[phase] = arrangerCls
        }

        @MainThread
        fun addTasks(phase: String, vararg tasks: BootTask) {
            checkAccess(false)
            this.tasks[phase] = arrayOf(*tasks)
        }

        @MainThread
        fun seal() {
            sealed = true
        }
    }

    interface TaskArranger {
        fun arrange(vararg objects: Any?): Array<BootTask>
    }

    private val phaseResults = LinkedHashMap<String, PhaseRunner>()

    private val arrangers = LinkedHashMap<String, MutableSet<TaskArranger>>()

    private val config = Config()

    @MainThread
    fun init(application: Application, builder: (config: Config) -> Unit) {
        config.run {
            builder(this)

            // Added only when the builder called setWatcher.
            getWatcherClass()?.let { watchClass ->
                CalnoNexLifecycleMonitor.addCallback(WatcherCallback(watchClass))
            }

            seal()
        }
    }

    @MainThread
    fun enterFence(name: String) {
        config.checkAccess(true)
        PhaseRunner.enterFence(name)
    }

    /**
     * 开始调用任务
     *
     * - 此执行过程非线程安全，应该始终在主线程中进行；
     */
    @MainThread
    fun runPhase(phase: String, vararg objects: Any?) {
        currentPhase = phase

        config.run {
            checkAccess(true)

            // A phase with no entry returns silently, but currentPhase has already been updated.
            val task = tasks[phase] ?: return

            val bootTasks = when (task) {
                is Array<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    task as Array<BootTask>
                }
                is Class<*> -> {
                    // The class is created through its no-argument constructor on every run and
                    // receives the runPhase arguments.
                    if (!TaskArranger::class.java.isAssignableFrom(task)) {
                        throw IllegalStateException("Illegal graphic class")
                    }
                    (task.newInstance() as TaskArranger).arrange(*objects)
                }
                else -> throw IllegalStateException("Illegal graphic")
            }

            var finalTasks = bootTasks
            arrangers[phase]?.let {
                it.forEach { arranger ->
                    val extraTasks = arranger.arrange(*objects)
                    if (extraTasks.isNotEmpty()) {
                        finalTasks += extraTasks
                    }
                }
                // Clearing the set means added arrangers apply only to the next run of this phase.
                it.clear()
            }

            // For example, two entry tasks plus one extra task give three tasks, which are
            // attached under a new BootTask named after the phase. A single task becomes the root
            // itself.
            val finalRoot = if (finalTasks.size == 1) {
                finalTasks[0]
            } else {
                BootTask(phase).also { root ->
                    finalTasks.forEach { it.attachTo(root) }
                }
            }

            // Running the same phase again replaces the runner stored for it.
            PhaseRunner.create(executor).also { result ->
                phaseResults[phase] = result
                result.setBlocking(false)
                result.start(finalRoot)
            }
        }

    }

    @MainThread
    fun addArranger(phase: String, arranger: TaskArranger) {
        // Arrangers are kept in a set per phase, so adding the same instance twice has no effect.
        val dest = arrangers[phase]
        if (dest == null) {
            arrangers[phase] = mutableSetOf(arranger)
        } else {
            dest += arranger
        }
    }
}
