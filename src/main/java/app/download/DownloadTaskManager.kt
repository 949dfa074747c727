/*
 * Keeps one process-wide list of registered DownloadTask2 objects: registerTask adds an entry, and
 * finishTask removes every entry identical to the argument, both under the object's lock.
 */
package app.download

/**
 * desc: 下载任务管理器
 */
object DownloadTaskManager {

    private val tasks = ArrayList<DownloadTask2>()

    @Synchronized
    private fun addTask(task: DownloadTask2) {
        tasks.add(task)
    }

    @Synchronized
    private fun removeTask(task: DownloadTask2) {
        tasks.removeAll { it === task }
    }

    fun registerTask(task: DownloadTask2) {
        addTask(task)
    }

    /**
     * 下载任务完成
     */
    fun finishTask(task: DownloadTask2) {
        removeTask(task)
    }
}
