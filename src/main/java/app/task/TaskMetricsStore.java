/*
 * Keeps per-user counters in the task_sys_info provider table, keyed by userid, task_id and
 * metrics_name. recordTaskMetrics is the only public entry: it prunes expired rows, reads the
 * current value, then either inserts a row or writes the summed value back, and finally posts a
 * TaskSysConstants event on the default EventBus. The optional end_time and series_type columns
 * are written or used in deletes only when TaskSysProfile reports that the table has them.
 */
package app.task;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.AppState;

import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.tasksys.TaskSysConstants;

import de.greenrobot.event.EventBus;

public class TaskMetricsStore {

    /**
     * Projection for the lookup; only value is read back.
     */
    private static String[] metricsColumns = {"userid", "task_id", "metrics_name", "value", "date"};

    /**
     * Values accumulate: an existing row gets its stored value plus value, e.g. stored 3 with
     * value 2 writes 5. A missing row leads to an insert instead; a failed query counts as a
     * stored 0.
     */
    public static void recordTaskMetrics(long vipUserid, int taskId, String metrcisName, int value, String endTime, int series_type) {
        // Pruning runs before the lookup, so an expired row is deleted first and that metric
        // restarts from value through the insert path.
        int removeNum = removeExpiredRecords(DateFormatUtil.getExpiryCutoff());
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("zzm-log", "removeNum:" + removeNum);
        }
        int metrcisValue = queryMetricsValue(vipUserid, taskId, metrcisName);
        // Integer.MIN_VALUE is queryMetricsValue's not-found sentinel, distinct from the 0 it
        // returns on failure.
        if (metrcisValue == Integer.MIN_VALUE) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("zzm-log", "insert");
            }
            insertMetrics(vipUserid, taskId, metrcisName, value, endTime, series_type);
        } else {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("zzm-log", "update");
            }
            // The sum is plain int addition, so it wraps past Integer.MAX_VALUE.
            updateMetrics(vipUserid, taskId, metrcisName, metrcisValue + value, endTime, series_type);
        }
        // Posted on every call, whether the write succeeded or not, because both helpers swallow
        // their exceptions.
        EventBus.getDefault().post(new TaskSysConstants());
    }

    /**
     * Null or empty endTime becomes 0 instead of going to DateFormatUtil.parseTime.
     */
    private static long parseEndTime(String endTime) {
        return TextUtils.isEmpty(endTime) ? 0 : DateFormatUtil.parseTime(endTime);
    }

    /**
     * date always holds the write time, which removeExpiredRecords compares against the cutoff.
     * Returns the new row id, or -1 when the provider returns null or throws; recordTaskMetrics
     * ignores the result.
     */
    private static long insertMetrics(long vipUserid, int taskId, String metrcisName, int value, String endTime, int series_type) {
        ContentValues paramValues = new ContentValues();
        paramValues.put("userid", vipUserid);
        paramValues.put("task_id", taskId);
        paramValues.put("metrics_name", metrcisName);
        paramValues.put("value", value);
        paramValues.put("date", SystemUtils.getCurrentTime());
        //endtime 字段
        if (TaskSysProfile.isEndTimeSupported()) {
            paramValues.put("end_time", parseEndTime(endTime));
        }
        //series_type 字段
        if (TaskSysProfile.isSeriesTypeSupported()) {
            paramValues.put("series_type", series_type);
        }
        try {
            Uri tempUri = AppState.getContext().getContentResolver().insert(TaskSysProfile.taskSysInfoItemUri, paramValues);
            return tempUri != null ? ContentUris.parseId(tempUri) : -1;
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return -1;
    }

    /**
     * Reads value from the first matching row only. Returns Integer.MIN_VALUE for a null cursor or
     * no rows, and 0 when the query or read throws.
     */
    private static int queryMetricsValue(long vipUserid, int taskId, String metricsName) {
        Cursor cursor = null;
        try {
            cursor = AppState.getContext().getContentResolver().query(TaskSysProfile.taskSysInfoItemUri, metricsColumns, "userid = ? and task_id = ? and metrics_name = ? ", new String[]{String.valueOf(vipUserid),
                    String.valueOf(taskId), metricsName}, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                return cursor.getInt(cursor.
                        getColumnIndexOrThrow("value"));
            }
            return Integer.MIN_VALUE;
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    DebugLog.reportError(e);
                }
            }
        }
        return 0;
    }

    /**
     * Returns the total of rows deleted. With series_type present, series_type 1 rows expire by
     * date, series_type 2 rows by end_time, and rows with any other series_type are kept. Without
     * that column, each row dated before currentTime goes, e.g. cutoff 1000 deletes a row dated
     * 999 but keeps one dated 1000.
     */
    private static int removeExpiredRecords(long currentTime) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("zzm-log", "removeExpiredTask");
        }
        if (TaskSysProfile.isSeriesTypeSupported()) {
            return removeExpiredSeriesOne(currentTime) + removeEndedRecords();
        }

        try {
            String cause = "date < " + currentTime;
            return AppState.getContext().getContentResolver().delete(TaskSysProfile.taskSysInfoItemUri, cause, null);
        } catch (Exception e) {
            DebugLog.reportError(e);
            return 0;
        }
    }

    /**
     * Compares end_time with the current time, not with the cutoff given to removeExpiredRecords,
     * and needs both optional columns; otherwise it deletes nothing.
     */
    private static int removeEndedRecords() {
        if (!TaskSysProfile.isSeriesTypeSupported() || !TaskSysProfile.isEndTimeSupported()) {
            return 0;
        }

        try {
            String cause = "end_time < " + SystemUtils.getCurrentTime() + " AND series_type = 2";
            return AppState.getContext().getContentResolver().delete(TaskSysProfile.taskSysInfoItemUri, cause, null);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return 0;
    }

    private static int removeExpiredSeriesOne(long currentTime) {
        if (!TaskSysProfile.isSeriesTypeSupported()) {
            return 0;
        }

        try {
            String cause = "date < " + currentTime + " AND series_type = 1";
            return AppState.getContext().getContentResolver().delete(TaskSysProfile.taskSysInfoItemUri, cause, null);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return 0;
    }

    /**
     * Updates every row matching the key, overwriting value with the already-summed total and
     * setting date to now, which restarts that row's date-based expiry.
     */
    private static void updateMetrics(long vipUserid, int taskId, String metrcisName, int value, String endTime, int series_type) {
        try {
            String cause = "userid = ? and task_id = ? and metrics_name = ? ";
            String[] causeArgs = new String[]{String.valueOf(vipUserid), String.valueOf(taskId), metrcisName};
            ContentValues paramValues = new ContentValues();
            paramValues.put("value", value);
            paramValues.put("date", SystemUtils.getCurrentTime());
            //endtime 字段
            if (TaskSysProfile.isEndTimeSupported()) {
                paramValues.put("end_time", parseEndTime(endTime));
            }
            //series_type 字段
            if (TaskSysProfile.isSeriesTypeSupported()) {
                paramValues.put("series_type", series_type);
            }
            AppState.getContext().getContentResolver().update(TaskSysProfile.taskSysInfoItemUri, paramValues, cause, causeArgs);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }
}
