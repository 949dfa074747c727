/*
 * Moves CollectVideo records between the app and a content provider. fillValues and readRow
 * convert between objects and columns, and the static query, delete and insert methods send them
 * through the ContentResolver at CollectVideoContract.videoUri. Every selection and every inserted
 * row is tied to the account from EnvManager.getUserId(), so rows written under one account are
 * neither seen nor removed under another. Resolver failures are reported to DebugLog and come back
 * as -1 from deletes or null from queries, so callers must tell an error apart from an empty
 * result.
 */
package app.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.database2.DbBatchUtil;
import com.zaltatro.common.utils.DebugLog;
import user.EnvManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectVideoDb {
    /**
     * Column names here must match those read in readRow. The userAccount column takes the current
     * account from EnvManager, not the object's userId field, which goes to user_id instead. A
     * null argument leaves values untouched.
     */
    public static void fillValues(ContentValues values, CollectVideo collectVideo) {
        if (values == null || collectVideo == null) return;
        values.put("is_publish", collectVideo.getPublish());
        values.put("video_id", collectVideo.getVideoId());
        values.put("video_id_before", collectVideo.getVideoIdBefore());
        values.put("is_short", collectVideo.getIsShort());
        values.put("hdpic", collectVideo.getAuthorName());
        values.put("erect_hdpic", collectVideo.getImageUrl());
        values.put("picsize", collectVideo.getPicsize());
        values.put("user_id", collectVideo.getUserId());
        values.put("provider", collectVideo.getProvider());
        values.put("video_name", collectVideo.getPlayUrl());
        values.put("remark", collectVideo.getRemark());
        values.put("history_heat", collectVideo.getHistoryHeat());
        values.put("intro", collectVideo.getTitle());
        values.put("timelength", collectVideo.getTimelength());
        values.put("sd_hash", collectVideo.getSdHash());
        values.put("hd_hash", collectVideo.getHdHash());
        values.put("fhd_hash", collectVideo.getFhdHash());
        values.put("ld_hash", collectVideo.getLdHash());
        values.put("qhd_hash", collectVideo.getQhdHash());
        values.put("mkv_sd_hash", collectVideo.getMkvSdHash());
        values.put("mkv_qhd_hash", collectVideo.getMkvQhdHash());
        values.put("mv_hash", collectVideo.getMvHash());
        values.put("sd_filesize", collectVideo.getSdFilesize());
        values.put("hd_filesize", collectVideo.getHdFilesize());
        values.put("fhd_filesize", collectVideo.getFhdFilesize());
        values.put("qhd_filesize", collectVideo.getQhdFilesize());
        values.put("ld_filesize", collectVideo.getLdFilesize());
        values.put("mkv_sd_filesize", collectVideo.getMkvSdFilesize());
        values.put("mkv_qhd_filesize", collectVideo.getMkvQhdFilesize());
        values.put("collect_time", collectVideo.getCollectTime());
        values.put("userAccount", EnvManager.getUserId());
    }

    /**
     * Produces count comma-separated question marks; for example, 3 gives "?, ?, ?". The separator
     * is skipped after the last mark, and 0 gives an empty string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < count; i++) {
            ids.append("?");
            if (i < count - 1) {
                ids.append(", ");
            }
        }
        return ids.toString();
    }

    /**
     * Close errors are swallowed so that a finally block never replaces the method's result or its
     * original exception.
     */
    private static void closeQuietly(Cursor cursor) {
        if (cursor == null) return;
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes the current account's rows whose video_id equals videoId or whose video_id_before
     * equals videoIdBefore; a non-positive id is left out of the match. With videoId 5 and
     * videoIdBefore 0, the selection is "userAccount = ? AND (video_id = ?)" with arguments
     * [account, "5"]; with both ids positive, the two tests are joined by OR. Returns the
     * resolver's deleted-row count, 0 when context is null or nothing can match, and -1 on an
     * exception.
     */
    public static int deleteByVideoIds(Context context, long videoId, long videoIdBefore) {
        if (context == null) return 0;
        if (videoId <= 0 && videoIdBefore <= 0) return 0;
        long userAccount = EnvManager.getUserId();
        List<String> selArgs = new ArrayList<>();
        selArgs.add(userAccount + "");
        StringBuilder selection = new StringBuilder();
        // The id tests are wrapped in parentheses so that the OR cannot escape the userAccount
        // condition and reach other accounts' rows.
        selection.append("userAccount").append(" = ?").append(" AND (");
        boolean any = false;
        if (videoId > 0) {
            selection.append("video_id").append(" = ?");
            selArgs.add(videoId + "");
            any = true;
        }
        if (videoIdBefore > 0) {
            if (any) selection.append(" OR ");
            selection.append("video_id_before").append(" = ?");
            selArgs.add(videoIdBefore + "");
            any = true;
        }
        selection.append(")");
        if (!any) return 0;
        try {
            return context.getContentResolver().delete(CollectVideoContract.videoUri, selection.toString(),
                    selArgs.toArray(new String[0]));
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return -1;
    }

    /**
     * Removes every row of the current account only. context is not checked, so a null context
     * throws inside the try and yields -1.
     */
    public static int deleteAll(Context context) {
        long userId = EnvManager.getUserId();
        try {
            return context.getContentResolver().delete(CollectVideoContract.videoUri, "userAccount = ?",
                    new String[]{userId + ""});
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return -1;
    }

    /**
     * Walks the cursor from its first row. For an empty cursor, moveToFirst leaves it after the
     * last row, so the loop body never runs and an empty list comes back, the same as for null.
     * The cursor is left open for the caller to close.
     */
    public static List<CollectVideo> readAll(Cursor cursor) {
        List<CollectVideo> collectVideos = new ArrayList<>();
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                collectVideos.add(readRow(cursor));
            }
        }

        return collectVideos;
    }

    /**
     * Reads the row the cursor is currently positioned on. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is missing; this class's own queries pass a null
     * projection, which returns all columns.
     */
    public static CollectVideo readRow(Cursor cursor) {
        int publish = cursor.getInt(cursor.getColumnIndexOrThrow("is_publish"));
        long videoId = cursor.getLong(cursor.getColumnIndexOrThrow("video_id"));
        long videoIdBefore = cursor.getLong(cursor.getColumnIndexOrThrow("video_id_before"));
        int isShort = cursor.getInt(cursor.getColumnIndexOrThrow("is_short"));
        String hdpic = cursor.getString(cursor.getColumnIndexOrThrow("hdpic"));
        String erectHdpic = cursor.getString(cursor.getColumnIndexOrThrow("erect_hdpic"));
        String picsize = cursor.getString(cursor.getColumnIndexOrThrow("picsize"));
        long userId = cursor.getLong(cursor.getColumnIndexOrThrow("user_id"));
        String provider = cursor.getString(cursor.getColumnIndexOrThrow("provider"));
        String videoName = cursor.getString(cursor.getColumnIndexOrThrow("video_name"));
        String remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
        long historyHeat = cursor.getLong(cursor.getColumnIndexOrThrow("history_heat"));
        String intro = cursor.getString(cursor.getColumnIndexOrThrow("intro"));
        long timelength = cursor.getLong(cursor.getColumnIndexOrThrow("timelength"));
        String sdHash = cursor.getString(cursor.getColumnIndexOrThrow("sd_hash"));
        String hdHash = cursor.getString(cursor.getColumnIndexOrThrow("hd_hash"));
        String fhdHash = cursor.getString(cursor.getColumnIndexOrThrow("fhd_hash"));
        String ldHash = cursor.getString(cursor.getColumnIndexOrThrow("ld_hash"));
        String qhdHash = cursor.getString(cursor.getColumnIndexOrThrow("qhd_hash"));
        String mkvSdHash = cursor.getString(cursor.getColumnIndexOrThrow("mkv_sd_hash"));
        String mkvQhdHash = cursor.getString(cursor.getColumnIndexOrThrow("mkv_qhd_hash"));
        String mvHash = cursor.getString(cursor.getColumnIndexOrThrow("mv_hash"));
        long sdFilesize = cursor.getLong(cursor.getColumnIndexOrThrow("sd_filesize"));
        long hdFilesize = cursor.getLong(cursor.getColumnIndexOrThrow("hd_filesize"));
        long fhdFilesize = cursor.getLong(cursor.getColumnIndexOrThrow("fhd_filesize"));
        long qhdFilesize = cursor.getLong(cursor.getColumnIndexOrThrow("qhd_filesize"));
        long ldFilesize = cursor.getLong(cursor.getColumnIndexOrThrow("ld_filesize"));
        long mkvSdFilesize = cursor.getLong(cursor.getColumnIndexOrThrow("mkv_sd_filesize"));
        long mkvQhdFilesize = cursor.getLong(cursor.getColumnIndexOrThrow("mkv_qhd_filesize"));
        long collectTime = cursor.getLong(cursor.getColumnIndexOrThrow("collect_time"));
        return new CollectVideo(publish, videoId, videoIdBefore, isShort, hdpic, erectHdpic, picsize, userId, provider,
                videoName, remark, historyHeat, intro, timelength, sdHash, hdHash, fhdHash, ldHash, qhdHash,
                mkvSdHash, mkvQhdHash, mvHash, sdFilesize, hdFilesize, fhdFilesize, qhdFilesize, ldFilesize,
                mkvSdFilesize, mkvQhdFilesize, collectTime);
    }

    // 按 video_id 查询 返回收藏时间最新的一个
    public static CollectVideo getByVideoId(Context context, long videoId) {
        // Relies on queryByVideoIds sorting by collect_time descending, so the first element is
        // the newest collection of that id. No match and a query error both give null. Unlike
        // queryLatest, it checks only video_id.
        List<CollectVideo> list = queryByVideoIds(context, Collections.singletonList(videoId));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    // 任意一个字段有匹配 返回最新的一个收藏结果
    public static CollectVideo queryLatest(Context context, long videoId, long videoIdBefore) {
        if (context == null) return null;
        if (videoId <= 0 && videoIdBefore <= 0) return null;
        long userAccount = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            List<String> selArgs = new ArrayList<>();
            selArgs.add(userAccount + "");
            StringBuilder selection = new StringBuilder();
            selection.append("userAccount").append(" = ?").append(" AND (");
            boolean any = false;
            if (videoId > 0) {
                selection.append("video_id").append(" = ?");
                selArgs.add(videoId + "");
                any = true;
            }
            if (videoIdBefore > 0) {
                if (any) selection.append(" OR ");
                selection.append("video_id_before").append(" = ?");
                selArgs.add(videoIdBefore + "");
            }
            selection.append(")");
            cursor = context.getContentResolver().query(CollectVideoContract.videoUri, null,
                    selection.toString(), selArgs.toArray(new String[0]), "collect_time DESC");
            List<CollectVideo> list = readAll(cursor);
            return list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Returns the current account's rows, newest collection first. An empty table gives an empty
     * list, but an exception gives null.
     */
    public static List<CollectVideo> queryAll(Context context) {
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CollectVideoContract.videoUri, null,
                    "userAccount = ?", new String[]{userId + ""},
                    "collect_time DESC");
            return readAll(cursor);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            closeQuietly(cursor);
        }

        return null;
    }

    /**
     * For ids [7, 9], the selection becomes "userAccount = ? AND video_id IN (?, ?)" with
     * arguments [account, "7", "9"]. A null context or a null or empty list returns an empty list
     * without querying; an exception returns null.
     */
    public static List<CollectVideo> queryByVideoIds(Context context, List<Long> videoIds) {
        if (context == null || videoIds == null || videoIds.isEmpty()) return new ArrayList<>(0);
        long userAccount = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            String inValues = "userAccount = ? AND video_id IN (" + buildPlaceholders(videoIds.size()) + ")";
            // 第一个参数是 userAccount，其后依次是各 video_id
            String[] selArgs = new String[videoIds.size() + 1];
            selArgs[0] = userAccount + "";
            for (int i = 0; i < videoIds.size(); i++) {
                selArgs[i + 1] = videoIds.get(i) + "";
            }
            cursor = context.getContentResolver().query(CollectVideoContract.videoUri, null, inValues, selArgs,
                    "collect_time DESC");
            return readAll(cursor);
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Wraps the single record in a one-element list so that every insert goes through insertAll's
     * bulk path.
     */
    public static int insert(Context context, CollectVideo collectVideo) {
        if (context == null || collectVideo == null) return 0;
        return insertAll(context, Collections.singletonList(collectVideo));
    }

    /**
     * Converts each record with fillValues in list order and hands the whole array to
     * DbBatchUtil.bulkInsert2 in one call, returning its result. A null context or a null or empty
     * list returns 0 without touching the provider.
     */
    public static int insertAll(Context context, List<CollectVideo> videos) {
        if (context == null || videos == null || videos.isEmpty()) return 0;
        ContentValues[] contentValues = new ContentValues[videos.size()];
        for (int i = 0; i < videos.size(); i++) {
            CollectVideo video = videos.get(i);
            contentValues[i] = new ContentValues();
            fillValues(contentValues[i], video);
        }
        return DbBatchUtil.bulkInsert2(context, CollectVideoContract.videoUri, contentValues);
    }
}
