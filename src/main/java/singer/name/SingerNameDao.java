/*
 * Replaces and queries a stored list of singer names behind SingerNameContract.singerTableUri
 * through the app ContentResolver. It also records in CommonSettingPrefs whether the list is saved
 * and under which version. bulkInsertSingerNames is the writer: it calls clearData, which resets
 * the flag and version to false and 0 and deletes the rows. It then inserts the names in batches
 * of 2000, and restores the flag and version only after every batch succeeds. getSingerCount and
 * checkSingerNameExists are readers, and they turn failures into 0 or false.
 */
package singer.name;

import logging2.AppLogger;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.DebugLog;

import app.AppState;
import app.database2.MediaUriHelper;

public class SingerNameDao {
    /**
     * The class-level lock serializes bulk inserts within this process only. clearData and the
     * readers are not synchronized and can run alongside it. A null or empty array returns false
     * without touching the table or the prefs.
     */
    public static synchronized boolean bulkInsertSingerNames(String[] readyToInsertSinger, int version) {
        int clearedCount;
        int batch;
        if (readyToInsertSinger != null) {
            if (readyToInsertSinger.length != 0) {
                int length;
                int lastInsertCount;
                int singerCount = getSingerCount();
                DebugLog.logErrorToFile("wuhq", "SingerNameDao===bulkInsertSingerName size:" + singerCount);
                // Clearing comes first, so a later failure leaves a partly filled table with the
                // saved flag still false.
                boolean fc = clearData();
                clearedCount = getSingerCount();
                DebugLog.logErrorToFile("wuhq", "SingerNameDao===clearData:" + fc + "|size:" + clearedCount);
                length = readyToInsertSinger.length;
                int batchSize = 2000;
                // The batch count is always length/2000 plus 1, and the last batch holds the
                // remainder. For example, 4500 names give 3 batches of 2000, 2000 and 500. 4000
                // names also give 3 batches, the last one empty.
                int insertCount = (length / batchSize) + 1;
                lastInsertCount = length % batchSize;
                DebugLog.logErrorToFile("wuhq", "SingerNameDao===length:" + length + "|insertCount:" + insertCount + "|lastCount:" + lastInsertCount);
                AppLogger.info("wuhq", "bulkInsertSingerName, count:%d,%d; readyToInsertSize:%d, insertCount:%d, lastCount:%d", singerCount, clearedCount, length, insertCount, lastInsertCount);
                ContentValues[] contentValueArr;
                try {
                    for (batch = 0; batch < insertCount; batch += 1) {
                        if (batch == insertCount - 1) {
                            contentValueArr = new ContentValues[lastInsertCount];
                        } else {
                            contentValueArr = new ContentValues[batchSize];
                        }
                        for (int j = 0; j < contentValueArr.length; j += 1) {
                            contentValueArr[j] = new ContentValues(1);
                            // The slot is mapped back to its source index. For example, batch 1
                            // and j 5 read readyToInsertSinger[2005].
                            contentValueArr[j].put("name", readyToInsertSinger[(batchSize * batch) + j]);
                        }
                        AppState.getContext().getContentResolver().bulkInsert(SingerNameContract.singerTableUri, contentValueArr);
                    }
                    // This is reached only when no bulkInsert threw, so the flag and version mark
                    // a complete save.
                    CommonSettingPrefs.getInstance().setHasSavedSingerName(true);
                    CommonSettingPrefs.getInstance().setSaveSingerNameVersion(version);
                    int endCount = getSingerCount();
                    DebugLog.logErrorToFile("wuhq", "SingerNameDao===end bulkInsertSingerName true size:" + endCount);
                    AppLogger.info("wuhq", "SingerNameDao===end bulkInsertSingerName true size:%d", Integer.valueOf(endCount));
                    return true;
                } catch (Exception e) {
                    DebugLog.logErrorWithTag("wuhq", "exception:" + e.getMessage());
                    AppLogger.warnWithThrowable("wuhq", e, "bulkInsertSingerName exception");
                    DebugLog.reportError(e);
                    int endCount = getSingerCount();
                    DebugLog.logErrorToFile("wuhq", "SingerNameDao===end bulkInsertSingerName false size:" + endCount);
                    AppLogger.info("wuhq", "SingerNameDao===end bulkInsertSingerName false size:%d", Integer.valueOf(endCount));
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean checkSingerNameExists(String filename) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("wuhq", "SingerNameDao.checkSingerNameIfExist" + filename);
        }
        Cursor cursor = null;
        try {
            // Exact equality on the name column. The parameter is bound as a selection argument
            // rather than concatenated into the query.
            cursor = AppState.getContext().getContentResolver().query(SingerNameContract.singerTableUri, new String[]{"name"}, "name =?", new String[]{filename}, "_id");
            boolean result = true;
            if (cursor != null) {
                // Once moveToFirst succeeds the cursor sits on a row, so isAfterLast is false and
                // the method returns true. A null cursor, no matching row, or an exception all end
                // with false, and the finally block closes the cursor on every path.
                if (cursor.moveToFirst()) {
                    if (cursor.isAfterLast()) {
                        result = false;
                    }
                    return result;
                }
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return false;
    }

    public static boolean clearData() {
        // The prefs are reset before the delete, so even a failed delete leaves the list marked as
        // unsaved. Delete errors are swallowed, and the method returns true in every case.
        CommonSettingPrefs.getInstance().setHasSavedSingerName(false);
        CommonSettingPrefs.getInstance().setSaveSingerNameVersion(0);
        try{
            AppState.getContext().getContentResolver().delete(SingerNameContract.singerTableUri, null, null);
        } catch (Exception ex) {

        }
        return true;
    }

    public static int getSingerCount() {
        Cursor cursor = null;
        try {
            try {
                // A count(*) projection makes the provider return a single row whose first column
                // is the row count.
                cursor = MediaUriHelper.query(AppState.getContext(), SingerNameContract.singerTableUri, new String[]{"count(*)"}, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    return cursor.getInt(0);
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
            // Reached on a null cursor or a caught exception, so failures read as an empty table.
            // The outer finally closes any cursor, including after the early return above.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
