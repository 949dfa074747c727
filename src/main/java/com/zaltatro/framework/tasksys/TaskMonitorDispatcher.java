/*
 * Gate in front of task monitors: a handler is queued only for a logged-in user with the task
 * feature enabled. RecordMonitorRunnable then runs it on the shared TaskExecutor2 thread after
 * making sure the cache is loaded.
 */
package com.zaltatro.framework.tasksys;

import com.zaltatro.common.utils.DebugLog;
import user.EnvManager;

import java.util.ArrayList;

/**
 * 监听器调度器
 * */
public class TaskMonitorDispatcher {

    private static volatile TaskMonitorDispatcher instance;

    private TaskMonitorDispatcher() {}

    /**
     * Double-checked locking on a volatile field.
     */
    public static TaskMonitorDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskMonitorDispatcher.class) {
                if (instance == null) {
                    instance = new TaskMonitorDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 调度执行任务
     * @param taskType 任务类型
     * @param handler 监听器
     * */
    public void dispatch(int taskType, TaskMonitorHandler handler) {

        // 只有登录用户才能触发监听器
        if (!EnvManager.isLoggedIn()) {
            return;
        }

        // 判断是否人群放量命中
        if (!TaskSysManager.getInstance().isFeatureEnabled()) {
            return;
        }

        // 判断本地任务满足上报监听任务类型
        if (TaskSysManager.getInstance().isCacheReady()) {
            // 未配置该任务类型则不处理
            ArrayList<Integer> taskTypes = TaskSysManager.taskTypes;
            // This type check runs only once the cache is ready; before that every type passes, so
            // the runnable can load the cache first.
            if (taskTypes == null || !taskTypes.contains(taskType)) {
                if (DebugLog.loggingActive) {
                    DebugLog.logErrorWithTag("tasksys-log", "没有配置该任务类型 type为:" + taskType);
                }
                return;
            }
        }
        // Queued on the single executor thread, so the cache check and the handler run off the
        // caller's thread.
        RecordMonitorRunnable runnable = new RecordMonitorRunnable(handler);
        TaskExecutor2.getInstance().execute(runnable);
    }
}
