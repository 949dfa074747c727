/*
 * Reads and writes rows of a holder table through the app's ContentResolver at
 * FileHolderColumns.holderItemUri, each row linking a download file id ("fileid") to a holder type
 * ("holdertype") and a holder name ("holdername"). Insert methods build one ContentValues per file
 * id, and delete methods build selections by file id, type or name. Every query method hands its
 * cursor, or null if the query failed, to toHolderList, which passes it to readHolders to turn
 * rows into FileHolder objects and close the cursor. Each method first offers its arguments to
 * SwordProxy when SwordSwitches.switches2 is non-null, and returns the proxied result instead when
 * it is marked supported.
 */
package download.db;

import app.filedb.FileHolderColumns;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.AppState;
import app.database2.DbBatchUtil;

import org.sqlite.database.SQLException;
import org.sqlite.database.sqlite.SQLiteException;

/**
 * Dao：文件下载额外属性信息表
 */
public class FileHolderDao {

    /**
     * The three holder-table column names, the same set the insert methods write and readHolders
     * reads back.
     */
    private static final String[] COLUMNS = {"fileid",
        "holdertype", "holdername"};

    /**
     * Adds one row per task id, all with the same path and type, and returns the row count
     * reported by bulkInsert.
     */
    public static int addHolders(Collection<Long> taskIds, String path, int type) {
        // When the switch object exists, the arguments and this method's fixed key go to
        // SwordProxy; a supported result is returned as-is and the provider is never called.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy3Arg(taskIds, path, type, null, 137370234505751L);
            if (swordReturn.isSupported) {
                return ((Integer) swordReturn.result).intValue();
            }
        }
        // A null or empty collection returns 0 without a provider call, the same value as "nothing
        // inserted".
        if (taskIds == null || taskIds.size() == 0) {
            return 0;
        }
        ContentValues values[] = new ContentValues[taskIds.size()];
        int index = 0;
        // index follows the collection's iteration order, so the values array has exactly
        // taskIds.size() filled slots.
        for (Long taskId : taskIds) {
            values[index] = new ContentValues();
            values[index].put("fileid", taskId);
            values[index].put("holdername", path);
            values[index].put("holdertype", type);
            index++;
        }
        ContentResolver resolver = AppState.getContext().getContentResolver();
        // Provider exceptions are not caught here, unlike in insertHolders, so they reach the
        // caller.
        return resolver.bulkInsert(FileHolderColumns.holderItemUri, values);
    }

    /**
     * 批量插入FileHolder信息
     */
    public static int insertHolders(long[] ids, String path, int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy3Arg(ids, path, type, null, 137365939538454L);
            if (swordReturn.isSupported) {
                return ((Integer) swordReturn.result).intValue();
            }
        }
        // Same empty-input rule as addHolders: 0 and no provider call.
        if (ids == null || ids.length == 0) {
            return 0;
        }
        ContentValues values[] = new ContentValues[ids.length];
        for (int i = 0; i < ids.length; i++) {
            values[i] = new ContentValues();
            values[i].put("fileid", ids[i]);
            values[i].put("holdername", path);
            values[i].put("holdertype", type);
        }
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            return resolver.bulkInsert(FileHolderColumns.holderItemUri, values);
        } catch (IllegalArgumentException e) {
            KGLog.reportError(e);
        }
        return 0;
    }

    public static int deleteByFileIds(long[] ids) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(ids, null, 137408889212432L);
            if (swordReturn.isSupported) {
                return ((Integer) swordReturn.result).intValue();
            }
        }
        // Empty input returns -1, which differs from the 0 a delete matching no rows would return.
        if (ids == null || ids.length == 0) {
            return -1;
        }
        // Builds the selection inline: ids {5, 9} give "fileid in (5,9," and deleteCharAt drops
        // the trailing comma to make "fileid in (5,9)". The empty check above keeps deleteCharAt
        // from removing the "(" instead.
        StringBuffer sb = new StringBuffer();
        sb.append("fileid").append(" in (");
        for (int i = 0; i < ids.length; i++) {
            sb.append(ids[i]).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        ContentResolver resolver = AppState.getContext().getContentResolver();
        return resolver.delete(FileHolderColumns.holderItemUri, sb.toString(), null);
    }

    /**
     * Deletes every row whose type and name match the holder's file type and path, whatever its
     * fileid; a null holder throws NullPointerException.
     */
    public static void deleteHolder(FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(holder, null, 137413184179729L);
            if (swordReturn.isSupported) {
                return;
            }
        }
        ContentResolver resolver = AppState.getContext().getContentResolver();
        resolver.delete(FileHolderColumns.holderItemUri, "holdertype =? AND holdername=?",
                new String[] {holder.getFileType() + "", holder.getPath()});
    }

    /**
     * Removes all rows of one holder type across every file; the int is turned into a string to be
     * bound as a selection argument.
     */
    public static void deleteByHolderType(int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(type, null, 137417479147026L);
            if (swordReturn.isSupported) {
                return;
            }
        }
        ContentResolver resolver = AppState.getContext().getContentResolver();
        resolver.delete(FileHolderColumns.holderItemUri,
                "holdertype =?",
                new String[] {type + ""});
    }

    /**
     * Deletes all holder rows of one file. SQLException and IllegalArgumentException are reported
     * only while KGLog.loggingActive is set and are otherwise dropped silently.
     */
    public static void deleteByFileId(long taskId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(taskId, null, 137378824440849L);
            if (swordReturn.isSupported) {
                return;
            }
        }
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            resolver.delete(FileHolderColumns.holderItemUri,
                    "fileid =?", new String[] {taskId + ""});
        } catch (SQLException | IllegalArgumentException e) {
            if (KGLog.loggingActive) {
                KGLog.reportError(e);
            }
        }
    }

    /**
     * Deletes one file's rows of one type; any exception is reported and swallowed.
     */
    public static void deleteByFileIdAndType(long taskId, int holderType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy2Arg(taskId, holderType, null, 137421774114323L);
            if (swordReturn.isSupported) {
                return;
            }
        }
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            resolver.delete(FileHolderColumns.holderItemUri,
                    "fileid =? AND holdertype =?", new String[] {taskId + "", holderType + ""});
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    /**
     * 按文件id与holder类型批量删除
     */
    public static void deleteHoldersInBatch(final long[] taskIds, final int taskType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy2Arg(taskIds, taskType, null, 137426069081620L);
            if (swordReturn.isSupported) {
                return;
            }
        }
        // A null or empty array does nothing. Otherwise there is one delete per id with the shared
        // type: ids {3, 4} with type 2 give deletes on "fileid=3 AND holdertype=2" and "fileid=4
        // AND holdertype=2".
        if (taskIds != null && taskIds.length > 0) {
            ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<ContentProviderOperation>();
            for (long taskId : taskIds) {
                deleteOperations.add(ContentProviderOperation
                        .newDelete(FileHolderColumns.holderItemUri)
                        .withSelection(
                                "fileid =? AND holdertype =?",
                                new String[] {String.valueOf(taskId),
                                    String.valueOf(taskType)})
                        .build());
            }
            // The collected operations are handed to DbBatchUtil together rather than sent as
            // separate resolver deletes.
            DbBatchUtil.applyBatchDefault(AppState.getContext(), deleteOperations);
        }
    }

    /**
     * Returns the rows for one file and type, ordered by fileid. If the query throws, cursor stays
     * null and the result is an empty list, not an exception.
     */
    public static List<FileHolder> queryByFileIdAndType(long taskId, int holderType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy2Arg(taskId, holderType, null, 137460428820500L);
            if (swordReturn.isSupported) {
                return (List<FileHolder>) swordReturn.result;
            }
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            cursor = resolver.query(FileHolderColumns.holderItemUri, null,
                    "fileid =? AND holdertype =?",
                    new String[] {taskId + "", holderType + ""},
                    "fileid");
        } catch (Exception e) {
            // 查询失败时按空结果处理
        }
        return toHolderList(cursor);
    }

    /**
     * Returns all rows for one file, ordered by holdertype, with the same empty-list-on-failure
     * behaviour.
     */
    public static List<FileHolder> queryByFileId(long taskId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(taskId, null, 137456133853203L);
            if (swordReturn.isSupported) {
                return (List<FileHolder>) swordReturn.result;
            }
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            cursor = resolver.query(FileHolderColumns.holderItemUri, null,
                    "fileid =?", new String[] {taskId + ""},
                    "holdertype");
        } catch (Exception e) {
            // 查询失败时按空结果处理
        }
        return toHolderList(cursor);
    }

    /**
     * Finds every file attached to a holder, matching type and name the same way deleteHolder
     * does; the results are ordered by fileid.
     */
    public static List<FileHolder> queryByHolder(FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(holder, null, 137443248951312L);
            if (swordReturn.isSupported) {
                return (List<FileHolder>) swordReturn.result;
            }
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            cursor = resolver.query(FileHolderColumns.holderItemUri, null,
                    "holdertype =?  AND holdername=?",
                    new String[] {String.valueOf(holder.getFileType()), holder.getPath()},
                    "fileid");
        } catch (Exception e) {
            // 查询失败时按空结果处理
        }
        return toHolderList(cursor);
    }

    /**
     * Returns every row of one holder type, ordered by fileid.
     */
    public static List<FileHolder> queryByHolderType(int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(type, null, 137447543918609L);
            if (swordReturn.isSupported) {
                return (List<FileHolder>) swordReturn.result;
            }
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            cursor = resolver.query(FileHolderColumns.holderItemUri, null,
                    "holdertype =?", new String[] {String.valueOf(type)},
                    "fileid");
        } catch (Exception e) {
            // 查询失败时按空结果处理
        }
        return toHolderList(cursor);
    }

    /**
     * Every query path converges here, and it always reads without the exclusion filter.
     */
    private static List<FileHolder> toHolderList(Cursor cursor) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(cursor, null, 137477608690192L);
            if (swordReturn.isSupported) {
                return (List<FileHolder>) swordReturn.result;
            }
        }
        return readHolders(cursor, false);
    }

    /**
     * 读取cursor中的全部记录，读取结束后关闭cursor
     *
     * @param filterExcluded 是否跳过排除列表中的路径
     */
    private static List<FileHolder> readHolders(Cursor cursor, boolean filterExcluded) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy2Arg(cursor, filterExcluded, null,
                    137481903657489L);
            if (swordReturn.isSupported) {
                return (List<FileHolder>) swordReturn.result;
            }
        }
        // Starts empty and is returned as-is for a null cursor, so callers always get a list.
        List<FileHolder> holders = new ArrayList<FileHolder>();
        try {
            if (cursor != null) {
                // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop body
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // With filterExcluded true, rows whose "filepath" value
                    // FileUtil.isExcludedPath rejects are skipped. With false, the only value
                    // passed in this class, every row is read.
                    if (!filterExcluded || !FileUtil.isExcludedPath(cursor.getString(cursor
                            .getColumnIndexOrThrow("filepath")))) {
                        FileHolder holder = new FileHolder();
                        // getColumnIndexOrThrow throws for a missing column, which ends the loop
                        // through the catch below.
                        holder.setTaskId(cursor.getLong(cursor
                                .getColumnIndexOrThrow("fileid")));
                        holder.setFileType(cursor.getInt(cursor
                                .getColumnIndexOrThrow("holdertype")));
                        holder.setPath(cursor.getString(cursor
                                .getColumnIndexOrThrow("holdername")));
                        holders.add(holder);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // 读取失败时返回已读取的部分
        } finally {
            // Closing in finally releases the cursor after a full read and after an early exit
            // alike, so callers never close it themselves.
            CursorUtils.close(cursor);
        }
        return holders;
    }

    /**
     * Unlike the other queries, null or empty input returns null rather than an empty list, so
     * callers must check for null. Results are ordered by holdertype.
     */
    public static List<FileHolder> queryByFileIds(List<Long> fileIds) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy1Arg(fileIds, null, 137451838885906L);
            if (swordReturn.isSupported) {
                return (List<FileHolder>) swordReturn.result;
            }
        }
        if (fileIds != null && fileIds.size() > 0) {
            // Builds the same "fileid in (...)" list as deleteByFileIds, for example [7, 8]
            // becomes "fileid in (7,8)", with no selection arguments.
            StringBuffer sb = new StringBuffer();
            sb.append("fileid").append(" in (");
            for (int i = 0; i < fileIds.size(); i++) {
                sb.append(fileIds.get(i)).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            Cursor cursor = null;
            try {
                ContentResolver resolver = AppState.getContext().getContentResolver();
                cursor = resolver.query(FileHolderColumns.holderItemUri, null, sb.toString(),
                        null,
                        "holdertype");
            } catch (Exception e) {
                // 查询失败时按空结果处理
            }
            return toHolderList(cursor);
        }
        return null;
    }

    /**
     * 插入单条FileHolder记录
     *
     * @return 新记录的id，失败时返回-1
     */
    public static long insertHolder(long taskId, String taskName, int holderType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordReturn = SwordProxy.proxy3Arg(taskId, taskName, holderType, null,
                    137361644571157L);
            if (swordReturn.isSupported) {
                return ((Long) swordReturn.result).longValue();
            }
        }
        // Uses the same three columns as the batch inserts, with taskName stored as holdername.
        ContentValues values = new ContentValues();
        values.put("fileid", taskId);
        values.put("holdername", taskName);
        values.put("holdertype", holderType);
        Uri localUri = null;
        try {
            ContentResolver resolver = AppState.getContext().getContentResolver();
            localUri = resolver.insert(FileHolderColumns.holderItemUri, values);
        } catch (SQLiteException | IllegalArgumentException e) {
            KGLog.reportError(e);
        }
        // parseId reads the number at the end of the returned URI as the new row's id. The value
        // stays -1 when the insert threw or the provider returned null.
        long localAlbumId = -1;
        if (localUri != null) {
            localAlbumId = ContentUris.parseId(localUri);
        }
        return localAlbumId;
    }
}
