/*
 * Stores and reads DownloadOpera records through the ContentResolver at
 * DownloadOperaContract.downloadUri, whose columns use the selnozo spelling. It follows the
 * CollectVideoDb pattern: fillValues and readRow convert between objects and columns, and every
 * query, delete and insert is scoped to EnvManager.getUserId() through userAccount. Query errors
 * are reported and turned into null. deleteByOperaId and the cursor readers, however, pass
 * exceptions on to the caller.
 */
package app.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.database2.DbBatchUtil;
import com.zaltatro.common.utils.DebugLog;
import user.EnvManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadOperaDb {
    /**
     * userAccount comes from the current account, not from the record, so the same object stored
     * under another login lands in that account's rows.
     */
    public static void fillValues(ContentValues values, DownloadOpera download) {
        if (values == null || download == null) return;
        long userId = EnvManager.getUserId();
        values.put("selnozo_id", download.getOperaId());
        values.put("downloadtime", download.getDownloadTime());
        values.put("userAccount", userId);
        values.put("selnozo_info", download.getOperaInfo());
        values.put("local_path", download.getLocalPath());
        values.put("local_water_mark_path", download.getLocalWaterMarkPath());
        values.put("song_info", download.getSongInfo());
        values.put("downloadsRaw", download.getDownloadsRaw());
    }

    /**
     * Unlike the other methods, this one reports the failure and then rethrows it wrapped in a new
     * Exception, so callers must catch it. On success, it returns the number of rows deleted for
     * that id and account.
     */
    public static int deleteByOperaId(Context context, String operaId) throws Exception {
        long userId = EnvManager.getUserId();
        try {
            return context.getContentResolver().delete(DownloadOperaContract.downloadUri,
                    "selnozo_id = ? AND userAccount = ?", new String[]{operaId, userId + ""});
        } catch (Exception e) {
            DebugLog.reportError(e);
            throw new Exception(e);
        }
    }

    /**
     * A null or empty cursor gives an empty list, and the cursor stays open for the caller to
     * close.
     */
    public static List<DownloadOpera> readAll(Cursor cursor) throws Exception {
        List<DownloadOpera> favourites = new ArrayList<>();
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                favourites.add(readRow(cursor));
            }
        }
        return favourites;
    }

    public static DownloadOpera readRow(Cursor cursor) throws Exception {
        String operaId = cursor.getString(cursor.getColumnIndexOrThrow("selnozo_id"));
        long downloadTime = cursor.getLong(cursor.getColumnIndexOrThrow("downloadtime"));
        String operaInfo = cursor.getString(cursor.getColumnIndexOrThrow("selnozo_info"));
        String localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
        String waterMarkPath = cursor.getString(cursor.getColumnIndexOrThrow("local_water_mark_path"));
        String songInfo = cursor.getString(cursor.getColumnIndexOrThrow("song_info"));
        String downloadRaw = cursor.getString(cursor.getColumnIndexOrThrow("downloadsRaw"));
        return new DownloadOpera(operaId, downloadTime, operaInfo, localPath, waterMarkPath, songInfo, downloadRaw);
    }

    /**
     * A fresh cursor sits before its first row, so one moveToNext lands on the newest row of the
     * downloadtime DESC ordering. An empty operaId, a null context, no match and an exception all
     * return null.
     */
    public static DownloadOpera getByOperaId(Context context, String operaId) {
        if (TextUtils.isEmpty(operaId) || context == null) return null;
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DownloadOperaContract.downloadUri, null,
                    "selnozo_id = ? AND userAccount = ?", new String[]{operaId, userId + ""},
                    "downloadtime DESC");
            if (cursor != null && cursor.moveToNext()) {
                return readRow(cursor);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Returns the current account's downloads, newest first, or null if the query throws. A null
     * context throws inside the try and so also gives null.
     */
    public static List<DownloadOpera> queryAll(Context context) {
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DownloadOperaContract.downloadUri, null, "userAccount = ?",
                    new String[]{userId + ""}, "downloadtime DESC");
            return readAll(cursor);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Unlike CollectVideoDb.insertAll, an empty list is not short-circuited, so a zero-length
     * array still goes to bulkInsert2. userAccount is written again after fillValues, using the id
     * read once at the start of the call.
     */
    public static int insertAll(Context context, List<DownloadOpera> downloadsList) {
        if (context == null || downloadsList == null) return 0;
        long userId = EnvManager.getUserId();
        ContentValues[] contentValues = new ContentValues[downloadsList.size()];
        for (int i = 0; i < downloadsList.size(); i++) {
            contentValues[i] = new ContentValues();
            fillValues(contentValues[i], downloadsList.get(i));
            contentValues[i].put("userAccount", userId);
        }
        return DbBatchUtil.bulkInsert2(context, DownloadOperaContract.downloadUri, contentValues);
    }

    /**
     * Wraps the record in a one-element list and delegates to insertAll.
     */
    public static int insert(Context context, DownloadOpera download) {
        if (context == null || download == null) return 0;
        List<DownloadOpera> list = new ArrayList<>();
        list.add(download);
        return insertAll(context, list);
    }
}
