/*
 * Main process entry. It extends the shared attach-phase task list with main-process tasks, wraps
 * resources with a DensityManager and turns exception protection on. It also registers a
 * comparator, a phase watcher and one arranger per later phase with the boot manager.
 * TaskProcessEntry.attach calls createTasks while configuring the boot manager, so these tasks
 * belong to the AppAttachContext phase; initProcess runs from onCreate.
 */
package com.zaltatro.android.app.boot.process

import android.app.Application
import android.content.res.Resources
import app.AppState
import app.boot.task.CalnoNexCreateTaskArranger
import app.boot.task.CalnoNexTaskArranger
import app.boot.task.ArkBootPhaseWatcher
import app.boot.task.ArkBootTaskArranger
import app.boot.task.ArkCompleteTaskArranger
import app.boot.task.ArkIdleTaskArranger
import app.boot.task.ArkLaunchTaskArranger
import app.boot.task.DetectProcessStarterTask
import app.boot.task.ForeServerInitTask
import app.boot.task.ForeNoDependsPreloadTask
import app.boot.task.ForegroundIndicatorInitTask
import app.boot.task.IdClassPreloadTask
import app.boot.task.LoginStartTask
import app.boot.task.NotifyForeAppAttachEndTask
import app.boot.task.NotifyForeAppAttachStartTask
import app.boot.task.PadDensityInitTask
import app.boot.task.PhaseComparator
import app.boot.task.QueueWorkInitTask
import app.boot.task.RecordPidTask
import app.boot.task.RemoteConnectorTask
import app.boot.task.SkinManagerInitTask
import app.density.DensityManager
import com.zaltatro.boot.app.ApplicationLike
import com.zaltatro.boot.app.KGBootManager
import com.zaltatro.boot.process.ProcessIdentity
import taskbuilder.TaskBuilder
import bootgraph.BootTask

/**
 *  主进程入口流程
 */
internal class MainProcessEntry(identity: ProcessIdentity) : TaskProcessEntry(identity) {

    private var resourceHelper: DensityManager? = null

    /**
     * Creates the DensityManager on the first call and reuses it afterwards, so every call wraps
     * the given resources with the same helper.
     */
    override fun getResources(superResources: Resources?): Resources? {
        if (resourceHelper == null) {
            resourceHelper = DensityManager(0)
        }
        return resourceHelper!!.wrapResources(superResources)
    }

    /**
     * Inserting at indices 0, 1 and 2 places the attach-start notice, the lightweight preload and
     * the class preload ahead of the base tasks in the list. The base list's first task moves to
     * index 3.
     */
    override fun createTasks(appLike: ApplicationLike, app: Application): ArrayList<BootTask> {
        val tasks = super.createTasks(appLike, app)

        // attach宿主前置
        tasks.add(0, TaskBuilder.withFence(NotifyForeAppAttachStartTask(), "Fence(AppAttachContextEnd)"))
        // 立即预加载的轻量级预加载
        tasks.add(1, ForeNoDependsPreloadTask(app))
        // class preload 前置保证尽早执行
        tasks.add(2, IdClassPreloadTask())
        // The process detector carries four follow-up tasks. Its density and skin follow-ups are
        // fenced on CalnoNexCreateStart rather than on the attach-end fence.
        tasks.addAll(arrayOf(
                // process 识别
                TaskBuilder.withFence(DetectProcessStarterTask(), "Fence(AppAttachContextEnd)").apply {
                    addNextAll(
                            // 密度自适应
                            TaskBuilder.withFence(PadDensityInitTask(), "Fence(CalnoNexCreateStart)"),
                            // skin-相关
                            TaskBuilder.withFence(SkinManagerInitTask(), "Fence(CalnoNexCreateStart)"),
                            LoginStartTask(),
                            QueueWorkInitTask()
                    )
                },
                TaskBuilder.withFence(ForegroundIndicatorInitTask(), "Fence(AppAttachContextEnd)"),
                // 记录进程pid
                TaskBuilder.withFence(RecordPidTask(), "Fence(AppAttachContextEnd)"),
                // Server部分启动
                TaskBuilder.withFence(ForeServerInitTask(), "Fence(AppAttachContextEnd)"),
                // 通知UI宿主App Attach Context结束
                TaskBuilder.withFence(NotifyForeAppAttachEndTask(), "Fence(AppAttachContextEnd)")
        ))
        // last() is the NotifyForeAppAttachEndTask just appended, so the remote connector is
        // chained after the attach-end notice.
        tasks.last().addNext(RemoteConnectorTask(0))
        return tasks
    }

    override fun isProtectEnabled(): Boolean {
        return true
    }

    override fun initProcess() {
        // The base version runs the common onCreate and adds ProtectorInitTask before the main process
        // guard is added.
        super.initProcess()
        AppProtector.addLoaderHook(MakeSureOneCalnoNex())
        // The logger is flushed last, after both loader hooks are in place.
        AppState.flushLogger()
    }

    /**
     * Runs inside KGBootManager.init from TaskProcessEntry.attach, after the attach-phase tasks
     * are added. Each phase name maps to the arranger class registered for it.
     */
    override fun configure(cfg: KGBootManager.Config) {
        super.configure(cfg)
        cfg.configComparator(PhaseComparator())
        cfg.setWatcher(ArkBootPhaseWatcher::class.java)
        cfg.registerArranger("Phase(CalnoNexPreCreate)", CalnoNexCreateTaskArranger::class.java)
        cfg.registerArranger("Phase(CalnoNexPostCreated)", CalnoNexTaskArranger::class.java)
        cfg.registerArranger("Phase(CalnoNexFirstFace)", ArkLaunchTaskArranger::class.java)
        cfg.registerArranger("Phase(CalnoNexCompleted)", ArkCompleteTaskArranger::class.java)
        cfg.registerArranger("Phase(CalnoNexStable)", ArkBootTaskArranger::class.java)
        cfg.registerArranger("Phase(CalnoNexIdle)", ArkIdleTaskArranger::class.java)
    }

}
