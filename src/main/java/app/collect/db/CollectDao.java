/*
 * Stores and reads collected-file rows through the content provider at
 * PuluCollectContract.collectFileUri. Every method that filters rows matches on listid and on
 * userAccount (the current user id from EnvManager), except updateSelnozoInfos, which matches on
 * selnozo_id alone. VideoPublishDetail objects are flattened into ContentValues by fillValues and
 * rebuilt from a cursor row by cursorToItem. Batched updates go through DbBatchUtil. The default
 * order (fsort, then collecttime, then fileid) and the excludeBlankSelnozo flag are shared by the
 * page, count and position queries, so their results line up only when callers pass the same order
 * and flag to each.
 */
package app.collect.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.database2.DbBatchUtil;

import com.zaltatro.common.utils.KGLog;

import user.EnvManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, and each call reads the user id from EnvManager at call
 * time, so rows are scoped to whichever user is current when the call runs.
 */
public class CollectDao {

    /**
     * Sets the synced column to the given value on each listed file row of this list and user,
     * with one update operation per id sent as a single batch. Returns the number of results from
     * DbBatchUtil.applyBatchDefault, or 0 when the input is rejected, nothing is left to apply, or
     * the batch returns null.
     */
    public static int markSynced(Context context, long listId, Collection<String> fileIds, int synced) {
        int ret = 0;
        if (context != null && listId > 0 && fileIds != null && !fileIds.isEmpty()) {
            long userId = EnvManager.getUserId();
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (String fid : fileIds) {
                // Empty or null ids are skipped rather than matched, so a collection holding only
                // blanks ends with no operations and a return of 0.
                if (TextUtils.isEmpty(fid)) continue;
                ContentValues values = new ContentValues();
                values.put("synced", synced);
                operations.add(ContentProviderOperation.newUpdate(PuluCollectContract.collectFileUri)
                        .withValues(values)
                        .withSelection("listid=? AND userAccount=? AND fileid=?",
                                new String[]{String.valueOf(listId), String.valueOf(userId), fid})
                        .build());
            }
            // Skips the batch call entirely when every id was skipped.
            if (!operations.isEmpty()) {
                ArrayList<ContentProviderResult> results = DbBatchUtil.applyBatchDefault(context, operations);
                ret = results == null ? 0 : results.size();
            }
        }
        return ret;
    }


    /**
     * Rolls sort keys back under a compare-and-set rule: a row is updated only if its fsort still
     * equals the value in newFsorts, so rows changed in the meantime are left alone. Each updated
     * row is also marked synced = 1. The return value is the number of batch results, or 0.
     */
    public static int updateSortKeys(Context context, long listId, Map<String, Double> newFsorts,
                                     Map<String, Double> prevFsorts) {
        int ret = 0;
        if (context != null && listId > 0 && newFsorts != null && !newFsorts.isEmpty()) {
            long userId = EnvManager.getUserId();
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (Map.Entry<String, Double> e : newFsorts.entrySet()) {
                String fid = e.getKey();
                Double sort = e.getValue();
                // A null sort value cannot be used in the fsort=? match, so such entries are
                // skipped together with blank ids.
                if (TextUtils.isEmpty(fid) || sort == null) continue;
                Double fallback = null;
                if (prevFsorts != null) {
                    fallback = prevFsorts.get(fid);
                }
                ContentValues values = new ContentValues();
                // With newFsorts {a: 2.5} and prevFsorts {a: 1.0}, a row for file a whose fsort is
                // still 2.5 gets fsort 1.0. If prevFsorts has no entry for a, 2.5 is written back,
                // so only synced changes.
                values.put("fsort", fallback != null ? fallback : sort);
                values.put("synced", 1);
                // The last selection argument is String.valueOf(sort), so 2.5 is matched as "2.5".
                operations.add(ContentProviderOperation.newUpdate(PuluCollectContract.collectFileUri)
                        .withValues(values)
                        .withSelection("listid=? AND userAccount=? AND fileid=? AND fsort=?",
                                new String[]{String.valueOf(listId), String.valueOf(userId), fid, String.valueOf(sort)})
                        .build());
            }
            if (!operations.isEmpty()) {
                ArrayList<ContentProviderResult> results = DbBatchUtil.applyBatchDefault(context, operations);
                ret = results == null ? 0 : results.size();
            }
        }
        return ret;
    }


    /**
     * Ties on fsort are broken by the newest collecttime first, then by fileid. countItemsBefore
     * builds its comparison on exactly this order.
     */
    private static String getDefaultSortOrder() {
        return "fsort ASC, collecttime DESC, fileid ASC";
    }

    /**
     * Deletes every row of the list for the current user and returns the provider's delete count.
     * Any failure is reported through KGLog and then rethrown wrapped in a new Exception, with the
     * original as its cause.
     */
    public static int deleteByUser(Context context, long listId) throws Exception {
        long userId = EnvManager.getUserId();
        try {
            return context.getContentResolver().delete(PuluCollectContract.collectFileUri, "listid = ? AND userAccount = ?", new String[]{"" + listId, "" + userId});
        } catch (Exception e) {
            KGLog.reportError(e);
            throw new Exception(e);
        }
    }

    /**
     * Deletes the listed file rows of this list and user with a single IN query. A null list fails
     * on fileIds.size() inside the try, so it is reported and rethrown wrapped, like any provider
     * error.
     */
    public static int deleteByFileIds(Context context, long listId, List<String> fileIds) throws Exception {
        long userId = EnvManager.getUserId();
        try {
            // Builds one ? per id, so three ids give "fileid in(?, ?, ?)" with params [list, user,
            // id1, id2, id3]. An empty list gives "in()", which is not handled here, unlike in
            // deleteBySelnozoIds.
            StringBuilder sb = new StringBuilder();
            sb.append("listid = ? AND userAccount = ? AND fileid in(");
            for (int i = 0; i < fileIds.size(); i++) {
                sb.append("?");
                if (i != fileIds.size() - 1) {
                    sb.append(", ");
                }
            }
            sb.append(")");

            // 参数数组
            String[] params = new String[2 + fileIds.size()];
            params[0] = "" + listId;
            params[1] = "" + userId;
            for (int i = 0; i < fileIds.size(); i++) {
                params[i + 2] = fileIds.get(i);
            }

            return context.getContentResolver().delete(PuluCollectContract.collectFileUri, sb.toString(), params);
        } catch (Exception e) {
            KGLog.reportError(e);
            throw new Exception(e);
        }
    }

    /**
     * Deletes rows of this list and user whose selnozo_id is in the given list, building the same
     * placeholder pattern as deleteByFileIds. A null or empty list returns 0 without a query, and
     * failures are reported and rethrown wrapped.
     */
    public static int deleteBySelnozoIds(Context context, long listId, List<String> selnozoIds) throws Exception {
        if (selnozoIds == null || selnozoIds.isEmpty()) {
            return 0;
        }
        long userId = EnvManager.getUserId();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("listid = ? AND userAccount = ? AND selnozo_id in(");
            for (int i = 0; i < selnozoIds.size(); i++) {
                sb.append("?");
                if (i != selnozoIds.size() - 1) {
                    sb.append(", ");
                }
            }
            sb.append(")");
            String[] params = new String[2 + selnozoIds.size()];
            params[0] = "" + listId;
            params[1] = "" + userId;
            for (int i = 0; i < selnozoIds.size(); i++) {
                params[i + 2] = selnozoIds.get(i);
            }
            return context.getContentResolver().delete(PuluCollectContract.collectFileUri, sb.toString(), params);
        } catch (Exception e) {
            KGLog.reportError(e);
            throw new Exception(e);
        }
    }

    /**
     * Copies the task's getters into column values, with no effect when either argument is null.
     * The userAccount column is not set here; the insert methods add it after this call.
     */
    public static void fillValues(ContentValues values, VideoPublishDetail task) {
        if (values != null && task != null) {
            values.put("fileid", task.getTitle());
            values.put("listid", task.getTaskId());
            values.put("selnozo_id", task.getCoverUrl());

            values.put("collecttime", task.getCreateTime());
            values.put("song_name", task.getSongName());
            // status is written from getScore and read back by cursorToItem through setScore.
            values.put("status", task.getScore());
            values.put("song_cover", task.getSongCover());
            values.put("singer_name", task.getSingerName());
            values.put("basis_selnozo_file", task.getBasisSelnozoFile());
            values.put("forward_selnozo_file", task.getTags());
            values.put("simple_selnozo_file", task.getSimpleSelnozoFile());
            values.put("original_tune", task.getUserId());
            // The images list is stored as one comma-joined string; cursorToItem splits it on
            // commas to rebuild the list.
            values.put("use_chord", joinChords(task.getImages(), ','));
            values.put("use_level", task.getImageCount());
            values.put("selnozo_source", task.getVisibility());
            values.put("collection_source", task.getDescription());
            values.put("sort", task.getPduration());
            // fsort is written from getProgress, and cursorToItem restores it through setProgress
            // rather than through the constructor.
            values.put("fsort", task.getProgress());
            // synced is written from getState; cursorToItem reads it back through setState and
            // substitutes 1 when the column is null or missing.
            values.put("synced", task.getState());
            values.put("is_move_tone", task.getWidth());
            values.put("selnozo_nums", task.getHeight());
            values.put("musical_instruments", task.getBitrate());
            values.put("selnozo_level", task.getFps());
            values.put("selnozo_name", task.getCodec());
            values.put("selnozo_author", task.getThumbnail());
            values.put("selnozo_file", task.getCover());
            values.put("selnozo_tid", task.getSubtitle());
            values.put("mixid", task.getLanguage());
            values.put("display_count", task.getCategory());
            values.put("open_type", task.getAudience());
            values.put("selnozo_type_name", task.getTopic());
            values.put("selnozo_draw_type_name", task.getSourceUrl());
            values.put("like_original", task.getRatio());
            values.put("struct_type", task.getOrientation());
            values.put("can_play", task.getQuality());
        }
    }

    /**
     * Joins the items with the sign between them, with no trailing sign. For example, ["A", "Bm"]
     * with ',' gives "A,Bm", and a null or empty list gives "". A null item is appended as "null".
     * For a round trip through cursorToItem, items must not contain a comma.
     */
    public static String joinChords(List<String> chords, char sign) {
        StringBuilder b = new StringBuilder();
        if (chords != null) {
            for (String str : chords) {
                b.append(str).append(sign);
            }
        }

        // Every item appended a sign after itself, so the last character is always a surplus sign
        // whenever the builder is non-empty.
        if (b.length() > 0) {
            b.deleteCharAt(b.length() - 1);
        }

        return b.toString();
    }

    /**
     * Builds one task from the cursor's current row without moving the cursor. Every column passed
     * to the constructor is looked up with getColumnIndexOrThrow, so a cursor lacking any of them
     * throws IllegalArgumentException. Callers such as queryPage therefore query with a null
     * projection to get all columns.
     */
    public static VideoPublishDetail cursorToItem(Cursor cursor) throws Exception {
        String useChord = cursor.getString(cursor.getColumnIndexOrThrow("use_chord"));
        List<String> chords = new ArrayList<>();
        // "A,Bm" becomes ["A", "Bm"]. String.split drops trailing empty strings, so "A," gives
        // only ["A"], and a null or empty column gives an empty list.
        if (!TextUtils.isEmpty(useChord)) {
            String[] split = useChord.split(",");
            chords.addAll(Arrays.asList(split));
        }

        // 从Cursor中提取数据，并创建对象
        VideoPublishDetail task = new VideoPublishDetail(
                cursor.getLong(cursor.getColumnIndexOrThrow("listid")),
                cursor.getString(cursor.getColumnIndexOrThrow("fileid")),
                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("song_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("song_cover")),
                cursor.getString(cursor.getColumnIndexOrThrow("singer_name")),

                cursor.getString(cursor.getColumnIndexOrThrow("basis_selnozo_file")),
                cursor.getString(cursor.getColumnIndexOrThrow("forward_selnozo_file")),
                cursor.getString(cursor.getColumnIndexOrThrow("simple_selnozo_file")),
                cursor.getString(cursor.getColumnIndexOrThrow("original_tune")),
                chords,
                cursor.getInt(cursor.getColumnIndexOrThrow("use_level")),
                cursor.getInt(cursor.getColumnIndexOrThrow("selnozo_source")),
                cursor.getString(cursor.getColumnIndexOrThrow("collection_source")),
                cursor.getInt(cursor.getColumnIndexOrThrow("sort")),

                cursor.getInt(cursor.getColumnIndexOrThrow("is_move_tone")),
                cursor.getLong(cursor.getColumnIndexOrThrow("collecttime")),
                cursor.getInt(cursor.getColumnIndexOrThrow("selnozo_nums")),
                cursor.getInt(cursor.getColumnIndexOrThrow("musical_instruments")),
                cursor.getInt(cursor.getColumnIndexOrThrow("selnozo_level")),

                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_author")),
                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_file")),
                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_tid")),
                cursor.getString(cursor.getColumnIndexOrThrow("mixid")),
                cursor.getInt(cursor.getColumnIndexOrThrow("display_count")),
                cursor.getInt(cursor.getColumnIndexOrThrow("open_type")),
                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_type_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("selnozo_draw_type_name")),
                cursor.getInt(cursor.getColumnIndexOrThrow("like_original")),
                cursor.getInt(cursor.getColumnIndexOrThrow("struct_type")),
                cursor.getInt(cursor.getColumnIndexOrThrow("can_play"))
        );
        
        // fsort, synced and status are looked up with getColumnIndex, so a missing or NULL column
        // is tolerated. In that case fsort and status keep whatever the constructor set, while
        // synced falls back to 1 below.
        int idxFsort = cursor.getColumnIndex("fsort");
        if (idxFsort >= 0 && !cursor.isNull(idxFsort)) {
            task.setProgress(cursor.getDouble(idxFsort));
        }
        
        int idxSynced = cursor.getColumnIndex("synced");
        if (idxSynced >= 0 && !cursor.isNull(idxSynced)) {
            task.setState(cursor.getInt(idxSynced));
        } else {
            // A row with no synced value is treated as synced, so getUnsynced, which selects
            // synced = 0, never returns such a row.
            task.setState(1);
        }

        int idxScore = cursor.getColumnIndex("status");
        if (idxScore >= 0 && !cursor.isNull(idxScore)) {
            task.setScore(cursor.getInt(idxScore));
        }
        return task;
    }

    /**
     * Inserts one row per item through DbBatchUtil.bulkInsert2 and returns its result, or 0 when
     * the context or array is null. A null element yields a row holding only userAccount, because
     * fillValues ignores null tasks.
     */
    public static int insertArray(Context context, VideoPublishDetail[] items) {
        if (context != null && items != null) {
            long userId = EnvManager.getUserId();
            ContentValues[] valuesArray = new ContentValues[items.length];
            for (int i = 0; i < items.length; i++) {
                ContentValues values = new ContentValues();
                fillValues(values, items[i]);
                // The current user id is stamped on every row, so the row is found by the
                // userAccount filter used in the reads and deletes.
                values.put("userAccount", Long.valueOf(userId));
                valuesArray[i] = values;
            }
            return DbBatchUtil.bulkInsert2(context, PuluCollectContract.collectFileUri, valuesArray);
        } else {
            return 0;
        }
    }

    /**
     * With excludeBlankSelnozo, rows whose selnozo_id is null or empty are left out. Page, count and
     * position queries must use the same flag, or their numbers will not agree.
     */
    private static String getBaseSelection(boolean excludeBlankSelnozo) {
        if (excludeBlankSelnozo) {
            return "listid = ? AND userAccount = ?" +
                    " AND selnozo_id IS NOT NULL AND selnozo_id != ''";
        }
        return "listid = ? AND userAccount = ?";
    }

    /**
     * Reads every row from the first position into a list. A null cursor gives an empty list, and
     * so does an empty one, because isAfterLast is true right after moveToFirst. An exception from
     * cursorToItem propagates to the caller and drops the partial list.
     */
    public static List<VideoPublishDetail> cursorToList(Cursor cursor) throws Exception {
        List<VideoPublishDetail> tasks = new ArrayList<>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                VideoPublishDetail task = cursorToItem(cursor);
                tasks.add(task);
                cursor.moveToNext();
            }
        }
        return tasks;
    }
    /**
     * Updates use_chord, use_level and selnozo_name on every row whose selnozo_id matches, with
     * one operation per entry sent in one batch. The match has no listid or userAccount term, so
     * rows with that id in any list and for any user are changed. Returns the number of batch
     * results, or 0 for a null context or a null or empty list.
     */
    public static int updateSelnozoInfos(Context context, List<SelnozoUpdate> list) {
        if (context != null && list != null && !list.isEmpty()) {
            ContentValues values = new ContentValues();
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();

            for (SelnozoUpdate selnozoUpdate : list) {
                String selnozoId = selnozoUpdate.getSelnozoId();
                values.put("use_chord", joinChords(selnozoUpdate.getUseChord(), ','));
                values.put("use_level", selnozoUpdate.getUseLevel());
                values.put("selnozo_name", selnozoUpdate.getSelnozoName());
                operations.add(ContentProviderOperation.newUpdate(PuluCollectContract.collectFileUri)
                        .withValues(values)
                        .withSelection("selnozo_id" + "=?", new String[]{selnozoId}).build());
            }

            ArrayList<ContentProviderResult> results = DbBatchUtil.applyBatchDefault(context, operations);
            // The result count is logged only when KGLog.loggingActive is set.
            boolean isDebug = KGLog.loggingActive;
            if (isDebug) {
                KGLog.logDebugWithPrefix("updateCollectFiles", "bulk update success: " + results.size());
            }

            return results.size();
        } else {
            return 0;
        }
    }

    /**
     * Behaves like insertArray but takes a List, stamping the current user id on each row after
     * fillValues and returning bulkInsert2's result, or 0 for a null context or list.
     */
    public static int insertList(Context context, List<VideoPublishDetail> items) {
        if (context != null && items != null) {
            long userId = EnvManager.getUserId();
            ContentValues[] valuesArray = new ContentValues[items.size()];
            for (int i = 0; i < items.size(); i++) {
                ContentValues values = new ContentValues();
                CollectDao.fillValues(values, items.get(i));
                values.put("userAccount", Long.valueOf(userId));
                valuesArray[i] = values;
            }
            return DbBatchUtil.bulkInsert2(context, PuluCollectContract.collectFileUri, valuesArray);
        } else {
            return 0;
        }
    }


    /**
     * Returns the file ids of the list in the given order, which defaults to getDefaultSortOrder
     * when empty, filtered by the same base selection as the page and count queries. A null
     * context, a non-positive listId, a null cursor or any exception gives an empty list, with the
     * exception reported.
     */
    public static List<String> getFileIds(Context context, long listId, String sortOrder, boolean excludeBlankSelnozo) {
        List<String> out = new ArrayList<>();
        if (context == null || listId <= 0) return out;
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            String order = sortOrderOrDefault(sortOrder);
            cursor = context.getContentResolver().query(
                    PuluCollectContract.collectFileUri,
                    new String[]{"fileid"},
                    getBaseSelection(excludeBlankSelnozo),
                    new String[]{String.valueOf(listId), String.valueOf(userId)},
                    order
            );
            if (cursor == null) return out;
            List<String> fileIds = new ArrayList<>(cursor.getCount());
            int fileIdIdx = cursor.getColumnIndexOrThrow("fileid");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String fid = cursor.getString(fileIdIdx);
                // Blank ids are skipped, so the list can be shorter than the cursor's row count.
                if (!TextUtils.isEmpty(fid)) fileIds.add(fid);
                cursor.moveToNext();
            }
            return fileIds;
        } catch (Exception e) {
            KGLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
        }
        return out;
    }

    /**
     * Counts the rows ordered before the row of the given selnozo id.
     */
    @WorkerThread
    public static int countItemsBefore(Context context, long listId, String targetSelnozoId, boolean excludeBlankSelnozo) {
        // Returns -1 for bad input, so callers can tell a rejected call apart from a real count of
        // 0.
        if (context == null || listId <= 0 || TextUtils.isEmpty(targetSelnozoId)) return -1;
        long userId = EnvManager.getUserId();
        Cursor anchorCur = null;
        try {
            anchorCur = context.getContentResolver().query(
                    PuluCollectContract.collectFileUri,
                    new String[]{"fsort", "collecttime", "fileid"},
                    "listid = ? AND userAccount = ? AND selnozo_id = ?",
                    new String[]{String.valueOf(listId), String.valueOf(userId), targetSelnozoId},
                    null
            );
            // Returns -1 when the selnozo id has no row for this list and user, so a caller can tell
            // "not found" from a count of zero. If several rows share the selnozo id, the first one
            // the provider returns is used as the anchor.
            if (anchorCur == null || !anchorCur.moveToFirst()) return -1;
            // getDouble reads a NULL fsort as 0.0. Rows whose own fsort is NULL satisfy none of
            // the comparisons below and are never counted.
            double anchorFsort = anchorCur.getDouble(anchorCur.getColumnIndexOrThrow("fsort"));
            long anchorTs = anchorCur.getLong(anchorCur.getColumnIndexOrThrow("collecttime"));
            String anchorFileId = anchorCur.getString(anchorCur.getColumnIndexOrThrow("fileid"));
            if (TextUtils.isEmpty(anchorFileId)) return -1;
            // The anchor cursor is closed before the count query runs and set to null so that
            // finally does not close it a second time.
            anchorCur.close();
            anchorCur = null;

            // Restates getDefaultSortOrder as a comparison, so the count equals the anchor's
            // zero-based position in that order under the same flag. For an anchor (fsort 2.0,
            // collecttime 500, fileid f3), rows (1.0, 100, f9), (2.0, 600, f1) and (2.0, 500, f2)
            // are counted, while (2.0, 500, f4) and (3.0, 0, f0) are not, giving 3.
            String sel = getBaseSelection(excludeBlankSelnozo) +
                    " AND (" +
                    "fsort < ? " +
                    "OR (fsort = ? AND collecttime > ?) " +
                    "OR (fsort = ? AND collecttime = ? AND fileid < ?)" +
                    ")";
            String af = String.valueOf(anchorFsort);
            String at = String.valueOf(anchorTs);
            String[] args = new String[]{String.valueOf(listId), String.valueOf(userId), af, af, at, af, at, anchorFileId};
            // The eight arguments match the eight placeholders in order: list, user, then fsort,
            // fsort and time, and finally fsort, time and fileid.
            return countWithSelection(context, sel, args);
        } catch (Exception e) {
            KGLog.reportError(e);
            return -1;
        } finally {
            if (anchorCur != null) anchorCur.close();
        }
    }

    /**
     * Returns all rows of the list in the default order with blank selnozo ids left out. It can
     * return null, because queryList does on failure.
     */
    public static List<VideoPublishDetail> getAll(Context context, long listId) {
        String sortOrder = getDefaultSortOrder();
        return queryAll(context, listId, sortOrder);
    }


    /**
     * Returns one page in the default order with blank selnozo ids left out, matching countAll, so
     * offsets can be checked against that count.
     */
    public static List<VideoPublishDetail> getPage(Context context, long listId, int offset, int limit) {
        String sortOrder = getDefaultSortOrder();
        return getPageSorted(context, listId, offset, limit, sortOrder);
    }

    public static List<VideoPublishDetail> getPageSorted(Context context, long listId, int offset, int limit, String sortOrder) {
        return queryPage(context, listId, offset, limit, sortOrder, true);
    }

    /**
     * A null or empty order falls back to the default, so callers can pass null for the standard
     * order.
     */
    private static String sortOrderOrDefault(String sortOrder) {
        return TextUtils.isEmpty(sortOrder) ? getDefaultSortOrder() : sortOrder;
    }

    /**
     * Returns at most limit rows starting at offset, or an empty list for bad arguments or any
     * error (the error is reported). The page is cut by appending LIMIT and OFFSET to the order
     * text, since the resolver query takes no separate limit.
     */
    public static List<VideoPublishDetail> queryPage(Context context, long listId, int offset, int limit, String sortOrder, boolean excludeBlankSelnozo) {
        List<VideoPublishDetail> out = new ArrayList<>();
        if (context == null || listId <= 0 || limit <= 0 || offset < 0) return out;
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            // limit 20 with offset 40 gives "fsort ASC, collecttime DESC, fileid ASC LIMIT 20
            // OFFSET 40", which selects the 41st to 60th rows.
            String order = sortOrderOrDefault(sortOrder) + " LIMIT " + limit + " OFFSET " + offset;
            cursor = context.getContentResolver().query(
                    PuluCollectContract.collectFileUri,
                    null,
                    getBaseSelection(excludeBlankSelnozo),
                    new String[]{String.valueOf(listId), String.valueOf(userId)},
                    order
            );
            List<VideoPublishDetail> list = cursorToList(cursor);
            return list != null ? list : out;
        } catch (Exception e) {
            KGLog.reportError(e);
            return out;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public static List<VideoPublishDetail> queryAll(Context context, long listId, String sortOrder) {
        return queryList(context, listId, sortOrder, true);
    }

    /**
     * Unlike the other reads, this returns null rather than an empty list when the query or row
     * conversion throws, including the error thrown by a null context inside the try. A null
     * cursor yields an empty list.
     */
    public static List<VideoPublishDetail> queryList(Context context, long listId, String sortOrder, boolean excludeBlankSelnozo) {
        List<VideoPublishDetail> result = null;
        long userId = EnvManager.getUserId();
        Cursor cursor = null;
        try {
            String order = sortOrderOrDefault(sortOrder);
            cursor = context.getContentResolver().query(PuluCollectContract.collectFileUri, null, getBaseSelection(excludeBlankSelnozo), new String[]{"" + listId, "" + userId}, order);
            result = cursorToList(cursor);
        } catch (Exception e) {
            KGLog.reportError(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }

        }

        return result;
    }

    /**
     * Returns the rows of the list whose synced column equals the given value, in the default
     * order and without the blank selnozo filter. An empty list is returned on bad input, a null
     * cursor, or an error, which is reported.
     */
    public static List<VideoPublishDetail> getBySynced(Context context, long listId, int synced) {
        if (context != null && listId > 0) {
            Cursor cursor = null;
            List<VideoPublishDetail> results = null;
            try {
                long userId = EnvManager.getUserId();
                cursor = context.getContentResolver().query(
                        PuluCollectContract.collectFileUri,
                        null,
                        "listid = ? AND userAccount = ? AND synced = ?",
                        new String[]{
                                String.valueOf(listId),
                                String.valueOf(userId),
                                String.valueOf(synced)
                        },
                        getDefaultSortOrder()
                );
                results = new ArrayList<>();
                if (cursor == null) {
                    return results;
                }

                // A new cursor starts before the first row, so moveToNext visits every row,
                // including the first.
                while (cursor.moveToNext()) {
                    VideoPublishDetail task = cursorToItem(cursor);
                    results.add(task);
                }

                return results;
            } catch (Exception e) {
                KGLog.reportError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return new ArrayList<>();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Counts the list's rows with blank selnozo ids excluded, matching the rows that getPage and
     * getAll return.
     */
    @WorkerThread
    public static int countAll(Context context, long listId) {
        return countByUser(context, listId, true);
    }

    /**
     * Counts with a count(*) projection and returns 0 when the cursor is null or has no row. If
     * that query throws, countWithSelection is tried. Only if that also fails is the first error
     * reported and 0 returned.
     */
    @WorkerThread
    public static int countByUser(Context context, long listId, boolean excludeBlankSelnozo) {
        if (context != null && listId > 0) {
            Cursor cursor = null;
            long userId = EnvManager.getUserId();
            String selection = getBaseSelection(excludeBlankSelnozo);
            String[] params = new String[]{String.valueOf(listId), String.valueOf(userId)};

            try {
                Uri uri = PuluCollectContract.collectFileUri;
                String[] projection = new String[]{"count(*)"};
                cursor = context.getContentResolver().query(
                        uri, projection, selection, params, null
                );
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } catch (Exception e) {
                // The finally block below still closes the first cursor after this fallback
                // returns.
                try {
                    return countWithSelection(context, selection, params);
                } catch (Exception fallbackError) {
                    KGLog.reportError(e);
                    return 0;
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignore) {
                    }
                }

            }

            return 0;
        } else {
            return 0;
        }
    }



    /**
     * Returns rows with synced = 0; rows whose synced is NULL are not selected.
     */
    public static List<VideoPublishDetail> getUnsynced(Context context, long listId) {
        return getBySynced(context, listId, 0);
    }

    /**
     * Counts matching rows in two stages. It first asks the provider for count(*); if that throws,
     * it queries the fileid column and uses the cursor's row count. A null or empty count cursor
     * returns 0 without trying the fallback.
     */
    @WorkerThread
    private static int countWithSelection(Context context, String selection, String[] params) {
        Cursor cursor = null;
        Exception countError = null;
        try {
            cursor = context.getContentResolver().query(
                    PuluCollectContract.collectFileUri,
                    new String[]{"count(*)"},
                    selection,
                    params,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } catch (Exception e) {
            countError = e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // count(*) failed: count the matching rows instead
        Cursor rowsCursor = null;
        try {
            rowsCursor = context.getContentResolver().query(
                    PuluCollectContract.collectFileUri,
                    new String[]{"fileid"},
                    selection,
                    params,
                    null
            );
            // getCount on the fallback cursor counts every matching row, blank fileids included.
            return rowsCursor != null ? rowsCursor.getCount() : 0;
        } catch (Exception e) {
            // When both queries fail, the error from the count(*) attempt is the one reported, not
            // the fallback's.
            KGLog.reportError(countError);
            return 0;
        } finally {
            if (rowsCursor != null) {
                rowsCursor.close();
            }
        }
    }

    /**
     * Writes each given fsort to the matching file row of this list and user in one batch,
     * skipping blank ids and null values. Returns the number of batch results, or 0 when nothing
     * is applied.
     */
    public static int updateSortOrders(Context context, long listId, Map<String, Double> fileIdSorts, int markSynced) {
        int ret = 0;
        if (context != null && listId > 0 && fileIdSorts != null && !fileIdSorts.isEmpty()) {
            long userId = EnvManager.getUserId();
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (Map.Entry<String, Double> e : fileIdSorts.entrySet()) {
                String fid = e.getKey();
                Double sort = e.getValue();
                if (TextUtils.isEmpty(fid) || sort == null) continue;

                ContentValues values = new ContentValues();
                values.put("fsort", sort);
                // A negative markSynced leaves the synced column untouched. For example, -1 writes
                // only fsort, while 0 also marks the row unsynced, so getUnsynced will return it.
                if (markSynced >= 0) values.put("synced", markSynced);

                operations.add(ContentProviderOperation.newUpdate(PuluCollectContract.collectFileUri)
                        .withValues(values)
                        .withSelection("listid=? AND userAccount=? AND fileid=?",
                                new String[]{String.valueOf(listId), String.valueOf(userId), fid})
                        .build());
            }
            if (!operations.isEmpty()) {
                ArrayList<ContentProviderResult> results = DbBatchUtil.applyBatchDefault(context, operations);
                ret = results == null ? 0 : results.size();
            }
        }
        return ret;
    }
}
