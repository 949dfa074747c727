/*
 * Makes a start task and an end task act as one boot task. Dependencies and start go to startTask,
 * and dependents attach to endTask. Both lateinit fields must be set before any override runs.
 */
package app.task3

import app.boot.BootTask

class ChainedTask protected constructor() : BootTask(null, false, null) {

    lateinit var startTask: BootTask
    lateinit var endTask: BootTask

    override fun dependOn(task: BootTask) {
        startTask.dependOn(task)
    }

    @Synchronized
    override fun start() {
        startTask.start()
    }

    override fun addDependent(task: BootTask) {
        endTask.addDependent(task)
    }

    override fun updateName(name: String) {
        // a chain ignores renaming
    }

    override fun release() {
        super.release()
        endTask.release()
        startTask.release()
    }

}
