/*
 * Inserts a limit-time task row for a user through the content resolver, but only when no row with
 * the same userid and task_id exists yet. insertLimitTimeTask first asks hasTaskRecord, which
 * queries the item URI from LimitTimeTaskProfile, then builds the row, converting endTime to a
 * timestamp with DateFormatUtil.parseTime.
 */
package app.task;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.AppState;

import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.DebugLog;

public class LimitTimeTaskStore {
    private static String[] columns = {"userid", "task_id", "value", "end_date", "series_type"};

    /**
     * True only when the query yields at least one row; a null cursor, an empty result or a thrown
     * exception all give false, so a failed check lets the insert go ahead.
     */
    private static boolean hasTaskRecord(long VipUserId, int task_id) {
        Cursor cursor = null;
        try {
            cursor = AppState.getContext().getContentResolver().query(LimitTimeTaskProfile.limitTimeTaskItemUri, columns, "userid = ? and task_id = ?", new String[]{String.valueOf(VipUserId),
                    String.valueOf(task_id)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
            return false;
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
        return false;
    }

    public static long insertLimitTimeTask(long vipUserid, int taskId, int series_type, String endTime, String value) {
        if (hasTaskRecord(vipUserid, taskId)) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("zzm-log", "hasContainTaskValue:true");
            }
            return 0;
        }
        try {
            ContentValues paramValues = new ContentValues();
            paramValues.put("userid", vipUserid);
            paramValues.put("task_id", taskId);
            paramValues.put("end_date", DateFormatUtil.parseTime(endTime));
            paramValues.put("value", value);
            paramValues.put("series_type", series_type);
            Uri tempUri = AppState.getContext().getContentResolver().insert(LimitTimeTaskProfile.limitTimeTaskItemUri, paramValues);
            // Returns the row id parsed from the inserted URI; 0 also covers an existing row, a
            // null URI and an exception, so callers cannot tell these cases apart.
            return tempUri != null ? ContentUris.parseId(tempUri) : 0;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return 0;
        }
    }
}
