/*
 * Collects tasks into typed packets and runs them as one Task. add() ties each enabled task to the
 * bus so its status events come back here, and gives it the shared ExecuteMonitor. builder() has
 * the TasksBuilder group the tasks and the TasksDirector set up the packets. start() resets
 * interrupt flags, stamps the start time and then hands off to Task.start(). run() walks the
 * packets in order and lets handlePacketTask() choose the threading model for each one. Most
 * methods first ask SwordProxy whether the call is supported and, if it is, return its result
 * instead of running the body.
 */
package com.zaltatro.modulesv.api.task;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * 任务处理总线
 */
public class TaskBus extends Task implements OnTaskBusExecuteListener {
    private final int TIME_DELAY_ASYNC_TASK = 2000;
    private static final String DEFAULT_NAME = "AlphaProject";
    /**
     * Listeners are called in the order they were added, and one added twice is called twice.
     */
    private List<OnTaskBusExecuteListener> mExecuteListeners = new ArrayList<>();
    /**
     * Set when any task reports a false result; only resetTasks(), run from start(), clears it
     * again.
     */
    private boolean hasFailedTask = false;
    /**
     * Always the same object as mMonitor, because only the constructor sets it; it holds the
     * bus-level start and finish timing.
     */
    private ExecuteMonitor mProjectExecuteMonitor;
    /**
     * Optional; when it is null, onTaskBusFinish() skips the timing report.
     */
    private OnGetMonitorRecordCallback mOnGetMonitorRecordCallback;
    /*编排任务*/
    private final TasksBuilder tasksBuilder;
    /**
     * Filled from the director on each start(); run() and stop() walk it, and stop() touches no
     * tasks while it is still null.
     */
    private List<PacketTask> packetTaskList;
    /*通用任务构造器*/
    private TasksDirector director;
    /**
     * Handed to every task that add() accepts, so all of them report to one monitor.
     */
    private final ExecuteMonitor mMonitor;

    /**
     * 添加任务
     *
     * @param task task对象
     * @param packetType 任务类型
     *                   {@link TaskExecutor#TASK_TYPE_UI,
     *                          TaskExecutor#TASK_TYPE_ASYNC_BLOCK,
     *                          TaskExecutor#TASK_TYPE_ASYNC,
     *                          TaskExecutor#TASK_TYPE_SYNC}
     * @return 当前对象
     */
    public TaskBus add(Task task, int packetType) {
        // Uses position 0; what that position means is decided by TasksBuilder.add().
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(task, packetType, this, 217767726981662L);
            if (proxyResult.isSupported) {
                return (TaskBus) proxyResult.result;
            }
        }
        int position = 0;
        add(task, packetType, position);
        return this;
    }

    /**
     * 添加任务, 可设置任务插入下标
     *
     * @param task task对象
     * @param packetType 任务类型
     *                   {@link TaskExecutor#TASK_TYPE_UI,
     *                          TaskExecutor#TASK_TYPE_ASYNC_BLOCK,
     *                          TaskExecutor#TASK_TYPE_ASYNC,
     *                          TaskExecutor#TASK_TYPE_SYNC}
     *
     * @param position 任务下标位置
     * @return 当前对象
     */
    public TaskBus add(Task task, int packetType, int position) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(task, packetType, position, this, 217772021948959L);
            if (proxyResult.isSupported) {
                return (TaskBus) proxyResult.result;
            }
        }
        // Null or disabled tasks are dropped silently, and the bus is still returned so chained
        // add() calls carry on.
        if (task == null || !task.isEnabled()) {
            return this;
        }
        // Routes this task's start, progress and finish events back to the bus, which is how
        // hasFailedTask gets set.
        task.addOnTaskStatusListener(new InnerOnTaskStatusListener(this));
        task.setExecuteMonitor(mMonitor);
        tasksBuilder.add(task, packetType, position);
        return this;
    }

    /**
     * The director wraps the same TasksBuilder that add() fills, so builder() sees every task
     * added before it.
     */
    public TaskBus(String name) {
        super(name);
        tasksBuilder = new TasksBuilder();
        director = new TasksDirector(tasksBuilder);
        mMonitor = new ExecuteMonitor(); //这里一定要先实例化
        setProjectExecuteMonitor(mMonitor);
    }

    /**
     * Prepares a new run. It clears the failure flag and the bus interrupter, takes the packet
     * list from the director, and resets every task's interrupter at every nesting level, so a bus
     * that was stopped can run again.
     */
    private void resetTasks() {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy0Arg(this, 217763432014365L).isSupported) {
            return;
        }
        hasFailedTask = false;
        interrupter.reset();
        packetTaskList = director.getPacketTaskList();
        traversingExecute(packetTaskList, new TraversingExecute() {
            @Override
            public void execute(Task task) {
                if (SwordSwitches.switches3 != null
                        && SwordProxy.proxy1Arg(task, this, 217733367242782L).isSupported) {
                    return;
                }
                task.getInterrupter().reset();
            }
        });
    }

    private void setProjectExecuteMonitor(ExecuteMonitor projectExecuteMonitor) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(projectExecuteMonitor, this, 217823561557531L).isSupported) {
            return;
        }
        mProjectExecuteMonitor = projectExecuteMonitor;
    }

    private void traversingExecute(List<PacketTask> list, TraversingExecute execute) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(list, execute, this, 217845036394520L).isSupported) {
            return;
        }
        if (list == null) {
            return;
        }
        for (PacketTask packetTask : list) {
            traversingExecuteTask(packetTask, execute);
        }
    }

    /**
     * Walks depth-first and visits a packet's subtasks before the packet itself, skipping nulls.
     * Example: packet P holding task A and packet Q(B) is visited as A, B, Q, then P.
     */
    private void traversingExecuteTask(Task task, TraversingExecute execute) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(task, execute, this, 217840741426719L).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }
        if (task instanceof PacketTask) {
            Task[] list = ((PacketTask) task).getTasks();
            for (Task subTask : list) {
                traversingExecuteTask(subTask, execute);
            }
            execute.execute(task);
        } else {
            execute.execute(task);
        }
    }

    public void addOnProjectExecuteListener(OnTaskBusExecuteListener listener) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(listener, this, 217814971622937L).isSupported) {
            return;
        }
        mExecuteListeners.add(listener);
    }

    /**
     * 编排任务
     */
    public void builder() {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy0Arg(this, 217750547112474L).isSupported) {
            return;
        }
        // Grouping must come before director.init(). Call this after the last add() and before
        // start(), which reads the packet list from the director.
        packetComponent();
        director.init();
    }

    /**
     * Runs one packet by its type; a type that matches none of the four branches, such as
     * TASK_TYPE_SYNC_BLOCK, runs nothing. Every branch gets the bus interrupter, so
     * setInterrupt(true) or stop() also keeps tasks in the group that are not yet started from
     * starting.
     */
    public void handlePacketTask(PacketTask packetTask) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(packetTask, this, 217832151492125L).isSupported) {
            return;
        }
        int taskType = packetTask.getType();
        //同步任务组会阻塞后面的任务
        if (taskType == TaskExecutor.TASK_TYPE_SYNC) {
            TaskExecutor.executeSyncTask(packetTask.getTasks(), interrupter);
        }
        //异步阻塞任务组可以并行处理很多任务，但是会阻塞后面的任务
        else if (taskType == TaskExecutor.TASK_TYPE_ASYNC_BLOCK) {
            AsyncBlockTaskExecutor stubExecutor = null;
            Task[] list = packetTask.getTasks();
            // An empty group creates no executor, so stubExecutor stays null and there is nothing
            // to wait on.
            if (list.length != 0) {
                stubExecutor = TaskExecutor.executeAsyncBlockTask(list, interrupter);
            }
            if (stubExecutor != null) {
                stubExecutor.barrier();
            }
        }
        //异步任务组不会阻塞后面的任务
        else if (taskType == TaskExecutor.TASK_TYPE_ASYNC) {
            TaskExecutor.executeAsyncTask(packetTask.getTasks(), interrupter);
        }
        //在主线程执行任务组
        else if (taskType == TaskExecutor.TASK_TYPE_UI) {
            TaskExecutor.executeUiTask(packetTask.getTasks(), interrupter);
        }
    }

    /**
     * Covers the run since the last start(): true if any task finished with a false result, even
     * when run() returned true.
     */
    public boolean hasFailedTask() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 217784906851354L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return hasFailedTask;
    }

    public boolean isInterrupt() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 217780611884057L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return interrupter.isInterrupt();
    }

    /**
     * The task-level finish runs first, and only then the bus-level reporting in
     * onTaskBusFinish().
     */
    @Override
    void notifyFinished(boolean success) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(success, this, 217759137047068L).isSupported) {
            return;
        }
        super.notifyFinished(success);
        onTaskBusFinish();
    }

    /**
     * The finish time is stamped first, so the cost passed to recordTime() and later to the
     * callback covers the span since onTaskBusStart().
     */
    @Override
    public void onTaskBusFinish() {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy0Arg(this, 217810676655640L).isSupported) {
            return;
        }
        mProjectExecuteMonitor.recordProjectFinish();
        recordTime(mProjectExecuteMonitor.getProjectCostTime());
        if (mExecuteListeners != null && !mExecuteListeners.isEmpty()) {
            for (OnTaskBusExecuteListener listener : mExecuteListeners) {
                listener.onTaskBusFinish();
            }
        }
        if (mOnGetMonitorRecordCallback != null) {
            mOnGetMonitorRecordCallback.onGetProjectExecuteTime(mProjectExecuteMonitor.getProjectCostTime());
            mOnGetMonitorRecordCallback.onGetTaskExecuteRecord(mProjectExecuteMonitor.getExecuteTimeMap());
        }
    }

    /**
     * Called from start() before Task.start(), so the recorded start comes before the first packet
     * runs.
     */
    @Override
    public void onTaskBusStart() {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy0Arg(this, 217793496785948L).isSupported) {
            return;
        }
        mProjectExecuteMonitor.recordProjectStart();
        if (mExecuteListeners != null && !mExecuteListeners.isEmpty()) {
            for (OnTaskBusExecuteListener listener : mExecuteListeners) {
                listener.onTaskBusStart();
            }
        }
    }

    /**
     * Listeners hear the event before the failure flag is set, so a listener that calls
     * hasFailedTask() from here does not yet see this result.
     */
    @Override
    public void onTaskFinish(Task task, boolean result) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(task, result, this, 217806381687839L).isSupported) {
            return;
        }
        if (mExecuteListeners != null && !mExecuteListeners.isEmpty()) {
            for (OnTaskBusExecuteListener listener : mExecuteListeners) {
                listener.onTaskFinish(task, result);
            }
        }
        if (!result) {
            hasFailedTask = true;
        }
    }

    /**
     * A pure relay to the listeners; the bus keeps no progress state.
     */
    @Override
    public void onTaskProgress(Task task, int progress) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(task, progress, this, 217802086720542L).isSupported) {
            return;
        }
        if (mExecuteListeners != null && !mExecuteListeners.isEmpty()) {
            for (OnTaskBusExecuteListener listener : mExecuteListeners) {
                listener.onTaskProgress(task, progress);
            }
        }
    }

    @Override
    public void onTaskStart(Task task) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(task, this, 217797791753245L).isSupported) {
            return;
        }
        if (mExecuteListeners != null && !mExecuteListeners.isEmpty()) {
            for (OnTaskBusExecuteListener listener : mExecuteListeners) {
                listener.onTaskStart(task);
            }
        }
    }

    public void packetComponent() {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy0Arg(this, 217789201818651L).isSupported) {
            return;
        }
        if (tasksBuilder != null) {
            tasksBuilder.packetComponent();
        }
    }

    /**
     * 释放当前任务
     */
    public void release() {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy0Arg(this, 217849331361817L).isSupported) {
            return;
        }
        // Stopping first interrupts the tasks; listeners are cleared afterwards, so events that
        // arrive later reach none of them.
        stop();
        if (mExecuteListeners != null) {
            mExecuteListeners.clear();
        }
    }

    /**
     * Runs the packets in order on the calling thread and checks the interrupter before each one.
     * It returns false only when interrupted before some packet, and true otherwise, even if tasks
     * failed. ASYNC packets return at once, so true can come back while their tasks are still
     * running. It relies on packetTaskList, which start() fills through resetTasks().
     */
    @Override
    public boolean run() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 217827856524828L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        for (PacketTask packetTask : packetTaskList) {
            if (isInterrupt()) return false;
            handlePacketTask(packetTask);
        }
        return true;
    }

    /**
     * Only the bus interrupter changes; per-task interrupters stay as they are until resetTasks()
     * or stop().
     */
    public void setInterrupt(boolean interrupt) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(interrupt, this, 217776316916760L).isSupported) {
            return;
        }
        if (interrupt) {
            interrupter.interrupt();
        } else {
            interrupter.reset();
        }
    }

    public void setOnGetMonitorRecordCallback(OnGetMonitorRecordCallback callback) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(callback, this, 217819266590234L).isSupported) {
            return;
        }
        mOnGetMonitorRecordCallback = callback;
    }

    /**
     * resetTasks() comes first so flags left by an earlier stop() are cleared before anything
     * runs; onTaskBusStart() then stamps the start time.
     */
    @Override
    public void start() {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy0Arg(this, 217754842079771L).isSupported) {
            return;
        }
        resetTasks();
        onTaskBusStart();
        super.start();
    }

    /**
     * Interrupts the bus, then interrupts and stops the direct tasks of each top-level packet;
     * deeper nesting levels are not walked here.
     */
    @Override
    public void stop() {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy0Arg(this, 217836446459422L).isSupported) {
            return;
        }
        Logger.debug(TaskLog.GLOBAL_TAG, getName() + " stop");
        if (interrupter != null) interrupter.interrupt();
        if (packetTaskList != null) {
            for (PacketTask packetTask : packetTaskList) {
                Task[] list = packetTask.getTasks();
                if (list != null) {
                    for (Task task : list) {
                        if (task != null) {
                            task.getInterrupter().interrupt();
                            task.stop();
                        }
                    }
                }
            }
        }
        super.stop();
    }

    /**
     * Action applied to each task that traversingExecuteTask() visits.
     */
    interface TraversingExecute {
        void execute(Task task);
    }

    /**
     * Attached to each task by add(); it relays that task's events to the owning bus.
     */
    private static class InnerOnTaskStatusListener implements OnTaskStatusListener{
        private TaskBus mProject;
        InnerOnTaskStatusListener(TaskBus project) {
            mProject = project;
        }
        @Override
        public void onTaskFinish(Task task, boolean result) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(task, result, this, 217737662210079L).isSupported) {
                return;
            }
            mProject.onTaskFinish(task, result);
        }

        @Override
        public void onTaskProgress(Task task, int progress) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy2Arg(task, progress, this, 217746252145177L).isSupported) {
                return;
            }
            mProject.onTaskProgress(task, progress);
        }

        @Override
        public void onTaskStart(Task task) {
            if (SwordSwitches.switches3 != null
                    && SwordProxy.proxy1Arg(task, this, 217741957177880L).isSupported) {
                return;
            }
            mProject.onTaskStart(task);
        }
    }

}
