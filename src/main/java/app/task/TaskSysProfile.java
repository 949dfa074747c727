/*
 * Defines the task_sys_info provider URIs and detects, once per process, whether the table has the
 * optional end_time and series_type columns. Each is…Supported method fills its Boolean cache on
 * first call through hasColumn, which runs an unprojected query on the item URI and looks the
 * column up in the cursor. TaskMetricsStore checks these flags before writing or deleting by those
 * columns.
 */
package app.task;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import app.AppState;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.PuluProvider;

public class TaskSysProfile implements CommonProfile, BaseColumns {

    public static final String tableName = PuluProvider.class.getName();

    public static final Uri taskSysInfoBaseUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/task_sys_info");

    public static final Uri taskSysInfoItemUri = Uri.withAppendedPath(taskSysInfoBaseUri, tableName);

    public static final Uri taskSysInfoContentUri = Uri.withAppendedPath(CommonProfile.rawQueryUri, tableName);

    /**
     * Null until first checked; after that the cached answer is returned for the life of the
     * process, including a false left by a failed query.
     */
    private static Boolean seriesTypeSupported;

    private static Boolean endTimeSupported;

    // checks whether the task_sys_info table has the given column
    private static boolean hasColumn(String colName) {
        boolean hasSeriesColumn = false;

        Cursor cursor = null;
        try {
            cursor = AppState.getContext().getContentResolver()
                    .query(taskSysInfoItemUri, null, null, null, null);

            // getColumnIndex returns -1 for an absent column; a null cursor or an exception leaves
            // the result false.
            if (cursor != null && cursor.getColumnIndex(colName) > -1) {
                hasSeriesColumn = true;
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("zzm-log", "isSeriesTypeAddSuc is exist");
            }
        }
        return hasSeriesColumn;
    }

    public static boolean isEndTimeSupported() {
        if (endTimeSupported == null) {
            endTimeSupported = hasColumn("end_time");
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("zzm-log", "isSeriesTypeAddSuc is :" + seriesTypeSupported);
        }
        return endTimeSupported;
    }

    public static boolean isSeriesTypeSupported() {
        if (seriesTypeSupported == null) {
            seriesTypeSupported = hasColumn("series_type");
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("zzm-log", "isSeriesTypeAddSuc is :" + seriesTypeSupported);
        }
        return seriesTypeSupported;
    }
}
