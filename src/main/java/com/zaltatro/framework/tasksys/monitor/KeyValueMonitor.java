/*
 * Matches a batch of key/value events against every task condition and records each match as a
 * metric for the current user. canExecute copies the task list under the manager's lock. For each
 * metric whose extend is a GroupedMap with count 1, it asks MonitorHelper.matchGroup to compare
 * the event values, adding one SongInfo2 per match to results. execute then passes those records
 * to TaskMetricsStore, so it must run only after canExecute has returned true, because results
 * stays null until canExecute reaches a metric with a non-null extend.
 */
package com.zaltatro.framework.tasksys.monitor;

import android.util.Pair;

import cache.GroupedMap;
import cache.SongInfo2;

import app.task.TaskMetricsStore;
import user.EnvManager;

import com.zaltatro.common.statistics.easytrace.KeyValue;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.tasksys.TaskMonitorHandler;
import com.zaltatro.framework.tasksys.TaskSysManager;
import com.zaltatro.framework.tasksys.entity.CouponTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * key value形式
 * 
 */
public class KeyValueMonitor extends TaskMonitorHandler {

    /**
     * Raw input events; a null or empty list makes canExecute return false at once.
     */
    List<KeyValue> keyValues;
    List<SongInfo2> results;
    /**
     * Lookup built lazily from keyValues the first time a count-1 group is seen; for a repeated
     * key, the later entry overwrites the earlier one.
     */
    HashMap<String, KeyValue> keyValueMap;

    public KeyValueMonitor(List<KeyValue> keyValues) {
        this.keyValues = keyValues;
    }

    @Override
    public void execute() {
        // Each record supplies the task id, metric name, matched value, end time and series type,
        // passed together with the user id from EnvManager.
        for (SongInfo2 songInfo2 : results) {
            TaskMetricsStore.recordTaskMetrics(EnvManager.getUserId(), songInfo2.getIndex(), songInfo2.getPath(), songInfo2.getDuration(), songInfo2.getSinger(), songInfo2.getStatus());
        }
    }

    @Override
    public boolean canExecute() {
        //简单校验参数
        if (keyValues == null || keyValues.isEmpty()) {
            return false;
        }
        List<CouponTask.SimpleTask> taskList;
        // The list is copied while holding the manager's lock, so the loop below iterates a
        // snapshot rather than the shared list.
        synchronized (TaskSysManager.getInstance().lock) {
            //没有任务，不做后续处理
            taskList = TaskSysManager.getInstance().getAllTasks();

            if (taskList == null) {
                return false;
            }
            taskList = new ArrayList<>(taskList);
        }
        if (taskList.isEmpty()) {
            return false;
        }
        // 循环任务 实时统计
        for (CouponTask.SimpleTask task : taskList) {
            List<CouponTask.Metrics> metricsList = task.getMetrics();
            if (metricsList == null) {
                // 校验不通过
                continue;
            }
            for (CouponTask.Metrics metrics : metricsList) {
                if (metrics == null) {
                    // 校验不通过
                    continue;
                }
                if (metrics.getMetricsExtend() == null) {
                    // 校验不通过
                    continue;
                }
                boolean result = false;
                // Defaults to 1 when no accumulate key supplies a number; it is only used when
                // result ends up true.
                int targetValue = 1;
                if (metrics.getMetricsExtend() instanceof GroupedMap) {
                    GroupedMap groupedMap = (GroupedMap) metrics.getMetricsExtend();
                    // Only groups with count 1 are handled here; any other count leaves result
                    // false.
                    if (1 == groupedMap.getCount()) {
                        if (keyValueMap == null) {
                            keyValueMap = new HashMap<>();
                            for (KeyValue keyValue : keyValues) {
                                keyValueMap.put(keyValue.getKey(), keyValue);
                            }
                        }
                        // matchGroup tries each bucket and succeeds on the first one whose keys
                        // all pass; a key absent from the events yields null from getValue.
                        Pair<Boolean, Integer> matchResult = MonitorHelper.matchGroup(groupedMap, new MonitorHelper.MatchInterface() {
                            @Override
                            public boolean isAvailable() {
                                return keyValueMap != null && !keyValueMap.isEmpty();
                            }

                            @Override
                            public String getValue(String key) {
                                KeyValue keyValue = keyValueMap.get(key);
                                if (keyValue == null) {
                                    return null;
                                }
                                return keyValue.getValue();
                            }
                        });
                        result = matchResult.first;
                        targetValue = matchResult.second;
                    }
                }
                // Created as soon as any metric with an extend is reached, even without a match,
                // so a non-null but empty list still makes canExecute return false.
                if (results == null) {
                    results = new ArrayList<>();
                }

                if (result) {
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("dev-log", "匹配上value 是：" + targetValue);
                    }
                    // Example: task 7 whose metric named "play" matches with an accumulate value
                    // of "3" gives index 7, path play and duration 3.
                    SongInfo2 songInfo2 = new SongInfo2();
                    songInfo2.setIndex(task.getTaskId());
                    songInfo2.setStatus(task.getSeriesType());
                    songInfo2.setSinger(task.getEndTime());
                    songInfo2.setName(task.getTaskType());
                    songInfo2.setPath(metrics.getMetricsName());
                    songInfo2.setDuration(targetValue);
                    results.add(songInfo2);
                }
            }
        }
        return results != null && !results.isEmpty();
    }

}
