/*
 * Keeps the current user's tasks in memory as two lists. cachedTasks is replaced wholesale from
 * TaskCacheStorage when the stored copy dates from today, and pendingTasks is merged batch by
 * batch from addTasks, one entry per task id. The public lock guards both lists, and getAllTasks
 * returns a copy of both. The ready flag, set by a successful load, tells TaskMonitorDispatcher
 * and RecordMonitorRunnable whether loading is still needed. reset returns the manager, the gray
 * bucket and the saved openid to their initial state.
 */
package com.zaltatro.framework.tasksys;

import app.util12.StringUtils2;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.tasksys.entity.CouponTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description: 任务系统管理类，用于管理任务相关逻辑与缓存，单例模式实现。
 */
public class TaskSysManager {
    public interface CallBack {

    }

    // 已配置的任务类型
    public static ArrayList<Integer> taskTypes = new ArrayList<>();

    // 单例对象
    private static volatile TaskSysManager instance;

    // 缓存的任务列表
    private List<CouponTask.SimpleTask> cachedTasks = new ArrayList<>();

    /**
     * Kept apart from cachedTasks so that reloading the stored list does not drop tasks added
     * through addTasks.
     */
    private List<CouponTask.SimpleTask> pendingTasks = new ArrayList<>();

    // 标记缓存是否已准备就绪
    private AtomicBoolean ready = new AtomicBoolean(false);

    // 同步锁对象
    public final Object lock = new Object();

    // 私有构造函数，防止外部实例化
    private TaskSysManager() {
    }

    // 更新任务缓存的方法
    private void updateCache(CouponTask task) {
        // Throws if task or its data is null; loadFromCache only passes a task with a task list.
        List<CouponTask.SimpleTask> list = task.getData().getTasks();

        // 更新前清除旧缓存
        synchronized (lock) {
            if (cachedTasks == null) {
                cachedTasks = new ArrayList<>();
            }
            // Clearing and refilling in one synchronized block keeps getAllTasks from seeing a
            // half-replaced list; cached [A, B] with stored [C] becomes [C].
            cachedTasks.clear();
            cachedTasks.addAll(list);
        }

        // 标记缓存已准备就绪
        ready.set(true);
    }

    // 获取 TaskSysManager 的单例实例（双重检查锁）
    public static TaskSysManager getInstance() {
        // Double-checked locking; volatile makes a fully built instance visible without taking the
        // class lock.
        if (instance == null) {
            synchronized (TaskSysManager.class) {
                if (instance == null) {
                    instance = new TaskSysManager();
                }
            }
        }
        return instance;
    }

    /**
     * 向本地缓存中批量添加任务，相同 taskId 的旧任务会被替换
     *
     * @param tasks 待添加的任务列表，为 null 或空集合时不处理
     */
    public void addTasks(List<CouponTask.SimpleTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        synchronized (lock) {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>();
            }
            // When nothing is pending, the batch is copied as given, including nulls and repeated
            // ids; later batches go through the id merge below.
            if (pendingTasks.isEmpty()) {
                pendingTasks.addAll(tasks);
            } else {
                for (CouponTask.SimpleTask task : tasks) {
                    if (task == null) {
                        continue;
                    }
                    CouponTask.SimpleTask existTask = null;
                    for (CouponTask.SimpleTask t : pendingTasks) {
                        if (t != null && t.getTaskId() == task.getTaskId()) {
                            existTask = t;
                            break;
                        }
                    }
                    if (existTask != null) {
                        pendingTasks.remove(existTask);
                    }
                    // A replaced task moves to the end: pending [1, 2, 3] plus [2'] gives [1, 3,
                    // 2'].
                    pendingTasks.add(task);
                }
            }
        }
    }

    // 检查缓存是否有效（是否为今天的缓存）
    public boolean isCacheValidToday() {
        String timeStr = TaskCacheStorage.getCacheTime();
        if (StringUtils2.isEmpty(timeStr)) {
            return false;
        }
        try {
            // The stored time is epoch milliseconds; a value that fails to parse removes this
            // user's cached time and list, so later checks return false at the empty test.
            long cacheTimeMillis = Long.parseLong(timeStr);
            boolean today = DateFormatUtil.isToday(cacheTimeMillis);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("tasksys-log", "检查获取任务缓存是否是今天:" + today);
            }
            return today;
        } catch (NumberFormatException e) {
            // 时间格式非法，清除错误缓存
            TaskCacheStorage.clearAll();
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("tasksys-log", "time:" + timeStr);
            }
            return false;
        }
    }

    // 清空单例对象
    public void releaseInstance() {
        // Existing references keep their state; the next getInstance builds a new manager with
        // empty lists and ready false, while the static taskTypes list is untouched.
        instance = null;
    }

    // 获取任务类型
    public int getTaskType() {
        return 2;
    }

    // 返回当前缓存中的所有任务
    public List<CouponTask.SimpleTask> getAllTasks() {
        synchronized (lock) {
            List<CouponTask.SimpleTask> result = new ArrayList<>();
            // Cached tasks come first, then pending ones; a task in both lists appears twice, and
            // changes to the returned list do not affect the manager.
            result.addAll(cachedTasks);
            result.addAll(pendingTasks);
            return result;
        }
    }

    // 缓存为今天的缓存时，从缓存存储读取任务列表并更新到本地变量
    public boolean loadFromCache() {
        // Returns false with ready unchanged when the stored copy is not from today, cannot be
        // parsed or lacks a task list.
        if (isCacheValidToday()) {
            CouponTask cachedTask = TaskCacheStorage.getCachedTask();
            if (cachedTask == null || cachedTask.getData() == null
                    || cachedTask.getData().getTasks() == null) {
                return false;
            }
            updateCache(cachedTask);
            return true;
        }
        return false;
    }

    // 返回当前缓存是否已准备好
    public boolean isCacheReady() {
        return ready.get();
    }

    // 检查功能是否启用（是否人群放量命中）
    public boolean isFeatureEnabled() {
        return TaskGrayController.isOpen();
    }

    // 清除所有缓存与状态，用于重置管理器状态
    public void reset() {
        synchronized (lock) {
            if (cachedTasks != null) {
                cachedTasks.clear();
            }
        }
        if (pendingTasks != null) {
            pendingTasks.clear();
        }
        // Clearing ready sends the next dispatch back through the cache-loading path, and the gray
        // reset makes the next isOpen recompute the bucket.
        ready.set(false);
        // 清空灰度缓存
        TaskGrayController.resetCache();
        // 清空openid数据
        TaskSysUserHelper.clearOpenId();
    }
}
