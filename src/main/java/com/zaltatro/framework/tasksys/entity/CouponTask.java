/*
 * Data model for a task-list response: a status, an error code and a TaskList that wraps
 * SimpleTask entries, each carrying a list of Metrics. Gson fills the annotated fields from JSON
 * keys such as status, data, list and task_id. The monitors in the tasksys package walk SimpleTask
 * and Metrics objects obtained from TaskSysManager and match each metric's extend object against
 * incoming events. isSuc and isEmpty let callers check a response before walking its tasks.
 */
package com.zaltatro.framework.tasksys.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.INotObfuscateEntity;

import java.util.List;

import org.json.JSONArray;

public class CouponTask implements INotObfuscateEntity {

    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private TaskList data;
    @SerializedName("error_code")
    private int errorCode;

    /**
     * Carries no SerializedName annotation, unlike the fields above; callers set it through
     * setTotalCount.
     */
    private int totalCount;

    public TaskList getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * True when there is nothing to walk: a missing data block, a missing list and an empty list
     * all count as empty, so getData().getTasks() is only worth iterating after this returns
     * false.
     */
    public boolean isEmpty() {
        return data == null || data.getTasks() == null || data.getTasks().isEmpty();
    }

    /**
     * Only a status of exactly 1 counts as success; 0, negative or any other value is treated as
     * failure, whatever errorCode holds.
     */
    public boolean isSuc() {
        return status == 1;
    }

    public void setData(TaskList data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One task entry. Annotated fields bind to keys such as task_id and complete_limit, while the
     * rest have no annotation. The monitors copy taskId, seriesType, endTime and taskType from it
     * into each record they build.
     */
    public static class SimpleTask implements INotObfuscateEntity {

        private int awardGoods;
        private int awardQuota;
        private String buttonName;
        @SerializedName("complete_limit")
        private int completeLimit;
        private String endTime;
        private String jumpType;
        @SerializedName("metrics")
        private List<Metrics> metrics;
        private int position;
        private int seriesType;
        private String startTime;
        private int status;
        @SerializedName("task_action")
        private String taskAction;
        private String taskDesc;
        private String taskIcon;
        @SerializedName("task_id")
        private int taskId;
        @SerializedName("task_name")
        private String taskName;
        @SerializedName("type")
        private String taskType;
        private int ticketQuota;
        private int ticketType;
        private int totalLimit;

        public int getAwardGoods() {
            return this.awardGoods;
        }

        public int getAwardQuota() {
            return this.awardQuota;
        }

        public String getButtonName() {
            return this.buttonName;
        }

        public int getCompleteLimit() {
            return this.completeLimit;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getJumpType() {
            return this.jumpType;
        }

        public List<Metrics> getMetrics() {
            return this.metrics;
        }

        public int getPosition() {
            return this.position;
        }

        public int getSeriesType() {
            return this.seriesType;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public int getStatus() {
            return this.status;
        }

        public String getTaskAction() {
            return this.taskAction;
        }

        public String getTaskDesc() {
            return this.taskDesc;
        }

        public String getTaskIcon() {
            return this.taskIcon;
        }

        public int getTaskId() {
            return this.taskId;
        }

        public String getTaskName() {
            return this.taskName;
        }

        public String getTaskType() {
            return this.taskType;
        }

        public int getTicketQuota() {
            return this.ticketQuota;
        }

        public int getTicketType() {
            return this.ticketType;
        }

        public int getTotalLimit() {
            return this.totalLimit;
        }

        public void setAwardGoods(int value) {
            this.awardGoods = value;
        }

        public void setAwardQuota(int value) {
            this.awardQuota = value;
        }

        public void setButtonName(String value) {
            this.buttonName = value;
        }

        public void setCompleteLimit(int value) {
            this.completeLimit = value;
        }

        public void setEndTime(String value) {
            this.endTime = value;
        }

        public void setJumpType(String value) {
            this.jumpType = value;
        }

        public void setMetrics(List<Metrics> value) {
            this.metrics = value;
        }

        public void setPosition(int value) {
            this.position = value;
        }

        public void setSeriesType(int value) {
            this.seriesType = value;
        }

        public void setStartTime(String value) {
            this.startTime = value;
        }

        public void setStatus(int value) {
            this.status = value;
        }

        public void setTaskAction(String value) {
            this.taskAction = value;
        }

        public void setTaskDesc(String value) {
            this.taskDesc = value;
        }

        public void setTaskIcon(String value) {
            this.taskIcon = value;
        }

        public void setTaskId(int value) {
            this.taskId = value;
        }

        public void setTaskName(String value) {
            this.taskName = value;
        }

        public void setTaskType(String value) {
            this.taskType = value;
        }

        public void setTicketQuota(int value) {
            this.ticketQuota = value;
        }

        public void setTicketType(int value) {
            this.ticketType = value;
        }

        public void setTotalLimit(int value) {
            this.totalLimit = value;
        }
    }

    /**
     * One condition of a task. The JSON key extend binds to metricsJsonArray, while metricsExtend
     * has no annotation and is filled through its setter. The monitors act only when metricsExtend
     * is a GroupedMap: KeyValueMonitor when its count is 1, ObjectMapMonitor when it is 2.
     */
    public static class Metrics<T> implements INotObfuscateEntity {

        /**
         * Parsed form of the condition; a null value makes both monitors skip this metric.
         */
        private T metricsExtend;

        @SerializedName("extend")
        private JSONArray metricsJsonArray;
        @SerializedName("name")
        private String metricsName;
        @SerializedName("type")
        private int metricsType;
        @SerializedName("value")
        private int metricsValue;

        public T getMetricsExtend() {
            return this.metricsExtend;
        }

        public JSONArray getMetricsJsonArray() {
            return this.metricsJsonArray;
        }

        public String getMetricsName() {
            return this.metricsName;
        }

        public int getMetricsType() {
            return this.metricsType;
        }

        public int getMetricsValue() {
            return this.metricsValue;
        }

        public void setMetricsExtend(T value) {
            this.metricsExtend = value;
        }

        public void setMetricsJsonArray(JSONArray value) {
            this.metricsJsonArray = value;
        }

        public void setMetricsName(String value) {
            this.metricsName = value;
        }

        public void setMetricsType(int value) {
            this.metricsType = value;
        }

        public void setMetricsValue(int value) {
            this.metricsValue = value;
        }
    }

    /**
     * Wrapper for the data object: list holds the tasks and limit_per_day is read into
     * limitPerDay.
     */
    public static class TaskList {

        @SerializedName("list")
        private List<SimpleTask> tasks;
        @SerializedName("limit_per_day")
        private int limitPerDay;

        public List<SimpleTask> getTasks() {
            return tasks;
        }

        public void setTasks(List<SimpleTask> tasks) {
            this.tasks = tasks;
        }
    }

}
