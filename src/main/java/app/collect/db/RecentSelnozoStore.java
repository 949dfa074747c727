/*
 * Keeps a list of selnozo rows ordered by view_time behind a content provider, capped at
 * MAX_RECENT_COUNT rows. saveRecent replaces any row with the same selnozo_id, inserts the new row
 * with the current user id, then trimRecent drops every row past the 100 newest by view_time.
 * Reads, deletes and trimming use no userAccount filter, so they act on the rows of every account.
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

public class RecentSelnozoStore {
    private static final int MAX_RECENT_COUNT = 100;

    /**
     * Returns false for null or empty input, or when a provider call or a delete inside trimRecent
     * throws; in that last case the new row is already inserted.
     */
    public static boolean saveRecent(Context context, RecentSelnozo record) {
        if (context == null || record == null || TextUtils.isEmpty(record.getSelnozoId()) || TextUtils.isEmpty(record.getSelnozoJson()))
            return false;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri contentUri = RecentSelnozoContract.contentUri;
            // This delete is by selnozo_id alone, so it removes that selnozo's rows for every account
            // before the new insert.
            contentResolver.delete(contentUri, "selnozo_id = ?", new String[]{record.getSelnozoId()});
            ContentValues values = new ContentValues();
            values.put("selnozo_id", record.getSelnozoId());
            values.put("selnozo_json", record.getSelnozoJson());
            values.put("view_time", record.getViewTime());
            values.put("userAccount", EnvManager.getUserId());
            context.getContentResolver().insert(contentUri, values);
            trimRecent(context);
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * Returns rows of all accounts, newest view_time first; an empty list for a null context, and
     * the rows read so far if reading fails.
     */
    public static List<RecentSelnozo> listRecent(Context context) {
        List<RecentSelnozo> records = new ArrayList<>();
        if (context == null) return records;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    RecentSelnozoContract.contentUri,
                    null,
                    null,
                    null,
                    "view_time DESC"
            );
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    RecentSelnozo record = new RecentSelnozo(
                            cursor.getString(cursor.getColumnIndexOrThrow("selnozo_id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("selnozo_json")),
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
     * Removes every row with this selnozo_id, whatever its account, and returns true only if at
     * least one was deleted.
     */
    public static boolean deleteSelnozo(Context context, String selnozoId) {
        if (context == null || TextUtils.isEmpty(selnozoId)) return false;
        try {
            int count = context.getContentResolver().delete(
                    RecentSelnozoContract.contentUri,
                    "selnozo_id = ?",
                    new String[]{selnozoId}
            );
            return count > 0;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * With 105 rows, the five oldest, at indices 100 to 104, are deleted by selnozo_id.
     */
    private static void trimRecent(Context context) {
        List<RecentSelnozo> records = listRecent(context);
        if (records.size() <= MAX_RECENT_COUNT) return;
        // Each delete is by selnozo_id, so it removes every row carrying that id.
        for (int i = MAX_RECENT_COUNT; i < records.size(); i++) {
            RecentSelnozo old = records.get(i);
            context.getContentResolver().delete(
                    RecentSelnozoContract.contentUri,
                    "selnozo_id = ?",
                    new String[]{old.getSelnozoId()}
            );
        }
    }

    /**
     * Closes a cursor that may be null and ignores any error from close.
     */
    private static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
