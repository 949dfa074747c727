/*
 * Drives process start-up through KGBootManager. attach configures the manager with a custom
 * executor, the AppAttachContext task list and subclass settings, runs that phase and enters the
 * AppAttachContextEnd fence; onCreate runs initProcess and then enters the AppCreateEnd fence. The
 * base AbstractProcessEntry.attach is not called directly but from inside a task, so AppState init
 * and the patch check happen in the task graph. Subclasses extend createTasks, initProcess and
 * configure, because attach and onCreate are final.
 */
package com.zaltatro.android.app.boot.process

import android.annotation.SuppressLint
import android.app.Application
import android.os.SystemClock
import android.util.Log
import app.boot.task.AppEnvComponentInitTask
import app.boot.task.BinderMonitorTask
import app.boot.task.BeaconInitTask
import app.boot.task.BootExecutor
import app.boot.task.CrashHandlerInitTask
import app.boot.task.EventBusConfigTask
import app.boot.task.FinalizerWatchdogKillTask
import app.boot.task.FireEyeInitTask
import app.boot.task.HttpVarsInitTask
import app.boot.task.KGKVInitTask
import app.boot.task.KGLogInitTask
import app.boot.task.KGUILibInitTask
import app.boot.task.KGXLogInitTask
import app.boot.task.BootTask as LambdaTask
import app.boot.task.ModuleProviderManagerInitTask
import app.boot.task.PMonitorInitTask
import app.boot.task.ProcessLiveBiStartTask
import app.boot.task.SmallSetupTask
import app.boot.task.SystemHackerStartTask
import app.boot.task.ThreadInitTask
import app.boot.task.UIFrameworkInitTask
import app.boot.task.AppStateMonitorInitTask
import boottask.CountdownLogger
import com.zaltatro.boot.app.ApplicationLike
import com.zaltatro.boot.app.KGBootManager
import com.zaltatro.boot.process.ProcessIdentity
import taskbuilder.TaskBuilder
import bootgraph.BootTask

internal open class TaskProcessEntry(identity: ProcessIdentity) : AbstractProcessEntry(identity) {


    /**
     * Uses reflection on ActivityThread to set its mInitialApplication field to the given
     * Application. runCatching swallows any failure, such as a missing method or field.
     */
    @SuppressLint("PrivateApi")
    private fun setInitialApplication(application: Application) {
        runCatching {
            Class.forName("android.app.ActivityThread").apply {
                getDeclaredMethod("currentActivityThread").apply {
                    isAccessible = true
                    // currentActivityThread is static, so invoke takes a null receiver.
                    val obj = invoke(null)
                    getDeclaredField("mInitialApplication").apply {
                        isAccessible = true
                        set(obj, application)
                    }
                }
            }
        }
    }


    @SuppressLint("MissingSuperCall", "Supper will be called on the flow")
    final override fun attach(appLike: ApplicationLike, app: Application) {
        // The two timestamps split the logged nanoseconds into configuration time and total time,
        // which includes the phase run and the fence entry.
        val taskConfig = SystemClock.elapsedRealtimeNanos()
        // createTasks and configure are called inside this block, so subclass overrides run while
        // the manager is being configured and before any task runs.
        KGBootManager.init(app) {
            // 重写线程池
            it.configExecutor(BootExecutor())
            // 创建基础设施
            it.addTasks("Phase(AppAttachContext)", *createTasks(appLike, app).toTypedArray())
            // 子类可以继续覆写所有Task
            configure(it)
        }
        val taskRun = SystemClock.elapsedRealtimeNanos()
        // The phase is started first, then the attach-end fence is entered; most tasks from
        // createTasks carry that fence name.
        KGBootManager.runPhase("Phase(AppAttachContext)")
        KGBootManager.enterFence("Fence(AppAttachContextEnd)")
        Log.d("ProcessEntry", "taskConfig: ${taskRun - taskConfig}, taskRun: ${SystemClock.elapsedRealtimeNanos() - taskConfig}")
    }

    /**
     * 创建App Attach Context阶段所需要的任务链
     */
    protected open fun createTasks(appLike: ApplicationLike, app: Application): ArrayList<BootTask> {
        return arrayListOf(
                TaskBuilder.withFence(LambdaTask("SuperOnBaseContextAttachedTask", false, 10) {
                    super.attach(appLike, app)
                    setInitialApplication(app)
                }, "Fence(AppAttachContextEnd)"),
                TaskBuilder.withFence(AppEnvComponentInitTask(), "Fence(AppAttachContextEnd)").apply {
                    addNextAll(
                            // KGLog初始化
                            KGXLogInitTask(),
                            BeaconInitTask(),
                            PMonitorInitTask(),
                            ProcessLiveBiStartTask(),
                            FinalizerWatchdogKillTask()
                    )
                },
                // 创建全局线程池
                TaskBuilder.withFence(ThreadInitTask(), "Fence(AppAttachContextEnd)"),
                // Http SDK初始化
                TaskBuilder.withFence(HttpVarsInitTask(), "Fence(AppAttachContextEnd)"),
                TaskBuilder.withFence(FireEyeInitTask(), "Fence(AppAttachContextEnd)").apply {
                    // 应用启动流程计时器启动
                    addNext(CountdownLogger())
                    // FireEyeInitTask gets two follow-ups: the start-up countdown logger and the
                    // binder monitor.
                    addNext(BinderMonitorTask())
                },
                // 绑定crash处理类
                TaskBuilder.withFence(CrashHandlerInitTask(), "Fence(AppAttachContextEnd)"),
                // SmallSettingHelper(小字段设置) 数据存储初始化-
                TaskBuilder.withFence(SmallSetupTask(), "Fence(AppAttachContextEnd)"),
                // KV存储初始
                TaskBuilder.withFence(KGKVInitTask(), "Fence(AppAttachContextEnd)"),
                // KGLog初始化
                TaskBuilder.withFence(KGLogInitTask(), "Fence(AppAttachContextEnd)"),
                // Module依赖注入
                TaskBuilder.withFence(ModuleProviderManagerInitTask(), "Fence(AppAttachContextEnd)"),
                // 系统各种hack逻辑
                TaskBuilder.withFence(SystemHackerStartTask(), "Fence(AppAttachContextEnd)"),
                // eventbus注册
                TaskBuilder.withFence(EventBusConfigTask(), "Fence(AppAttachContextEnd)"),
                // 监听应用是否在前台，后台
                TaskBuilder.withFence(AppStateMonitorInitTask(), "Fence(AppAttachContextEnd)"),
                // uilib基础库
                TaskBuilder.withFence(KGUILibInitTask(), "Fence(AppAttachContextEnd)"),
                // UI框架初始化
                TaskBuilder.withFence(UIFrameworkInitTask(), "Fence(AppAttachContextEnd)")
        )
    }


    /**
     * 初始化进程环境
     */
    protected open fun initProcess() {
        // Runs AbstractProcessEntry.onCreate, which installs AppProtector and, when
        // isProtectEnabled is true, the remote exception handler. Only after that is the
        // ProtectorInitTask loader hook added.
        super.onCreate()
        AppProtector.addLoaderHook(ProtectorInitTask())
    }


    /**
     * Process覆写Boot相关配置
     */
    protected open fun configure(cfg: KGBootManager.Config) {}


    @SuppressLint("MissingSuperCall", "Supper will be called on the flow")
    final override fun onCreate() {
        // initProcess completes before the AppCreateEnd fence is entered, so subclass process init
        // finishes first.
        initProcess()
        KGBootManager.enterFence("Fence(AppCreateEnd)")
    }

    /**
     * 内存低的时候的回调
     */
    override fun onLowMemory() {
        super.onLowMemory()
        // After the empty base callback, asks the runtime for a garbage collection; System.gc is
        // only a hint.
        System.gc()
    }
}
