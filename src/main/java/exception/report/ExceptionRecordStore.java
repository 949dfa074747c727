/*
 * Reads and writes exception rows through the app's ContentResolver at
 * ExceptionContract.CONTENT_URI instead of opening the database itself. insertRecord stamps each
 * row with the current time, getRecords returns every row in ascending _id order, count and
 * getMinId run single-value aggregate queries, and deleteRange removes an inclusive span of ids.
 * Every method except getMinId holds one lock object around its resolver call. Failures are logged
 * when debug logging is on and come back as 0, an empty or partly filled list, or a dropped
 * insert.
 */
package exception.report;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import app.AppState;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ExceptionRecordStore {

    /**
     * Serializes resolver calls made through this instance only; other instances or direct
     * provider access are not covered by it.
     */
    private Object lock = new Object();

    public int deleteRange(long startId, long endId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(startId, endId, this, 102044129505806L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result);
            }
        }
        // An inverted range deletes nothing: deleteRange(10, 5) returns 0 without issuing a query.
        if (startId > endId) {
            return 0;
        }
        try {
            synchronized (this.lock) {
                // Both bounds are inclusive, so deleteRange(5, 7) removes ids 5, 6 and 7 where
                // present and returns the provider's count of deleted rows.
                return AppState.getContext().getContentResolver().delete(ExceptionContract.CONTENT_URI, "_id >= ? and _id <= ?", new String[]{String.valueOf(startId), String.valueOf(endId)});
            }
        } catch (IllegalArgumentException e) {
            // Both catch blocks only log, then fall through to return 0 as if nothing was deleted.
            if (DebugLog.loggingActive) {
                DebugLog.logThrowable("ExceptionReport", e);
            }
        } catch (RuntimeException e) {
            if (DebugLog.loggingActive) {
                DebugLog.logThrowable("ExceptionReport", e);
            }
        }
        return 0;
    }

    public long count() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102061309375498L);
            if (proxy.isSupported) {
                return ((Long) proxy.result);
            }
        }
        Cursor cursor = null;
        try {
            try {
                synchronized (this.lock) {
                    // Passing count(*) as the projection makes the result a single row whose one
                    // column holds the number of rows.
                    cursor = AppState.getContext().getContentResolver().query(ExceptionContract.CONTENT_URI, new String[]{"count(*)"}, null, null, null);
                    if (cursor != null) {
                        // An aggregate without GROUP BY always yields one row, even on an empty
                        // table where it reads 0, so the result of moveToFirst is not checked.
                        cursor.moveToFirst();
                        long count = cursor.getLong(0);
                        cursor.close();
                        return count;
                    }
                }
            } catch (Exception e) {
                if (DebugLog.loggingActive) {
                    DebugLog.logThrowable("ExceptionReport", e);
                }
                // A failing query or cursor read closes the cursor and reports 0 rows.
                if (cursor != null) {
                    cursor.close();
                }
                return 0L;
            }
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
        // Reached only when the resolver returned a null cursor.
        if (cursor != null) {
            cursor.close();
        }
        return 0L;
    }

    @NonNull
    public List<ExceptionRecord> getRecords() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102048424473103L);
            if (proxy.isSupported) {
                return ((List) proxy.result);
            }
        }
        List<ExceptionRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                synchronized (this.lock) {
                    // A null projection fetches every column, and sorting by _id returns rows with
                    // the lowest id first.
                    cursor = AppState.getContext().getContentResolver().query(ExceptionContract.CONTENT_URI, null, null, null, "_id");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Column indexes are looked up by name for each row, so the physical
                            // column order in the table does not matter.
                            records.add(new ExceptionRecord(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("e_id")), cursor.getInt(cursor.getColumnIndex("crc")), cursor.getString(cursor.getColumnIndex("msg")), cursor.getLong(cursor.getColumnIndex("time"))));
                        }
                    }
                }
                // Closed here on the normal path; the catch block and the outer handler close it
                // when something throws.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                if (DebugLog.loggingActive) {
                    DebugLog.logThrowable("ExceptionReport", e);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // If reading fails partway through, the records added before the failure are still
            // returned.
            return records;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public long getMinId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102057014408201L);
            if (proxy.isSupported) {
                return ((Long) proxy.result);
            }
        }
        Cursor cursor = null;
        try {
            try {
                // min(_id) yields the smallest stored id as a single value; on an empty table SQL
                // MIN returns NULL. Unlike the other queries here, this one runs without taking
                // the lock.
                cursor = AppState.getContext().getContentResolver().query(ExceptionContract.CONTENT_URI, new String[]{"min(_id)"}, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    long minId = cursor.getLong(0);
                    cursor.close();
                    return minId;
                }
            } catch (Exception e) {
                if (DebugLog.loggingActive) {
                    DebugLog.logThrowable("ExceptionReport", e);
                }
                if (cursor != null) {
                    cursor.close();
                }
                return 0L;
            }
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0L;
    }

    public void insertRecord(int e_id, int crc, String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(e_id, crc, msg, this, 102039834538509L).isSupported) {
            return;
        }
        // Keys must match the column names created in ExceptionDbHelper; _id is left out so the
        // database assigns it.
        ContentValues contentValues = new ContentValues();
        contentValues.put("e_id", Integer.valueOf(e_id));
        contentValues.put("crc", Integer.valueOf(crc));
        contentValues.put("msg", msg);
        // The time is taken when this method runs.
        contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
        try {
            synchronized (this.lock) {
                // The returned row URI is discarded; IllegalArgumentException and
                // SecurityException are logged and the row is dropped, while any other runtime
                // exception reaches the caller.
                AppState.getContext().getContentResolver().insert(ExceptionContract.CONTENT_URI, contentValues);
            }
        } catch (IllegalArgumentException e) {
            if (DebugLog.loggingActive) {
                DebugLog.logThrowable("ExceptionReport", e);
            }
        } catch (SecurityException e) {
            if (DebugLog.loggingActive) {
                DebugLog.logException(e);
            }
        }
    }
}
