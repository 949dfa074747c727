/*
 * Stores VideoPublishRecord rows through the ContentResolver at VideoPublishContract.contentUri.
 * Inserts stamp the userAccount column with EnvManager.getUserId(), and every delete, update and
 * query filters on that same value, so one user's rows stay apart from another's. fillValues and
 * readRecord map between records and columns, and the other methods build on those two. A null
 * context or a task id of 0 or less yields 0, null or an empty list. Exceptions caught in the
 * resolver calls are passed to DebugLog.reportError and yield the same empty results.
 */
package app.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltatro.common.utils.DebugLog;

import app.database2.DbBatchUtil;
import user.EnvManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoPublishDao {
    /**
     * Swallows any close failure so a finally block cannot replace a method's return value with an
     * exception.
     */
    private static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A null values or record writes nothing; userAccount comes from EnvManager, not from the
     * record, which has no user field.
     */
    public static void fillValues(ContentValues values, VideoPublishRecord publishRecord) {
        if (values == null || publishRecord == null) {
            return;
        }
        values.put("video_publish_raw", publishRecord.getPublishRaw());
        values.put("video_publish_product_raw", publishRecord.getPublishProductRaw());
        values.put("task_id", publishRecord.getTaskId());
        values.put("status", Integer.valueOf(publishRecord.getStatus()));
        values.put("create_time", publishRecord.getCreateTime());
        values.put("userAccount", Long.valueOf(EnvManager.getUserId()));
    }

    /**
     * Returns bulkInsert2's result, or 0 for a null or empty list without touching the provider; a
     * null element leaves its ContentValues empty because fillValues skips it.
     */
    public static int bulkInsert(Context context, List<VideoPublishRecord> list) {
        if (context == null || list == null || list.isEmpty()) {
            return 0;
        }
        ContentValues[] valuesArray = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            valuesArray[i] = new ContentValues();
            fillValues(valuesArray[i], list.get(i));
        }
        return DbBatchUtil.bulkInsert2(context, VideoPublishContract.contentUri, valuesArray);
    }

    /**
     * Returns the resolver's deleted-row count; a taskId of 0 or less returns 0 and skips the
     * query.
     */
    public static int deleteByTaskId(Context context, long taskId) {
        if (context == null || taskId <= 0) {
            return 0;
        }
        long userId = EnvManager.getUserId();
        try {
            return context.getContentResolver().delete(VideoPublishContract.contentUri, "task_id = ? AND userAccount = ?", new String[]{String.valueOf(taskId), String.valueOf(userId)});
        } catch (Exception e) {
            DebugLog.reportError(e);
            return 0;
        }
    }

    /**
     * Changes only the status column and returns how many rows changed, 0 when none match.
     */
    public static int updateStatus(Context context, long taskId, int status) {
        if (context == null || taskId <= 0) {
            return 0;
        }
        long userId = EnvManager.getUserId();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", Integer.valueOf(status));
            return context.getContentResolver().update(VideoPublishContract.contentUri, contentValues, "task_id = ? AND userAccount = ?", new String[]{String.valueOf(taskId), String.valueOf(userId)});
        } catch (Exception e) {
            DebugLog.reportError(e);
            return 0;
        }
    }

    /**
     * Deletes first so the task keeps only the new row: task 42 with two older rows ends with just
     * this record. The delete count is dropped and the insert count is returned.
     */
    public static int replaceRecord(Context context, VideoPublishRecord publishRecord) {
        if (context == null || publishRecord == null || publishRecord.getTaskId() <= 0) {
            return 0;
        }
        deleteByTaskId(context, publishRecord.getTaskId());
        return bulkInsert(context, Collections.singletonList(publishRecord));
    }

    /**
     * Rows are sorted by create_time descending, so the first row is the newest. Returns null on
     * no match, rejected input or error, and the cursor is closed after readRecord copies the row.
     */
    public static VideoPublishRecord queryLatestByTaskId(Context context, long taskId) {
        Cursor cursor = null;
        if (context == null || taskId <= 0) {
            return null;
        }
        long userId = EnvManager.getUserId();
        try {
            cursor = context.getContentResolver().query(VideoPublishContract.contentUri, null, "task_id = ? AND userAccount = ?", new String[]{String.valueOf(taskId), String.valueOf(userId)}, "create_time DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return readRecord(cursor);
                }
            }
            return null;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    // Sets status 6 on every record of the current user whose status is not 5.
    public static int resetUnfinished(Context context) {
        if (context == null) {
            return 0;
        }
        long userId = EnvManager.getUserId();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", Integer.valueOf(6));
            // Rows already at 6 match too: with statuses 1, 5 and 6, two rows are updated and 2 is
            // returned.
            return context.getContentResolver().update(VideoPublishContract.contentUri, contentValues, "status != ? AND userAccount = ?", new String[]{String.valueOf(5), String.valueOf(userId)});
        } catch (Exception e) {
            DebugLog.reportError(e);
            return 0;
        }
    }

    /**
     * The cursor must sit on a row; a missing column throws IllegalArgumentException. userAccount
     * is not read.
     */
    public static VideoPublishRecord readRecord(Cursor cursor) {
        return new VideoPublishRecord(cursor.getString(cursor.getColumnIndexOrThrow("video_publish_raw")), cursor.getString(cursor.getColumnIndexOrThrow("video_publish_product_raw")), cursor.getLong(cursor.getColumnIndexOrThrow("task_id")), cursor.getInt(cursor.getColumnIndexOrThrow("status")), cursor.getLong(cursor.getColumnIndexOrThrow("create_time")));
    }

    /**
     * Does not close the cursor, which stays with the caller; a null or empty cursor gives an
     * empty list, as isAfterLast is true at once for zero rows.
     */
    public static List<VideoPublishRecord> readList(Cursor cursor) {
        List<VideoPublishRecord> arrayList = new ArrayList<>();
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                arrayList.add(readRecord(cursor));
            }
        }
        return arrayList;
    }

    /**
     * Newest rows come first; readList consumes the cursor before the finally block closes it.
     */
    public static List<VideoPublishRecord> queryAll(Context context) {
        Cursor cursor = null;

        if (context == null) {
            return new ArrayList<>();
        }
        long userId = EnvManager.getUserId();
        try {
            cursor = context.getContentResolver().query(VideoPublishContract.contentUri, null, "userAccount = ?", new String[]{String.valueOf(userId)}, "create_time DESC");
            return readList(cursor);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            closeQuietly(cursor);
        }
        return new ArrayList<>();
    }
}
