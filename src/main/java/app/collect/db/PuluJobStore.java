/*
 * Maps PuluJob objects to and from rows of the job table reached through
 * PuluJobContract.contentUri. saveJob first deletes rows with the same mix id and then inserts
 * through saveJobs, which builds ContentValues with putJobValues and passes them to
 * DbBatchUtil.bulkInsert2. findJob queries by mix id, converts the rows with readJobs and readJob,
 * and returns the first.
 */
package app.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.database2.DbBatchUtil;

import com.zaltatro.common.utils.KGLog;

import java.util.ArrayList;
import java.util.List;

public class PuluJobStore {

    /**
     * 把对象转换为ContentValues
     */
    public static void putJobValues(ContentValues values, PuluJob value) {
        if (values == null || value == null)
            return;
        values.put("mixid", value.getMixId());
        values.put("jobid", value.getJobId());
    }

    /**
     * 保存进数据库
     */
    public static int saveJob(Context context, PuluJob mv) {
        if (context == null || mv == null) {
            return 0;
        }
        // Deleting first leaves one row per mix id when saves go through here; saveJobs on its own
        // does not delete, so it can add duplicates.
        deleteByMixId(context, mv.getMixId());
        List<PuluJob> tmpList = new ArrayList<PuluJob>();
        tmpList.add(mv);
        return saveJobs(context, tmpList);
    }

    /**
     * 存入列表
     */
    public static int saveJobs(Context context, List<PuluJob> mvList) {

        if (context == null || mvList == null) {
            return 0;
        }
        ContentValues[] valuesArray = new ContentValues[mvList.size()];
        for (int i = 0; i < mvList.size(); i++) {
            ContentValues cv = new ContentValues();
            // A null element leaves its ContentValues empty, yet that entry is still placed in the
            // array.
            putJobValues(cv, mvList.get(i));
            valuesArray[i] = cv;
        }
        // The result is whatever bulkInsert2 reports; a null context or list returns 0 before any
        // work.
        return DbBatchUtil.bulkInsert2(context, PuluJobContract.contentUri, valuesArray);

    }

    /**
     * Returns the provider's deleted-row count, or 0 when the call throws, which includes a null
     * context since getContentResolver is called inside the try.
     */
    public static int deleteByMixId(Context context, long mixId) {
        try {
            return context.getContentResolver().delete(PuluJobContract.contentUri, "mixid" + " = ? ",
                    new String[]{mixId + ""});
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return 0;
    }

    /**
     * 从 cursor 中转换为对象列表
     */
    public static List<PuluJob> readJobs(Cursor cursor) throws Exception {
        List<PuluJob> result = new ArrayList<PuluJob>();
        if (cursor != null) {
            // Reads every row from the first; an error from readJob propagates to the caller.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(readJob(cursor));
                cursor.moveToNext();
            }
        }
        return result;
    }

    /**
     * 从 cursor 中转换为单个对象
     */
    public static PuluJob readJob(Cursor cursor) throws Exception {
        long mixId = cursor.getLong(cursor.getColumnIndexOrThrow("mixid"));
        long jobId = cursor.getLong(cursor.getColumnIndexOrThrow("jobid"));
        return new PuluJob(mixId, jobId);
    }

    /**
     * Returns the first row for the mix id or null; errors, including those from a null context,
     * are reported and give null.
     */
    public static PuluJob findJob(Context context, long mixId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PuluJobContract.contentUri, null, "mixid" + " = ? ",
                    new String[]{"" + mixId}, null);
            List<PuluJob> list = readJobs(cursor);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

}
