/*
 * Turns lifecycle callbacks and state-flag updates from an ICalnoNex into ordered boot phases run
 * through KGBootManager. Each phase records its name, and some also enter a fence. onCreate and
 * onPostCreate run their phases directly. The later stages come from flag bits gathered by
 * dispatchPhases, and the monotonic phaseState lets each of them advance once. Each stage is then
 * queued in its own slot, and the main thread drains one task per posted message.
 */
package app.boot.task

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.boot.app.KGBootManager
import com.zaltatro.common.utils.ThreadUtils2
import java.util.concurrent.atomic.AtomicInteger

class ArkBootPhaseWatcher : ICalnoNex.Watcher {

    /**
     * Assigned in onCreate and read by the queued stage lambdas when they run, so onCreate must
     * come before any of those lambdas executes.
     */
    private lateinit var calnoNex: ICalnoNex

    @MainThread
    private fun onFirstFace(ark: ICalnoNex, time: Long) {
        setPhase("Phase(CalnoNexFirstFace)")
        KGBootManager.runPhase("Phase(CalnoNexFirstFace)", ark, time)
        // 进入首帧栅栏
        KGBootManager.enterFence("Fence(CalnoNexFirstFaceStart)")
    }


    @MainThread
    private fun onIdle(ark: ICalnoNex) {
        setPhase("Phase(CalnoNexIdle)")
        KGBootManager.runPhase("Phase(CalnoNexIdle)", ark)
    }

    @MainThread
    private fun onStable(ark: ICalnoNex, time: Long) {
        setPhase("Phase(CalnoNexStable)")
        KGBootManager.runPhase("Phase(CalnoNexStable)", ark, time)
        // Moves phaseState from 5 to 6 just once and then posts onIdle, so the idle phase runs on
        // a later main-thread turn after the stable phase.
        if (phaseState.setIfGreater(6))
            runOnMain { onIdle(ark) }
    }

    @Volatile
    private var phase: String? = null

    /**
     * Elapsed-realtime stamp of first face, used by the log in checkFirstFaceReady: a first face
     * at 1000 and readiness at 1250 log 250 ms, and one dispatch covering both logs 0 ms.
     */
    private var firstFaceTime = 0L

    @Volatile
    private var stable: Boolean = false

    // 阶段进度：1 创建前，2 创建后，3 首帧，4 完成，5 稳定，6 空闲
    private val phaseState = AtomicInteger(0)

    @MainThread
    private fun setPhase(phase: String) {
        this.phase = phase
    }

    @MainThread
    override fun onDestroy(activity: ICalnoNex) {
        ThreadUtils2.postMainTask {
            drainTask()
        }

    }

    @MainThread
    override fun onCreate(ark: ICalnoNex, savedInstanceState: Bundle?) {
        calnoNex = ark
        phaseState.set(1)
        setPhase("Phase(CalnoNexPreCreate)")
        KGBootManager.runPhase("Phase(CalnoNexPreCreate)", ark, savedInstanceState)
        // 进入创建开始栅栏
        KGBootManager.enterFence("Fence(CalnoNexCreateStart)")
    }

    @MainThread
    override fun onPostCreate(ark: ICalnoNex, savedInstanceState: Bundle?) {
        phaseState.set(2)
        setPhase("Phase(CalnoNexPostCreated)")
        KGBootManager.runPhase("Phase(CalnoNexPostCreated)", ark, savedInstanceState)
        // 进入创建结束栅栏
        KGBootManager.enterFence("Fence(CalnoNexCreateEnd)")
    }

    @AnyThread
    override fun onStateChanged(flags: Int, skipDispatched: Boolean) {
        // Bits only accumulate; a flag that is already set leaves pendingFlags unchanged, but the
        // dispatch below still runs unless it is skipped.
        pendingFlags.addFlag(flags)
        if (!skipDispatched)
            dispatchPhases(SystemClock.elapsedRealtime())
    }

    private val pendingFlags = AtomicInteger(0)

    @MainThread
    override fun shouldDetachRootView(activity: ICalnoNex): Boolean {
        dispatchPhases(SystemClock.elapsedRealtime())
        return stable
    }

    @AnyThread
    private fun dispatchPhases(time: Long) {
        // One snapshot feeds all three checks in stage order; with flags 7 in a single dispatch,
        // phaseState goes to 3, 4 and 5, and all three slots are queued with three drains.
        val flags = pendingFlags.get()

        checkFirstFaced(flags, time)
        checkFirstFaceReady(flags, time)
        checkCompleted(flags, time)
    }

    private fun checkFirstFaced(flags: Int, time: Long) {
        if (flags and 1 > 0
            && phaseState.setIfGreater(3)
        ) {
            firstFaceTime = time
            Log.d("ArkBootPhaseWatcher", "arkMainUnit firstFaced !!")
            enqueueTask(TASK_FLAG_FIRST_FACE) { onFirstFace(calnoNex, time) }
        }
    }

    @AnyThread
    private fun checkFirstFaceReady(flags: Int, time: Long) {
        if (flags and 1 > 0
            && flags and 2 > 0
            && phaseState.setIfGreater(4)
        ) {
            Log.d(
                "ArkBootPhaseWatcher",
                "complete - firstFace = ${time - firstFaceTime} ms"
            )
            enqueueTask(TASK_FLAG_FIRST_FACE_READY) {
                onCompleted(calnoNex, time)
            }
        }
    }

    @AnyThread
    private fun checkCompleted(flags: Int, time: Long) {
        if (flags and 1 > 0
            && flags and 2 > 0
            && flags and 4 > 0
            && phaseState.setIfGreater(5)
        ) {
            stable = true
            enqueueTask(TASK_FLAG_STABLE) { onStable(calnoNex, time) }
        }
    }

    @MainThread
    private fun onCompleted(ark: ICalnoNex, time: Long) {
        setPhase("Phase(CalnoNexCompleted)")
        KGBootManager.runPhase("Phase(CalnoNexCompleted)", ark, time)
        KGBootManager.enterFence("Fence(CalnoNexCompletedStart)")

        // Here this class adds bit 4 itself, so the stable check passes after onCompleted unless a
        // caller reported bit 4 earlier; the call is posted, not made inline.
        runOnMain { onStateChanged(4, false) }
    }

    private val drainTask = ::drainTasks
    /**
     * One slot per stage, indexed by the TASK_FLAG constants; a second enqueue into the same slot
     * before a drain replaces the earlier task.
     */
    private val pendingTasks = arrayOfNulls<(() -> Unit)?>(3)

    @AnyThread
    private fun enqueueTask(index: Int, task: () -> Unit) {
        pendingTasks[index] = task
        ThreadUtils2.postMainTask { drainTask() }
    }

    // 每次只取出并执行第一个待执行任务
    private fun drainTasks() {
        // Lower indices are taken first, so first face, ready and stable keep their order even
        // when all three are queued together.
        for (i in pendingTasks.indices) {
            val pendingTask = pendingTasks[i]
            if (pendingTask != null) {
                pendingTasks[i] = null
                pendingTask()
                break
            }
        }
    }

    @MainThread
    private fun runOnMain(task: () -> Unit) {
        ThreadUtils2.postToMain { task() }
    }

    companion object {
        private const val TASK_FLAG_FIRST_FACE = 0
        private const val TASK_FLAG_FIRST_FACE_READY = 1
        private const val TASK_FLAG_STABLE = 2
    }
}
