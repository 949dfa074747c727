/*
 * Keeps a per-user table of selnozo footprints behind a content provider and tracks which rows
 * still need syncing. Local writes (saveRecord, touchRecord) store rows as unsynced; findUnsynced
 * hands them out, and markSynced either flags them synced or, for op 0, deletes them. saveSelnozo
 * writes rows already marked synced, but leaves alone an unsynced row or one with a newer time.
 * Each insert is preceded by deleting that selnozo's row for the user and followed by trimming the
 * user's rows to the 10000 newest. Paged reads and counts skip op 0 rows and empty json.
 */
package app.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.zaltatro.common.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import user.EnvManager;

public class PracticeFootprintStore {
    /**
     * Placed last in every selection here, so its argument must come last; appendUserAccount puts
     * the current user there, which scopes each query, update and delete in this class to that
     * user.
     */
    private final static String USER_ACCOUNT_FILTER = "userAccount = ?";

    /**
     * Records a local change: the row is stored with op 1 and synced 0, so findUnsynced returns
     * it. Returns false for a null context, an empty id or empty json, or when a provider call
     * throws; trimming errors are caught inside trimOldRecords and do not change the result.
     */
    @WorkerThread
    public static boolean saveRecord(Context context, String selnozoId, String selnozoJson, long time) {
        if (context == null || TextUtils.isEmpty(selnozoId) || TextUtils.isEmpty(selnozoJson)) return false;
        // Seconds or non-positive times become milliseconds here, so the stored ot is in the unit
        // that countRecords and listRecordsBefore compare against.
        long normalizedTime = normalizeTime(time);
        try {
            // Delete then insert keeps at most one row per selnozo and user, since no update path is
            // used here.
            deleteSelnozo(context, selnozoId);
            ContentValues values = new ContentValues();
            values.put("selnozo_id", selnozoId);
            values.put("selnozo_json", selnozoJson);
            values.put("op", 1);
            values.put("synced", 0);
            values.put("ot", normalizedTime);
            values.put("userAccount", currentUserAccount());
            context.getContentResolver().insert(PracticeFootprintContract.contentUri, values);
            trimOldRecords(context);
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * Rewrites an existing row with its current json under op 0 and synced 0. As an op 0 row it
     * drops out of listRecordsBefore, countRecords and latestTime, while findUnsynced still
     * returns it until markSynced with op 0 deletes it.
     */
    @WorkerThread
    public static boolean touchRecord(Context context, String selnozoId, long time) {
        if (context == null || TextUtils.isEmpty(selnozoId)) return false;
        // The lookup runs before the try; findRecord catches its own errors and returns null,
        // which ends here with false.
        PracticeRecord current = findRecord(context, selnozoId);
        if (current == null) return false;
        long normalizedTime = normalizeTime(time);
        try {
            deleteSelnozo(context, selnozoId);
            ContentValues values = new ContentValues();
            values.put("selnozo_id", selnozoId);
            values.put("selnozo_json", current.getSelnozoJson());
            values.put("op", 0);
            values.put("synced", 0);
            values.put("ot", normalizedTime);
            values.put("userAccount", currentUserAccount());
            context.getContentResolver().insert(PracticeFootprintContract.contentUri, values);
            trimOldRecords(context);
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * Stores a row with op 1 and synced 1 unless the existing row is unsynced or newer; both skips
     * still return true. Example: an existing synced row at ot 5000000000000 and a time of
     * 4000000000, normalized to 4000000000000, leaves the row untouched; an equal time replaces
     * it.
     */
    @WorkerThread
    public static boolean saveSelnozo(Context context, String selnozoId, String selnozoJson, int op, long time) {
        if (context == null || TextUtils.isEmpty(selnozoId)) return false;
        PracticeRecord current = findRecord(context, selnozoId);
        // An unsynced local row wins and is kept as it is until markSynced flags it.
        if (current != null && !current.isSynced()) return true;
        long normalizedTime = normalizeTime(time);
        // Compared after normalizing, so a time in seconds is judged against the stored
        // milliseconds.
        if (current != null && normalizedTime < current.getTime()) return true;
        try {
            deleteSelnozo(context, selnozoId);
            // op 0 stops after the delete and leaves no row; the json is not needed for this case.
            if (op == 0) return true;
            // Fails only after the old row is already deleted, leaving the selnozo with no row.
            if (TextUtils.isEmpty(selnozoJson)) return false;
            ContentValues values = new ContentValues();
            values.put("selnozo_id", selnozoId);
            values.put("selnozo_json", selnozoJson);
            values.put("op", 1);
            values.put("synced", 1);
            values.put("ot", normalizedTime);
            values.put("userAccount", currentUserAccount());
            context.getContentResolver().insert(PracticeFootprintContract.contentUri, values);
            trimOldRecords(context);
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * For op 0 the row is deleted whatever its synced state, and true is returned even when no row
     * existed. Otherwise only a row whose op still equals op is flagged synced; if the row was
     * rewritten under another op in between, nothing is updated and false is returned.
     */
    @WorkerThread
    public static boolean markSynced(Context context, String selnozoId, int op) {
        if (context == null || TextUtils.isEmpty(selnozoId)) return false;
        try {
            if (op == 0) {
                deleteSelnozo(context, selnozoId);
                return true;
            }
            ContentValues values = new ContentValues();
            values.put("synced", 1);
            // selnozo_id, op and the user fill the three placeholders in that order.
            return context.getContentResolver().update(
                    PracticeFootprintContract.contentUri,
                    values,
                    "selnozo_id = ? AND op = ? AND " + USER_ACCOUNT_FILTER,
                    appendUserAccount(selnozoId, String.valueOf(op))
            ) > 0;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * Returns the user's unsynced rows newest first, or an empty list for a null context; if
     * reading fails partway, the rows already read are still returned. The isSynced check repeats
     * the query filter in memory.
     */
    @WorkerThread
    public static List<PracticeRecord> findUnsynced(Context context) {
        List<PracticeRecord> records = new ArrayList<>();
        if (context == null) return records;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    PracticeFootprintContract.contentUri,
                    null,
                    "synced = ? AND " + USER_ACCOUNT_FILTER,
                    appendUserAccount(String.valueOf(0)),
                    "ot DESC"
            );
            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // does not run.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PracticeRecord record = readRecord(cursor);
                    if (record != null && !record.isSynced()) {
                        records.add(record);
                    }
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
     * Returns the first row for this selnozo and user, or null when there is none, the input is
     * null or empty, or the query throws. The insert paths delete before inserting, so they leave
     * at most one such row.
     */
    @WorkerThread
    public static PracticeRecord findRecord(Context context, String selnozoId) {
        if (context == null || TextUtils.isEmpty(selnozoId)) return null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    PracticeFootprintContract.contentUri,
                    null,
                    "selnozo_id = ? AND " + USER_ACCOUNT_FILTER,
                    appendUserAccount(selnozoId),
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                return readRecord(cursor);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Gives the newest ot among rows that listRecordsBefore would return, or 0 when there are
     * none; MAX over no rows yields NULL, which the isNull check turns into 0.
     */
    @WorkerThread
    public static long latestTime(Context context) {
        if (context == null) return 0L;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    PracticeFootprintContract.contentUri,
                    new String[]{"MAX(ot)"},
                    "op != ? AND selnozo_json IS NOT NULL AND selnozo_json != '' AND " + USER_ACCOUNT_FILTER,
                    appendUserAccount(String.valueOf(0)),
                    null
            );
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            // If the aggregate query throws, the newest row from listRecords(context, 0, 1)
            // supplies the time instead; that value went through normalizeTime in readRecord,
            // while MAX(ot) returns the stored value unchanged.
            try {
                List<PracticeRecord> fallback = listRecords(context, 0, 1);
                if (!fallback.isEmpty() && fallback.get(0) != null) {
                    return fallback.get(0).getTime();
                }
            } catch (Exception fallbackError) {
                // Only the first error is reported; the fallback's own error is dropped and 0 is
                // returned.
                DebugLog.reportError(e);
            }
        } finally {
            closeQuietly(cursor);
        }
        return 0L;
    }

    /**
     * Counts the user's rows with op not 0, non-empty json and ot at or below beforeOrEqualTime;
     * Long.MAX_VALUE means no time bound. The bound is compared raw with ot, so it must be in
     * milliseconds like the stored times. Example: 7 such rows, 3 of them later than the bound,
     * give 4.
     */
    @WorkerThread
    public static int countRecords(Context context, long beforeOrEqualTime) {
        if (context == null) return 0;
        String selection = "op != ? AND selnozo_json IS NOT NULL AND selnozo_json != '' AND " + USER_ACCOUNT_FILTER;
        String[] selectionArgs;
        // The bound placeholder comes before the user one, matching the order of the ? marks in
        // the selection.
        if (beforeOrEqualTime < Long.MAX_VALUE) {
            selection = "op != ? AND selnozo_json IS NOT NULL AND selnozo_json != '' AND ot <= ? AND " + USER_ACCOUNT_FILTER;
            selectionArgs = appendUserAccount(String.valueOf(0), String.valueOf(beforeOrEqualTime));
        } else {
            selectionArgs = appendUserAccount(String.valueOf(0));
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    PracticeFootprintContract.contentUri,
                    new String[]{"count(*)"},
                    selection,
                    selectionArgs,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            // If count(*) fails, the same filter is queried for selnozo_id only and the cursor's
            // row count is used instead.
            Cursor fallbackCursor = null;
            try {
                fallbackCursor = context.getContentResolver().query(
                        PracticeFootprintContract.contentUri,
                        new String[]{"selnozo_id"},
                        selection,
                        selectionArgs,
                        null
                );
                return fallbackCursor == null ? 0 : fallbackCursor.getCount();
            } catch (Exception fallbackError) {
                DebugLog.reportError(e);
            } finally {
                closeQuietly(fallbackCursor);
            }
        } finally {
            closeQuietly(cursor);
        }
        return 0;
    }

    /**
     * Pages through the same rows as listRecordsBefore, newest first, with no time bound.
     */
    @WorkerThread
    public static List<PracticeRecord> listRecords(Context context, int offset, int limit) {
        return listRecordsBefore(context, offset, limit, Long.MAX_VALUE);
    }

    /**
     * Returns up to limit rows with op not 0, non-empty json and ot at or below beforeOrEqualTime,
     * newest first, after skipping offset of them; a non-positive limit or a negative offset gives
     * an empty list. Example: limit 20 and offset 40 yield rows 41 to 60 of that ordering.
     */
    @WorkerThread
    public static List<PracticeRecord> listRecordsBefore(Context context, int offset, int limit, long beforeOrEqualTime) {
        List<PracticeRecord> records = new ArrayList<>();
        if (context == null || limit <= 0 || offset < 0) return records;
        Cursor cursor = null;
        try {
            String selection = "op != ? AND selnozo_json IS NOT NULL AND selnozo_json != '' AND " + USER_ACCOUNT_FILTER;
            String[] selectionArgs;
            if (beforeOrEqualTime < Long.MAX_VALUE) {
                selectionArgs = appendUserAccount(String.valueOf(0), String.valueOf(beforeOrEqualTime));
                selection = "op != ? AND selnozo_json IS NOT NULL AND selnozo_json != '' AND ot <= ? AND " + USER_ACCOUNT_FILTER;
            } else {
                selectionArgs = appendUserAccount(String.valueOf(0));
            }
            // LIMIT and OFFSET are appended to the sort order, so they take effect only if the
            // provider passes the sort order into its SQL unchanged.
            cursor = context.getContentResolver().query(
                    PracticeFootprintContract.contentUri,
                    null,
                    selection,
                    selectionArgs,
                    "ot DESC LIMIT " + limit + " OFFSET " + offset
            );
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PracticeRecord record = readRecord(cursor);
                    // Repeats the op and json filters in memory, so only rows with op other than 0
                    // and non-empty json are returned.
                    if (record != null && !record.isPending() && !TextUtils.isEmpty(record.getSelnozoJson())) {
                        records.add(record);
                    }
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
     * Builds a record from the cursor's current row; getColumnIndexOrThrow throws for a missing
     * column, which the callers catch. ot passes through normalizeTime, so a stored value in
     * seconds reads as milliseconds and a stored 0 reads as the current time.
     */
    private static PracticeRecord readRecord(Cursor cursor) {
        return new PracticeRecord(
                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_json")),
                cursor.getInt(cursor.getColumnIndexOrThrow("op")),
                cursor.getInt(cursor.getColumnIndexOrThrow("synced")),
                normalizeTime(cursor.getLong(cursor.getColumnIndexOrThrow("ot")))
        );
    }

    // Non-positive values mean "now"; values below 10^12 are taken as seconds and turned into milliseconds.
    static long normalizeTime(long value) {
        if (value <= 0L) return System.currentTimeMillis();
        // Example: 1500 is below 10^12 and becomes 1500000; 1000000000000 and above pass through
        // unchanged.
        if (value < 1000000000000L) return value * 1000L;
        return value;
    }

    /**
     * The user id as text, used both as the stored userAccount and as the last selection argument.
     */
    private static String currentUserAccount() {
        return String.valueOf(EnvManager.getUserId());
    }

    /**
     * Example: appendUserAccount("abc", "1") gives {"abc", "1", account}; the selections here end
     * with USER_ACCOUNT_FILTER, so the account must be the last argument.
     */
    private static String[] appendUserAccount(String... args) {
        String[] result = new String[args.length + 1];
        System.arraycopy(args, 0, result, 0, args.length);
        result[args.length] = currentUserAccount();
        return result;
    }

    /**
     * Deletes this user's row for the selnozo. It has no catch of its own, so provider errors
     * reach the caller's handler.
     */
    private static void deleteSelnozo(Context context, String selnozoId) {
        context.getContentResolver().delete(
                PracticeFootprintContract.contentUri,
                "selnozo_id = ? AND " + USER_ACCOUNT_FILTER,
                appendUserAccount(selnozoId)
        );
    }

    // Keeps only the 10000 newest rows of the current user.
    private static void trimOldRecords(Context context) {
        String userAccount = currentUserAccount();
        Cursor cursor = null;
        try {
            // In SQLite, LIMIT -1 OFFSET 10000 selects every row after the newest 10000, so only
            // the ids to remove come back; with 10003 rows, three ids are returned.
            cursor = context.getContentResolver().query(
                    PracticeFootprintContract.contentUri,
                    new String[]{"_id"},
                    USER_ACCOUNT_FILTER,
                    new String[]{userAccount},
                    "ot DESC LIMIT -1 OFFSET 10000"
            );
            if (cursor != null) {
                int index = cursor.getColumnIndexOrThrow("_id");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Each surplus row is deleted by its _id, still scoped to the user.
                    context.getContentResolver().delete(
                            PracticeFootprintContract.contentUri,
                            "_id = ? AND " + USER_ACCOUNT_FILTER,
                            appendUserAccount(String.valueOf(cursor.getLong(index)))
                    );
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Errors are reported here and not rethrown, so a failed trim leaves the caller's save
            // reported as done.
            DebugLog.reportError(e);
        } finally {
            closeQuietly(cursor);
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
