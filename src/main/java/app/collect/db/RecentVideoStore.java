/*
 * Keeps a list of video rows ordered by view_time behind a content provider, capped at
 * MAX_RECENT_COUNT. saveRecent replaces any row with the same video_id, inserts the new one with
 * the current user id and then trims everything past the 100 newest. Reads, deletes and trimming
 * carry no userAccount filter, so they cover every account's rows. saveRecent returns nothing, so
 * its failures show only through DebugLog.
 */
package app.collect.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import user.EnvManager;

public class RecentVideoStore {
    private static final int MAX_RECENT_COUNT = 100;

    /**
     * Skips a null record, a video id of 0 or below, or empty json. The delete by video_id before
     * the insert keeps one row per video through this path.
     */
    public static void saveRecent(Context context, RecentVideo record) {
        if (context == null || record == null || record.getVideoId() <= 0 || TextUtils.isEmpty(record.getVideoJson()))
            return;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri contentUri = RecentVideoContract.contentUri;
            contentResolver.delete(contentUri, "video_id = ?", new String[]{String.valueOf(record.getVideoId())});
            ContentValues values = new ContentValues();
            values.put("video_id", record.getVideoId());
            values.put("video_json", record.getVideoJson());
            values.put("view_time", record.getViewTime());
            values.put("userAccount", EnvManager.getUserId());
            context.getContentResolver().insert(contentUri, values);
            trimRecent(context);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Returns rows newest view_time first; an empty list for a null context, and only the rows
     * read so far if reading fails.
     */
    public static List<RecentVideo> listRecent(Context context) {
        List<RecentVideo> records = new ArrayList<>();
        if (context == null) return records;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    RecentVideoContract.contentUri,
                    null,
                    null,
                    null,
                    "view_time DESC"
            );
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    RecentVideo record = new RecentVideo(
                            cursor.getLong(cursor.getColumnIndexOrThrow("video_id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("video_json")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("view_time"))
                    );
                    records.add(record);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            closeQuietly(cursor);
        }
        return records;
    }

    /**
     * Returns true only when at least one row with this video_id was deleted; ids of 0 or below
     * are rejected before any call.
     */
    public static boolean deleteVideo(Context context, long videoId) {
        if (context == null || videoId <= 0) return false;
        try {
            int count = context.getContentResolver().delete(
                    RecentVideoContract.contentUri,
                    "video_id = ?",
                    new String[]{String.valueOf(videoId)}
            );
            return count > 0;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * With 101 rows the oldest, at index 100, is deleted; with 100 or fewer nothing happens.
     * Delete errors propagate to saveRecent's catch, while listRecent's own errors just yield a
     * shorter list.
     */
    private static void trimRecent(Context context) {
        List<RecentVideo> records = listRecent(context);
        if (records.size() <= MAX_RECENT_COUNT) return;
        for (int i = MAX_RECENT_COUNT; i < records.size(); i++) {
            RecentVideo old = records.get(i);
            context.getContentResolver().delete(
                    RecentVideoContract.contentUri,
                    "video_id = ?",
                    new String[]{String.valueOf(old.getVideoId())}
            );
        }
    }

    private static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
