/*
 * Same flow as KeyValueMonitor, but for events given as an object map. canExecute snapshots the
 * tasks under the manager's lock and matches each metric whose extend is a GroupedMap with count 2
 * through MonitorHelper.matchGroup, collecting one SongInfo2 per matching metric. execute then
 * records each one with TaskMetricsStore for the current user. It relies on canExecute having
 * filled results first.
 */
package com.zaltatro.framework.tasksys.monitor;

import android.util.Pair;

import cache.GroupedMap;
import cache.SongInfo2;

import app.task.TaskMetricsStore;
import user.EnvManager;

import com.zaltatro.framework.tasksys.TaskMonitorHandler;
import com.zaltatro.framework.tasksys.TaskSysManager;
import com.zaltatro.framework.tasksys.entity.CouponTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ObjectMap形式
 * 
 */
public class ObjectMapMonitor extends TaskMonitorHandler {

    /**
     * Event fields; each value is turned into text with String.valueOf before it is matched.
     */
    HashMap<String, Object> params;
    List<SongInfo2> results;

    public ObjectMapMonitor(HashMap<String, Object> params) {
        this.params = params;
    }

    @Override
    public void execute() {
        for (SongInfo2 songInfo2 : results) {
            TaskMetricsStore.recordTaskMetrics(EnvManager.getUserId(), songInfo2.getIndex(), songInfo2.getPath(), songInfo2.getDuration(), songInfo2.getSinger(), songInfo2.getStatus());
        }
    }

    @Override
    public boolean canExecute() {
        //简单校验参数
        if (params == null) {
            return false;
        }
        List<CouponTask.SimpleTask> taskList;
        synchronized (TaskSysManager.getInstance().lock) {
            //没有任务，不做后续处理
            taskList = TaskSysManager.getInstance().getAllTasks();

            // There is no separate empty-list check as in KeyValueMonitor; an empty snapshot
            // simply leaves results null, and canExecute returns false.
            if (taskList == null) {
                return false;
            }
            taskList = new ArrayList<>(taskList);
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
                int targetValue = 1;
                if (metrics.getMetricsExtend() instanceof GroupedMap) {
                    GroupedMap groupedMap = (GroupedMap) metrics.getMetricsExtend();
                    // Count-2 groups are handled here; count-1 groups are the ones KeyValueMonitor
                    // matches.
                    if (2 == groupedMap.getCount()) {
                        Pair<Boolean, Integer> matchResult = MonitorHelper.matchGroup(groupedMap, new MonitorHelper.MatchInterface() {
                            @Override
                            public boolean isAvailable() {
                                return params != null && !params.isEmpty();
                            }

                            @Override
                            public String getValue(String key) {
                                // String.valueOf turns a missing key or a null value into the text
                                // "null", so the condition sees that string rather than null, and
                                // an accumulate key given it falls back to 1.
                                return String.valueOf(params.get(key));
                            }
                        });
                        result = matchResult.first;
                        targetValue = matchResult.second;
                    }
                }
                if (results == null) {
                    results = new ArrayList<>();
                }

                if (result) {
                    // Fields are filled the same way as in KeyValueMonitor, so execute stores
                    // records from both monitors alike.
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
        // True only when at least one metric of some task matched.
        return results != null && !results.isEmpty();
    }

}
