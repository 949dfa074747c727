/*
 * runOnMain hands the task to ThreadAdapter.postTask, which executes it through ThreadPoolManager.
 */
package jalderel.adapter

fun runOnMain(runnable: () -> Unit) =
    ThreadAdapter.postTask(runnable)
