/*
 * Reads and writes rows of the file table through the app's content resolver, turning KGFile
 * objects into ContentValues and turning cursors back into KGFile objects. Inserts go through
 * buildContentValues and partial record updates through buildUpdateValues, while most reads hand
 * their cursor to cursorToFiles, which closes it. Optional columns such as the guess-you-like
 * fields, extra_info, music_link_source, channel_id and mgg_hash are checked against the live
 * schema, and the answers are kept in static Boolean caches. Those caches decide which columns are
 * written, which go into the cached projection and which are read back. Large inserts and user-key
 * lookups are cut into batches of at most 100 by splitIntoBatches. Many single-row writers notify
 * observers of a URI built from the file id when exactly one row changed.
 */
package com.zaltatro.common.filemanager.dao;

import app.AppState;
import config.switches.PlayConfigUtil;
import app.database.DbTableUtils;
import download.db.FileHolderDao;
import app.filedb.FileContract;
import app.filedb.FileHolderColumns;
import app.filetask.FileHolderType;
import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.framework.database.DatabaseHelperV7;
import com.zaltatro.framework.setting.operator.LMFileLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.IntRange;

/**
 * Every method is static, and all shared state is the group of lazily filled static caches below.
 * No locking guards those caches, so two threads may both run the schema check, and they will
 * store the same answer.
 */
public class KGFileDao {

    /**
     * Fixed columns that every projection starts with. The spellings "pinying", "lastmotifytime"
     * and "is_form_yueku" are the real column names, so they must not be corrected in this array,
     * in cursorToFiles or in buildContentValues.
     */
    private static final String[] baseColumns = {"fileid", "fileuserkey", "filehash", "filesize", "extname", "filepath", "parentpath", "source", "musicname", "musichash", "qualitytype", "bitrate", "classid", "duration", "singer", "songname", "albumname", "downloadurl", "file_pinying_name", "file_pinying_name_simple", "file_digit_name", "file_digit_name_simple", "singer_pinying_name", "singer_pinying_name_simple", "singer_digit_name", "singer_digit_name_simple", "song_pinying_name", "song_pinying_name_simple", "song_digit_name", "song_digit_name_simple", "addedtime", "lastmotifytime", "author_id", "thumbnail", "mix_id", "mimetype", "is_form_yueku"};
    private static final String[] fileIdAndPathColumns = {"fileid", "filepath"};
    private static final String[] matchColumns = {"fileid", "mix_id", "qualitytype", "filehash", "songname", "fileuserkey"};
    private static final String[] simpleColumns = {"fileid", "mix_id", "filesize", "musichash", "songname", "fileuserkey", "duration", "filepath", "singer", "qualitytype"};
    private static final String[] summaryColumns = {"fileid", "filepath", "extname", "qualitytype", "filesize", "musicname", "classid", "musichash", "mix_id"};
    /**
     * Shared zero-capacity list returned by resolveFiles and queryFilesByUserKeys for null or
     * empty input. A caller that adds to it would change every later empty result.
     */
    private static final ArrayList<KGFile> emptyFiles = new ArrayList<>(0);
    /**
     * Built once by getProjection from baseColumns plus whichever optional columns the schema
     * check found, then reused for the life of the process.
     */
    private static String[] cachedProjection = null;
    /**
     * Null means the column has not been checked yet. After the first check each of these caches
     * holds a fixed answer, except the mgg_hash one, which is checked again while it is false.
     */
    private static Boolean markColumnCache = null;
    private static Boolean biStringColumnCache = null;
    private static Boolean extraInfoColumnCache = null;
    private static Boolean musicLinkSourceColumnCache = null;
    private static Boolean channelIdColumnCache = null;
    private static final String[] downloadStateColumns = {"fileid", "downloadstate"};
    private static final String[] holderTypeColumns = {"fileid", "holdertype"};
    private static Boolean mggHashColumnCache = null;

    /**
     * Callback that picks one KGFile when a lookup matches several rows. getFileByUserKey and
     * getFileByQuality pass it every matching row in fileid order.
     */
    public interface FileFilterOne {
        KGFile choose(Collection<KGFile> collection);
    }

    private static boolean hasChannelIdColumn() {
        // When switches2 is set and SwordProxy reports the call as supported, the proxy's result
        // is returned and the rest of the body is skipped. The same guard opens every method in
        // this class.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 137507673461271L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The column check runs on the readable database only on the first call, and later calls
        // return the cached Boolean.
        if (channelIdColumnCache == null) {
            channelIdColumnCache = Boolean.valueOf(DbTableUtils.hasColumn(DatabaseHelperV7.getInstance(AppState.getContext()).getReadableDatabase(), "file", "channel_id"));
        }
        return channelIdColumnCache.booleanValue();
    }

    private static boolean hasExtraInfoColumn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 137499083526677L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (extraInfoColumnCache == null) {
            extraInfoColumnCache = Boolean.valueOf(DbTableUtils.hasColumn(DatabaseHelperV7.getInstance(AppState.getContext()).getReadableDatabase(), "file", "extra_info"));
        }
        return extraInfoColumnCache.booleanValue();
    }

    private static boolean hasBiStringColumn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 137494788559380L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (biStringColumnCache == null) {
            biStringColumnCache = Boolean.valueOf(DbTableUtils.hasColumn(DatabaseHelperV7.getInstance(AppState.getContext()).getReadableDatabase(), "file", "guess_you_like_bi_string"));
        }
        return biStringColumnCache.booleanValue();
    }

    private static boolean hasMarkColumn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 137490493592083L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (markColumnCache == null) {
            markColumnCache = Boolean.valueOf(DbTableUtils.hasColumn(DatabaseHelperV7.getInstance(AppState.getContext()).getReadableDatabase(), "file", "guess_you_like_mark"));
        }
        return markColumnCache.booleanValue();
    }

    /**
     * Public, unlike the other column checks, so code outside this class can test for mgg_hash
     * before relying on it.
     */
    public static boolean hasMggHashColumn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 137511968429072L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A false answer is not treated as final. Until the column is found, every call queries
        // the schema again. Once it reports true, the cached value is used from then on.
        if (mggHashColumnCache == null || !mggHashColumnCache.booleanValue()) {
            mggHashColumnCache = Boolean.valueOf(DbTableUtils.hasColumn(DatabaseHelperV7.getInstance(AppState.getContext()).getReadableDatabase(), "file", "mgg_hash"));
        }
        return mggHashColumnCache.booleanValue();
    }

    private static boolean hasMusicLinkSourceColumn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 137503378493974L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (musicLinkSourceColumnCache == null) {
            musicLinkSourceColumnCache = Boolean.valueOf(DbTableUtils.hasColumn(DatabaseHelperV7.getInstance(AppState.getContext()).getReadableDatabase(), "file", "music_link_source"));
        }
        return musicLinkSourceColumnCache.booleanValue();
    }

    /**
     * Writes the file's names, their pinyin and digit variants, the parent path, thumbnail, album
     * and mix id onto the row with the matching fileid. Returns false when the file is null, when
     * its id is -1, or when no row changed.
     */
    public static boolean updateFileInfo(KGFile file) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(file, null, 137868450719763L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // An id of -1 marks a KGFile that has no stored row, so there is nothing to update.
        if (file == null || file.getFileId() == -1) {
            return false;
        }
        ContentValues values = new ContentValues();
        // Unlike buildUpdateValues, this method writes every field unconditionally, so a null or
        // empty getter here overwrites the stored value.
        values.put("singer", file.getSinger());
        values.put("songname", file.getSongName());
        values.put("musicname", file.getMusicName());
        values.put("file_pinying_name", file.getFilePinyinName());
        values.put("file_pinying_name_simple", file.getFilePinyinNameSimple());
        values.put("file_digit_name", file.getFileDigitName());
        values.put("file_digit_name_simple", file.getFileDigitNameSimple());
        values.put("singer_pinying_name", file.getSingerPinyinName());
        values.put("singer_pinying_name_simple", file.getSingerPinyinNameSimple());
        values.put("singer_digit_name", file.getSingerDigitName());
        values.put("singer_digit_name_simple", file.getSingerDigitNameSimple());
        values.put("song_pinying_name", file.getSongPinyinName());
        values.put("song_pinying_name_simple", file.getSongPinyinNameSimple());
        values.put("song_digit_name", file.getSongDigitName());
        values.put("song_digit_name_simple", file.getSongDigitNameSimple());
        // The parent path is derived from the current file path, so it is stored again each time
        // the names are updated.
        values.put("parentpath", FileUtil.getParentPath(file.getFilePath()));
        values.put("thumbnail", file.getThumbnail());
        values.put("albumname", file.getAlbumName());
        putMixId(values, file.getMixId());
        try {
            int count = AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "fileid =?", new String[]{"" + file.getFileId()});
            // Observers are told only when exactly one row changed. The URI has the file id
            // appended, then the segment 2 appended after it. The return value still counts any
            // positive number of rows as success.
            if (count == 1) {
                AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, file.getFileId()), 2), null);
            }
            return count > 0;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * Stores a new path for one row after passing it through resolveFilePath. Returns true only
     * when exactly one row changed, and only then sends the change notification.
     */
    public static boolean updateFilePath(@IntRange(from = 0) long id, String filePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(id, filePath, null, 137846975882774L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            ContentValues values = new ContentValues();
            // A relative "Download/..." path is made absolute here before it is stored. For
            // example, "Download/a.mp3" becomes the external storage root, then "/", then
            // "Download/a.mp3".
            values.put("filepath", resolveFilePath(filePath));
            int count = AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "fileid =?", new String[]{"" + id});
            if (count != 1) {
                return false;
            }
            AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, id), 2), null);
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * Returns a cursor over files joined to file_holder for one holder type and holder name,
     * optionally leaving out some fileuserkey values. Returns null when the query throws, and the
     * caller must close a non-null cursor.
     */
    private static Cursor queryHolderFiles(int holderType, String holderName, String projectionString, String[] excludeUserKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(holderType, holderName, projectionString, excludeUserKey, null, 137713831894551L);
            if (result.isSupported) {
                return (Cursor) result.result;
            }
        }
        Cursor cursor = null;
        Uri uri = FileHolderColumns.profileHolderUri;
        // projectionString is placed straight into the SQL text. A null or empty value selects
        // every column of the join.
        String projection = TextUtils.isEmpty(projectionString) ? "*" : projectionString;
        // The selection argument carries a complete SELECT statement sent to profileHolderUri, and
        // the projection argument of the query is left null.
        String selection = "SELECT " + projection + " FROM file LEFT JOIN file_holder ON file.fileid = file_holder.fileid WHERE file_holder.holdertype = ? AND file_holder.holdername = ?";
        String[] selectionArgs;
        // Slots 0 and 1 of the argument array are always the holder type and holder name, so the
        // excluded keys are placed from index 2. For example, excluding {"a","b"} appends " AND
        // file.fileuserkey not in (?,?)" and gives the arguments [type, name, "a", "b"].
        if (excludeUserKey == null || excludeUserKey.length <= 0) {
            selectionArgs = new String[2];
        } else {
            // The array is sized at two more than the number of excluded keys, so each excluded
            // key gets its own placeholder.
            selectionArgs = new String[excludeUserKey.length + 2];
            StringBuilder sb = new StringBuilder();
            sb.append(selection);
            sb.append(" AND file.fileuserkey not in (");
            for (int i = 0; i < excludeUserKey.length; i++) {
                selectionArgs[i + 2] = excludeUserKey[i];
                if (i == 0) {
                    sb.append("?");
                } else {
                    sb.append(",?");
                }
            }
            sb.append(")");
            selection = sb.toString();
        }
        selectionArgs[0] = String.valueOf(holderType);
        selectionArgs[1] = holderName;
        try {
            cursor = AppState.getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
        } catch (Exception e) {
        }
        return cursor;
    }

    // Splits total into at most 100-sized batches, each entry being {offset, count}.
    private static int[][] splitIntoBatches(int total) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(total, null, 137542033200151L);
            if (result.isSupported) {
                return (int[][]) result.result;
            }
        }
        // A zero or negative total gives no batches, so callers that loop over the result do
        // nothing.
        if (total <= 0) {
            return new int[0][];
        }
        // Uses the smallest number of batches of at most 100. For example, 250 gives (250+99)/100
        // = 3 batches.
        int batchNum = (total + 99) / 100;
        // The size is rounded up so that the batches are as even as possible. For 250 with 3
        // batches, (250+2)/3 = 84.
        int batchSize = (total + batchNum - 1) / batchNum;
        int[][] result = new int[batchNum][];
        int remaining = total;
        for (int i = 0; i < batchNum; i++) {
            int rest;
            // Every batch takes batchSize items except the last, which takes whatever is left.
            // This is why i*batchSize is a correct offset. Tracing 250 gives {0,84}, {84,84} and
            // {168,82}, which adds up to 250.
            if (remaining <= batchSize) {
                rest = 0;
            } else {
                rest = remaining - batchSize;
                remaining = batchSize;
            }
            result[i] = new int[]{i * batchSize, remaining};
            remaining = rest;
        }
        return result;
    }

    /**
     * Returns the number of rows updated. An empty or null extension returns 0 without touching
     * the database, and a failure is reported and also gives 0. No change notification is sent.
     */
    public static int updateExtName(@IntRange(from = 0) long id, String extName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(id, extName, null, 137765371503123L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (TextUtils.isEmpty(extName)) {
            return 0;
        }
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("extname", extName);
            result = AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "fileid =?", new String[]{"" + id});
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return result;
    }

    /**
     * Matches rows by their current filehash rather than by fileid, so every row carrying oldHash
     * receives newHash. The new hash is stored exactly as given, with no lowercasing. No change
     * notification is sent, and the row count is only logged when debug logging is on.
     */
    public static void updateFileHash(String oldHash, String newHash) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(oldHash, newHash, null, 137808321176597L).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("filehash", newHash);
            int result = AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "filehash = ?", new String[]{oldHash});
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("KGFILEDAO", "mgg_update_updateFileHash old: " + oldHash + "  new: " + newHash + "   result:" + result);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Always puts mix_id, even when it is 0, and logs the value each time. Both updateFileInfo and
     * buildUpdateValues therefore always overwrite the stored mix id.
     */
    public static void putMixId(ContentValues values, long mixId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(values, mixId, null, 137941465164820L).isSupported) {
            return;
        }
        values.put("mix_id", Long.valueOf(mixId));
        LMFileLog.logInfo("DBFile", "updateFileMixIdAndLog() mixId: " + mixId);
    }

    /**
     * Updates the path, resolved through resolveFilePath, and also the extension when one is
     * given. An empty path returns 0 and leaves the row alone. Returns the updated row count, or 0
     * on failure, and sends no notification.
     */
    public static int updateFilePathAndExt(@IntRange(from = 0) long id, String filePath, String extName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(id, filePath, extName, null, 137761076535826L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        int result;
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("filepath", resolveFilePath(filePath));
            if (!TextUtils.isEmpty(extName)) {
                values.put("extname", extName);
            }
            result = AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "fileid =?", new String[]{"" + id});
        } catch (Exception e) {
            DebugLog.reportError(e);
            result = 0;
        }
        return result;
    }

    /**
     * Stores the resolved path together with the given size, even when the size is zero or
     * negative. Returns true and notifies observers only when exactly one row changed. An empty
     * path returns false.
     */
    public static boolean updateFilePathAndSize(@IntRange(from = Long.MIN_VALUE) long id, String filePath, @IntRange(from = Long.MIN_VALUE) long fileSize) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(id, filePath, fileSize, null, 137769666470420L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("filepath", resolveFilePath(filePath));
            values.put("filesize", Long.valueOf(fileSize));
            int count = AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "fileid =?", new String[]{"" + id});
            if (count != 1) {
                return false;
            }
            AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, id), 2), null);
            return true;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
    }

    /**
     * Unlike updateFilePath, this method stores the path exactly as given, without
     * resolveFilePath, so a relative "Download/..." path stays relative. An empty path is ignored,
     * and failures are only reported.
     */
    public static void setFilePath(long fileId, String filePath) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(fileId, filePath, null, 137756781568529L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("filepath", filePath);
            int count = AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "fileid =?", new String[]{"" + fileId});
            if (count == 1) {
                AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, fileId), 2), null);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Builds one update operation for each map entry, keyed by the map key as the fileid, and
     * applies them together as one batch on the authority of the file URI. Returns true once the
     * batch call returns, even if some selections matched no row.
     */
    public static boolean batchUpdateFilePaths(Map<Long, KGFile> map) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(map, null, 137851270850071L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (map == null || map.isEmpty()) {
            return false;
        }
        try {
            ArrayList<ContentProviderOperation> updateOperations = new ArrayList<>();
            for (Map.Entry<Long, KGFile> entry : map.entrySet()) {
                ContentValues contentValues = new ContentValues();
                // A null KGFile value throws at this point. The catch below reports it and returns
                // false, and no batch is applied.
                contentValues.put("filepath", entry.getValue().getFilePath());
                // The fileid is put directly into the selection text. The key is a Long, so only
                // digits, or "null" for a null key, can appear there.
                updateOperations.add(ContentProviderOperation.newUpdate(FileContract.fileUri).withValues(contentValues).withSelection("fileid=" + String.valueOf(entry.getKey()), null).build());
            }
            ContentProviderResult[] result = AppState.getContext().getContentResolver().applyBatch(FileContract.fileUri.getAuthority(), updateOperations);
            if (result != null) {
                // Observers are notified only for results that carry a URI, with the segment 2
                // appended to that URI.
                for (ContentProviderResult r : result) {
                    if (r != null && r.uri != null) {
                        AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(r.uri, 2), null);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
            return false;
        }
        return true;
    }

    /**
     * Only a positive size is written. For zero or negative, the ContentValues stays empty, so no
     * update is issued and the stored size is kept.
     */
    public static void updateFileSize(long id, long fileSize) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(id, fileSize, null, 137834090980883L).isSupported) {
            return;
        }
        ContentValues cv = new ContentValues();
        if (fileSize > 0) {
            cv.put("filesize", Long.valueOf(fileSize));
        }
        if (cv.size() != 0) {
            try {
                int count = AppState.getContext().getContentResolver().update(FileContract.fileUri, cv, "fileid =?", new String[]{"" + id});
                if (count == 1) {
                    AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, id), 2), null);
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * Stores the MGG hash in lowercase for one row and returns the updated row count. Null or
     * empty input clears the column to "" instead of skipping it, so the values are never empty
     * and the update always runs.
     */
    public static int updateMggHash(long id, String mggHash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(id, mggHash, null, 137829796013586L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int count = 0;
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mggHash)) {
            cv.put("mgg_hash", mggHash.toLowerCase());
        } else {
            cv.put("mgg_hash", "");
        }
        if (cv.size() != 0) {
            try {
                int count2 = AppState.getContext().getContentResolver().update(FileContract.fileUri, cv, "fileid =?", new String[]{"" + id});
                if (count2 == 1) {
                    AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, id), 2), null);
                }
                count = count2;
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
        return count;
    }

    /**
     * Partial update of one row: buildUpdateValues leaves out empty fields, so stored values
     * survive wherever the KGFile has no data. Rows with id -1 and null files are ignored.
     */
    public static void updateFileRecord(KGFile file) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(file, null, 137859860785169L).isSupported) {
            return;
        }
        if (file != null && file.getFileId() != -1) {
            ContentValues values = buildUpdateValues(file);
            try {
                int count = AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "fileid =?", new String[]{"" + file.getFileId()});
                if (count == 1) {
                    AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, file.getFileId()), 2), null);
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * Sends one separate update per file, not a batch, each writing music_link_source, source and
     * channel_id. The loop sits inside the try, so an exception on one file stops the files after
     * it, and the failure is only reported.
     */
    public static void updateMusicLinkSources(KGFile[] files) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(files, null, 137842680915477L).isSupported) {
            return;
        }
        if (files != null) {
            try {
                for (KGFile file : files) {
                    // Entries that are null or have a negative file id (never stored) are skipped.
                    if (file != null && file.getFileId() >= 0) {
                        ContentValues values = new ContentValues();
                        values.put("music_link_source", Integer.valueOf(file.getMusicLinkSource()));
                        values.put("source", file.getSource());
                        values.put("channel_id", file.getChannelId());
                        // mgg_hash is written only when it is non-empty, and then in lowercase, so
                        // an empty value here never clears a stored hash.
                        if (!TextUtils.isEmpty(file.getMggHash())) {
                            values.put("mgg_hash", file.getMggHash().toLowerCase());
                        }
                        AppState.getContext().getContentResolver().update(FileContract.fileUri, values, "fileid = " + file.getFileId(), null);
                    }
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * Updates only the details that carry real values and returns the updated row count, or 0 on
     * failure. Strings must be non-empty, and hashes and keys are lowercased. Numbers must be
     * positive. mgg_hash is the exception: it is always written, and empty input clears it to "".
     */
    public static int updateFileDetails(long id, int bitRate, long duration, long fileSize, String extName, String fileHash, String fileUserKey, String mggHash, int qualityType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{id, bitRate, duration, fileSize, extName, fileHash, fileUserKey, mggHash, qualityType}, null, 137825501046289L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int count = 0;
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(extName)) {
            cv.put("extname", extName);
        }
        if (!TextUtils.isEmpty(fileHash)) {
            cv.put("filehash", fileHash.toLowerCase());
        }
        if (!TextUtils.isEmpty(fileUserKey)) {
            cv.put("fileuserkey", fileUserKey.toLowerCase());
        }
        if (TextUtils.isEmpty(mggHash)) {
            cv.put("mgg_hash", "");
        } else {
            cv.put("mgg_hash", mggHash.toLowerCase());
        }
        if (bitRate > 0) {
            cv.put("bitrate", Integer.valueOf(bitRate));
        }
        if (duration > 0) {
            cv.put("duration", Long.valueOf(duration));
        }
        if (fileSize > 0) {
            cv.put("filesize", Long.valueOf(fileSize));
        }
        // Quality type is written only when it is positive and the PlayServerDegrade flag is
        // allowed by PlayConfigUtil. Otherwise the stored quality stays unchanged.
        if (qualityType > 0 && PlayConfigUtil.INSTANCE.isFlagAllowed("PlayServerDegrade")) {
            cv.put("qualitytype", Integer.valueOf(qualityType));
        }
        // Because mgg_hash is always present, the values are never empty, so this check always
        // passes and the update always runs.
        if (cv.size() != 0) {
            try {
                int count2 = AppState.getContext().getContentResolver().update(FileContract.fileUri, cv, "fileid =?", new String[]{"" + id});
                if (count2 == 1) {
                    AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, id), 2), null);
                }
                count = count2;
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
        return count;
    }

    /**
     * Queries the rows whose fileuserkey matches any key in the given files, using one bound "?"
     * per file. Callers keep each call to at most 100 keys through resolveFiles. A failed query
     * leaves the cursor null, and cursorToFiles then returns an empty list.
     */
    private static ArrayList<KGFile> queryFilesByUserKeys(Collection<KGFile> files) {
        Cursor c = null;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(files, null, 137610752677911L);
            if (result.isSupported) {
                return (ArrayList<KGFile>) result.result;
            }
        }
        if (files != null) {
            if (files.size() != 0) {
                StringBuilder where = new StringBuilder();
                where.append("fileuserkey").append(" IN ( ");
                ArrayList<String> selectionValues = new ArrayList<>();
                int loopId = 0;
                for (KGFile file : files) {
                    where.append("?");
                    selectionValues.add(file.getFileUserKey());
                    // A comma is added after every placeholder except the last. For example, three
                    // files give "fileuserkey IN ( ?,?,?)".
                    if (loopId < files.size() - 1) {
                        where.append(",");
                    }
                    loopId++;
                }
                where.append(")");
                try {
                    c = AppState.getContext().getContentResolver().query(FileContract.fileUri, getProjection(), where.toString(), (String[]) selectionValues.toArray(new String[0]), null);
                } catch (Exception e) {
                }
                return cursorToFiles(c);
            }
        }
        return emptyFiles;
    }

    /**
     * Inserts one batch of files and returns the number of results. The return is 0 when the batch
     * throws or returns null, and such a failure is not reported.
     */
    private static int insertBatch(KGFile[] files) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(files, null, 137563508037140L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if (files == null || files.length == 0) {
            return 0;
        }
        ArrayList<ContentProviderOperation> insertOperations = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            insertOperations.add(ContentProviderOperation.newInsert(FileContract.fileUri).withValues(buildContentValues(files[i])).build());
        }
        try {
            // The batch is applied to CommonProfile.providerAuthority, while the operations
            // themselves target FileContract.fileUri.
            ContentProviderResult[] result = AppState.getContext().getContentResolver().applyBatch(CommonProfile.providerAuthority, insertOperations);
            if (result == null) {
                return 0;
            }
            for (int i2 = 0; i2 < result.length; i2++) {
                // Each inserted row's URI gets the segment 0 appended before observers are
                // notified.
                AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(result[i2].uri, 0), null);
            }
            return result.length;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Turns a KGFile into the full set of values for an insert. Every fixed column is set, and the
     * optional columns are set only when the schema check finds them, so an older table never
     * receives an unknown column. A null file throws here.
     */
    private static ContentValues buildContentValues(KGFile file) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(file, null, 137529148298260L);
            if (result.isSupported) {
                return (ContentValues) result.result;
            }
        }
        ContentValues cv = new ContentValues();
        cv.put("musicname", file.getMusicName());
        cv.put("musichash", file.getMusicHash());
        cv.put("filehash", file.getFileHash());
        cv.put("singer", file.getSinger());
        cv.put("songname", file.getSongName());
        cv.put("albumname", file.getAlbumName());
        cv.put("mimetype", file.getMimeType());
        cv.put("fileuserkey", file.getFileUserKey());
        cv.put("qualitytype", Integer.valueOf(file.getQualityType()));
        cv.put("extname", file.getExtName());
        cv.put("filepath", file.getFilePath());
        cv.put("parentpath", FileUtil.getParentPath(file.getFilePath()));
        cv.put("source", file.getSource());
        cv.put("classid", Integer.valueOf(file.getClassId()));
        cv.put("downloadurl", file.getDownloadUrl());
        cv.put("file_pinying_name", file.getFilePinyinName());
        cv.put("file_pinying_name_simple", file.getFilePinyinNameSimple());
        cv.put("file_digit_name", file.getFileDigitName());
        cv.put("file_digit_name_simple", file.getFileDigitNameSimple());
        cv.put("singer_pinying_name", file.getSingerPinyinName());
        cv.put("singer_pinying_name_simple", file.getSingerPinyinNameSimple());
        cv.put("singer_digit_name", file.getSingerDigitName());
        cv.put("singer_digit_name_simple", file.getSingerDigitNameSimple());
        cv.put("song_pinying_name", file.getSongPinyinName());
        cv.put("song_pinying_name_simple", file.getSongPinyinNameSimple());
        cv.put("song_digit_name", file.getSongDigitName());
        cv.put("song_digit_name_simple", file.getSongDigitNameSimple());
        // addedtime and lastmotifytime come from two separate clock reads, so the two values can
        // differ by a millisecond or so.
        cv.put("addedtime", Long.valueOf(System.currentTimeMillis()));
        cv.put("duration", Long.valueOf(file.getDuration()));
        cv.put("filesize", Long.valueOf(file.getFileSize()));
        cv.put("lastmotifytime", Long.valueOf(System.currentTimeMillis()));
        cv.put("author_id", Integer.valueOf(file.getAuthorId()));
        cv.put("is_form_yueku", Integer.valueOf(file.isFromYueku() ? 1 : 0));
        cv.put("thumbnail", file.getThumbnail());
        cv.put("mix_id", Long.valueOf(file.getMixId()));
        if (hasMarkColumn()) {
            cv.put("guess_you_like_mark", Integer.valueOf(file.getGuessYouLikeMark()));
        }
        if (hasBiStringColumn()) {
            cv.put("guess_you_like_bi_string", file.getGuessYouLikeBiString());
        }
        if (hasMusicLinkSourceColumn()) {
            cv.put("music_link_source", Integer.valueOf(file.getMusicLinkSource()));
        }
        if (hasChannelIdColumn()) {
            cv.put("channel_id", file.getChannelId());
        }
        // mgg_hash is stored as given, without the lowercasing that the update methods apply.
        if (!hasMggHashColumn()) {
            return cv;
        }
        cv.put("mgg_hash", file.getMggHash());
        return cv;
    }

    /**
     * Splits the array with splitIntoBatches, copies each range into a new array and inserts it
     * through insertBatch. Returns the total of the per-batch counts. For example, 250 files give
     * three batches of 84, 84 and 82. A failed batch adds 0, and the later batches still run.
     */
    public static int insertFilesInChunks(KGFile[] files) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(files, null, 137546328167952L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int size = 0;
        if (files == null || files.length == 0) {
            return 0;
        }
        // Each batch entry is {offset, count}. The copy below reads files[offset] through
        // files[offset+count-1].
        for (int[] batch : splitIntoBatches(files.length)) {
            KGFile[] subFiles = new KGFile[batch[1]];
            int j = batch[0];
            int i = 0;
            while (i < subFiles.length) {
                subFiles[i] = files[j];
                i++;
                j++;
            }
            size += insertBatch(subFiles);
        }
        return size;
    }

    /**
     * Inserts all files in one bulkInsert call, without batching and without change notifications.
     * Returns the count reported by the resolver. Only IllegalArgumentException is caught, and it
     * gives 0.
     */
    public static int bulkInsertFiles(KGFile[] files) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(files, null, 137550623135249L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (files == null || files.length == 0) {
            return 0;
        }
        ContentValues[] cvs = new ContentValues[files.length];
        for (int i = 0; i < files.length; i++) {
            cvs[i] = buildContentValues(files[i]);
        }
        try {
            return AppState.getContext().getContentResolver().bulkInsert(FileContract.fileUri, cvs);
        } catch (IllegalArgumentException e) {
            DebugLog.reportError(e);
            return 0;
        }
    }

    /**
     * Deletes one row by id and returns the count, or 0 on failure. The notification URI is the
     * file id with the segment 1 appended, and it is sent only when something was deleted. The log
     * entry is written whether or not a row existed.
     */
    public static int deleteById2(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileId, null, 137567803004437L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        try {
            int count = AppState.getContext().getContentResolver().delete(FileContract.fileUri, "fileid =?", new String[]{"" + fileId});
            if (count > 0) {
                AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, fileId), 1), null);
            }
            LMFileLog.logInfo("DBFile", "deleteById() fileid: " + fileId);
            return count;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return 0;
        }
    }

    /**
     * Returns -1 both for a null or empty id array and for a failed delete, so -1 differs from 0,
     * which means the delete ran but removed nothing.
     */
    public static int deleteByIds2(long[] fileIds) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileIds, null, 137572097971734L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (fileIds == null || fileIds.length == 0) {
            return -1;
        }
        StringBuffer where = new StringBuffer();
        where.append("fileid").append(" in (");
        // A comma is added after each id, then the last one is removed. For example, {5,9} becomes
        // "fileid in (5,9,", which is trimmed to "fileid in (5,9)".
        for (int i = 0; i < fileIds.length; i++) {
            where.append(fileIds[i]).append(",");
        }
        where.deleteCharAt(where.length() - 1);
        where.append(")");
        try {
            int count = AppState.getContext().getContentResolver().delete(FileContract.fileUri, where.toString(), null);
            // When anything was deleted, each requested id is notified, including ids that had no
            // row.
            if (count > 0) {
                for (int i2 = 0; i2 < fileIds.length; i2++) {
                    AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileContract.fileUri, fileIds[i2]), 1), null);
                }
            }
            LMFileLog.logInfo("DBFile", "deleteByIds() where: " + where.toString());
            return count;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return -1;
        }
    }

    /**
     * Only paths starting with "Download/" are made absolute under the external storage root. Null
     * paths, absolute paths and any other relative paths are returned unchanged.
     */
    private static String resolveFilePath(String filePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(filePath, null, 137773961437717L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (filePath == null || !filePath.startsWith("Download/")) {
            return filePath;
        }
        return Environment.getExternalStorageDirectory().toString() + "/" + filePath;
    }

    /**
     * Returns an array parallel to the input, where slot i holds the stored row chosen for
     * files[i] by fileuserkey, or null. Null is also returned for a null or empty input array.
     */
    public static KGFile[] resolveFilesByUserKey(KGFile[] files) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(files, null, 137554918102546L);
            if (proxyResult.isSupported) {
                return (KGFile[]) proxyResult.result;
            }
        }
        if (files == null || files.length == 0) {
            return null;
        }
        // All user keys are looked up at once through resolveFiles. When that finds nothing, every
        // slot of the result stays null.
        List<KGFile> stmp = resolveFiles(Arrays.asList(files));
        KGFile[] result = new KGFile[files.length];
        if (!CollectionUtils.isEmpty(stmp)) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] == null) {
                    result[i] = null;
                } else {
                    // Each input is compared with every fetched row, so the work grows with inputs
                    // times rows. Several rows can share one user key, and they all become
                    // candidates.
                    List<KGFile> candidates = new ArrayList<>();
                    for (KGFile rf : stmp) {
                        if (rf != null && TextUtils.equals(rf.getFileUserKey(), files[i].getFileUserKey())) {
                            candidates.add(rf);
                        }
                    }
                    if (!CollectionUtils.isEmpty(candidates)) {
                        // The preferred-file filter depends on whether the input uses encrypted
                        // download. When create returns null, the first candidate in query order
                        // is used.
                        FileManager.PreferredFileFilter f = FileManager.PreferredFileFilter.create(files[i].isUseEncryptDownload());
                        if (f == null) {
                            result[i] = candidates.get(0);
                        } else {
                            result[i] = f.choose(candidates);
                        }
                    } else {
                        result[i] = null;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks up one row by id with the cached projection. Returns null when nothing matches or the
     * query fails, since a null cursor gives an empty list.
     */
    public static KGFile getFileById(long fileId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fileId, null, 137696652025363L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        Cursor c = null;
        try {
            c = AppState.getContext().getContentResolver().query(FileContract.fileUri, getProjection(), "fileid =?", new String[]{"" + fileId}, "fileid");
        } catch (Exception e) {
        }
        List<KGFile> files = cursorToFiles(c);
        if (files == null || files.size() <= 0) {
            return null;
        }
        return files.get(0);
    }

    /**
     * Returns the rows held under the given holder type whose class id is not 21, narrowed by the
     * mix id or music hash condition from KGSystemUtil.checkMixIdHash. The full SELECT is sent as
     * the selection on profileHolderUri, as in queryHolderFiles.
     */
    public static List<KGFile> getFilesExcludingClass21(long mixId, String musicHash, int holderType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(mixId, musicHash, holderType, null, 137748191633431L);
            if (result.isSupported) {
                return (List<KGFile>) result.result;
            }
        }
        // The condition is built with table-qualified names because the query joins file and
        // file_holder.
        String musicHashFilter = " and " + KGSystemUtil.checkMixIdHash("file.mix_id", mixId, "file.musichash", musicHash);
        Cursor c = null;
        try {
            c = AppState.getContext().getContentResolver().query(FileHolderColumns.profileHolderUri, null, "SELECT * FROM file LEFT JOIN file_holder ON file.fileid = file_holder.fileid WHERE file_holder.holdertype = ? AND file.classid != ?" + musicHashFilter, new String[]{"" + holderType, "21"}, null);
        } catch (Exception e) {
        }
        return cursorToFiles(c);
    }

    /**
     * Returns null when the query throws or no row has this user key. Otherwise it returns the
     * filter's pick from all matching rows in fileid order, or the first row when there is no
     * filter.
     */
    public static KGFile getFileByUserKey(String fileUserKey, FileFilterOne filter) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fileUserKey, filter, null, 137602162743317L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        Cursor c;
        try {
            c = AppState.getContext().getContentResolver().query(FileContract.fileUri, getProjection(), "fileuserkey =?", new String[]{fileUserKey}, "fileid");
        } catch (Exception e) {
            return null;
        }
        List<KGFile> files = cursorToFiles(c);
        if (files == null || files.size() <= 0) {
            return null;
        }
        if (filter != null) {
            return filter.choose(files);
        }
        return files.get(0);
    }

    /**
     * Built on the first call and cached, so later changes in the column checks, such as mgg_hash
     * appearing, do not change the projection within the process.
     */
    private static String[] getProjection() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 137516263396369L);
            if (result.isSupported) {
                return (String[]) result.result;
            }
        }
        if (cachedProjection == null) {
            ArrayList<String> projectionList = new ArrayList<>(Arrays.asList(baseColumns));
            if (hasMarkColumn()) {
                projectionList.add("guess_you_like_mark");
            }
            if (hasBiStringColumn()) {
                projectionList.add("guess_you_like_bi_string");
            }
            if (hasExtraInfoColumn()) {
                projectionList.add("extra_info");
            }
            if (hasMusicLinkSourceColumn()) {
                projectionList.add("music_link_source");
            }
            if (hasChannelIdColumn()) {
                projectionList.add("channel_id");
            }
            if (hasMggHashColumn()) {
                projectionList.add("mgg_hash");
            }
            cachedProjection = (String[]) projectionList.toArray(new String[0]);
        }
        return cachedProjection;
    }

    public static List<KGFile> getFilesByMix(String musicHash, long mixId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(musicHash, mixId, null, 137636522482197L);
            if (result.isSupported) {
                return (List<KGFile>) result.result;
            }
        }
        return queryFilesByMix(musicHash, mixId, false);
    }

    /**
     * When class21 is true, only rows with class id 21 are returned, and when it is false those
     * rows are excluded. The rows must also match the mix id or hash condition. Everything is
     * built into the selection text, so no arguments are bound.
     */
    public static List<KGFile> queryFilesByMix(String musicHash, long mixId, boolean class21) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(musicHash, mixId, class21, null, 137632227514900L);
            if (result.isSupported) {
                return (List<KGFile>) result.result;
            }
        }
        String selection = "classid" + (class21 ? "=" : "!=") + 21 + " AND " + KGSystemUtil.checkMixIdHash("mix_id", mixId, "file.musichash", musicHash);
        Cursor c = null;
        try {
            c = AppState.getContext().getContentResolver().query(FileContract.fileUri, getProjection(), selection, null, "fileid");
        } catch (Exception e) {
        }
        return cursorToFiles(c);
    }

    /**
     * Matches rows with the given quality type, excluding class id 21 and narrowed by mix id or
     * hash, then lets the filter choose or takes the lowest fileid. A null projection returns
     * every column, and cursorToFiles reads them by name.
     */
    public static KGFile getFileByQuality(String musicHash, long mixId, int quality, FileFilterOne filter) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(musicHash, mixId, quality, filter, null, 137623637580306L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        String musicHashFilter = " and " + KGSystemUtil.checkMixIdHash("file.mix_id", mixId, "file.musichash", musicHash);
        Cursor c = null;
        try {
            c = AppState.getContext().getContentResolver().query(FileContract.fileUri, null, "qualitytype =? AND classid != 21" + musicHashFilter, new String[]{"" + quality}, "fileid");
        } catch (Exception e) {
        }
        List<KGFile> files = cursorToFiles(c);
        if (files == null || files.size() <= 0) {
            return null;
        }
        if (filter != null) {
            return filter.choose(files);
        }
        return files.get(0);
    }

    /**
     * Returns null for a null or empty id array, but an empty list when the ids match no rows or
     * the query fails.
     */
    public static List<KGFile> getFilesByIds(long[] ids) {
        Cursor c = null;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ids, null, 137700946992660L);
            if (result.isSupported) {
                return (List<KGFile>) result.result;
            }
        }
        if (ids != null && ids.length != 0) {
            StringBuilder where = new StringBuilder();
            where.append("fileid").append(" in (");
            int i = 0;
            while (i < ids.length) {
                where.append(ids[i]).append(",");
                i++;
            }
            where.deleteCharAt(where.length() - 1);
            where.append(")");
            try {
                c = AppState.getContext().getContentResolver().query(FileContract.fileUri, getProjection(), where.toString(), null, "fileid");
            } catch (Exception e) {
            }
            return cursorToFiles(c);
        }
        return null;
    }

    /**
     * The prefix becomes a LIKE pattern ending in "%". Any "%" or "_" inside the prefix also acts
     * as a wildcard, and by default SQLite's LIKE ignores ASCII case.
     */
    public static List<KGFile> getFilesByPathPrefix(String prefix) {
        Cursor c = null;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(prefix, null, 137705241959957L);
            if (result.isSupported) {
                return (List<KGFile>) result.result;
            }
        }
        // Returns null without querying when ImageUrlUtils.isEmpty reports the prefix as empty.
        if (ImageUrlUtils.isEmpty(prefix)) {
            return null;
        }
        try {
            c = AppState.getContext().getContentResolver().query(FileContract.fileUri, getProjection(), "filepath LIKE ?", new String[]{prefix + "%"}, "fileid");
        } catch (Exception e) {
        }
        return cursorToFiles(c);
    }

    /**
     * Collects only file.fileid for a holder through queryHolderFiles. A failed query gives a null
     * cursor and an empty array. An exception while reading gives null, and it is reported only
     * when logging is active.
     */
    public static long[] getFileIdsByHolder(int holderType, String holderName, String[] excludeUserKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(holderType, holderName, excludeUserKey, null, 137722421829649L);
            if (result.isSupported) {
                return (long[]) result.result;
            }
        }
        ArrayList<Long> idList = new ArrayList<>();
        try {
            Cursor c = queryHolderFiles(holderType, holderName, "file.fileid", excludeUserKey);
            long[] rst;
            try {
                if (c != null) {
                    // On an empty cursor, moveToFirst leaves it after the last row, so the loop
                    // body never runs and the result is an empty array.
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        idList.add(Long.valueOf(c.getLong(c.getColumnIndexOrThrow("fileid"))));
                        c.moveToNext();
                    }
                }
                rst = new long[idList.size()];
                for (int i = 0; i < rst.length; i++) {
                    rst[i] = idList.get(i).longValue();
                }
            } finally {
                // The cursor is closed in finally on every path, including the exception path that
                // returns null.
                CursorUtils.close(c);
            }
            return rst;
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLog.reportError(e);
            }
            return null;
        }
    }

    /**
     * Builds "fileid IN (a,b,...)" with no trailing comma, because a comma is added only while
     * more ids follow. Returns an array, possibly empty, for any non-empty input, and null for a
     * null or empty array.
     */
    public static KGFile[] getFileArrayByIds(long[] ids) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ids, null, 137872745687060L);
            if (result.isSupported) {
                return (KGFile[]) result.result;
            }
        }
        if (ids == null || ids.length == 0) {
            return null;
        }
        StringBuilder selectionBuilder = new StringBuilder();
        int count = ids.length;
        selectionBuilder.append("fileid").append(" IN (");
        for (int i = 0; i < count; i++) {
            selectionBuilder.append(ids[i]);
            if (count - i > 1) {
                selectionBuilder.append(",");
            }
        }
        selectionBuilder.append(")");
        Cursor c = null;
        try {
            c = AppState.getContext().getContentResolver().query(FileContract.fileUri, null, selectionBuilder.toString(), null, "fileid");
        } catch (Exception e) {
        }
        List<KGFile> fileList = cursorToFiles(c);
        if (fileList != null) {
            return (KGFile[]) fileList.toArray(new KGFile[fileList.size()]);
        }
        return null;
    }

    /**
     * Exact path match. Returns the row with the lowest fileid, or null when none matches or the
     * query fails.
     */
    public static KGFile getFileByPath(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, null, 137885630588951L);
            if (result.isSupported) {
                return (KGFile) result.result;
            }
        }
        Cursor c = null;
        try {
            c = AppState.getContext().getContentResolver().query(FileContract.fileUri, null, "filepath=?", new String[]{path}, "fileid");
        } catch (Exception e) {
        }
        List<KGFile> files = cursorToFiles(c);
        KGFile file = null;
        if (files != null && files.size() > 0) {
            file = files.get(0);
        }
        return file;
    }

    /**
     * Turns every row into a KGFile by column name, so any projection that contains these columns
     * works. The optional columns are read only when their cache says they exist. The cursor is
     * always closed. On an exception the error is reported and the rows read so far are returned.
     * A null cursor gives an empty list, never null.
     */
    private static ArrayList<KGFile> cursorToFiles(Cursor c) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(c, null, 137864155752466L);
            if (result.isSupported) {
                return (ArrayList<KGFile>) result.result;
            }
        }
        ArrayList<KGFile> files = new ArrayList<>();
        if (c != null) {
            try {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    KGFile file = new KGFile();
                    file.setFileId(c.getLong(c.getColumnIndexOrThrow("fileid")));
                    file.setFileUserKey(c.getString(c.getColumnIndexOrThrow("fileuserkey")));
                    file.setFileHash(c.getString(c.getColumnIndexOrThrow("filehash")));
                    file.setFileSize(c.getLong(c.getColumnIndexOrThrow("filesize")));
                    file.setExtName(c.getString(c.getColumnIndexOrThrow("extname")));
                    file.setFilePath(c.getString(c.getColumnIndexOrThrow("filepath")));
                    file.setParentPath(c.getString(c.getColumnIndexOrThrow("parentpath")));
                    file.setSource(c.getString(c.getColumnIndexOrThrow("source")));
                    file.setMusicName(c.getString(c.getColumnIndexOrThrow("musicname")));
                    file.setMusicHash(c.getString(c.getColumnIndexOrThrow("musichash")));
                    file.setQualityType(c.getInt(c.getColumnIndexOrThrow("qualitytype")));
                    file.setBitrate(c.getInt(c.getColumnIndexOrThrow("bitrate")));
                    file.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
                    file.setSinger(c.getString(c.getColumnIndexOrThrow("singer")));
                    file.setSongName(c.getString(c.getColumnIndexOrThrow("songname")));
                    file.setAlbumName(c.getString(c.getColumnIndexOrThrow("albumname")));
                    file.setMimeType(c.getString(c.getColumnIndexOrThrow("mimetype")));
                    file.setDownloadUrl(c.getString(c.getColumnIndexOrThrow("downloadurl")));
                    file.setFilePinyinName(c.getString(c.getColumnIndexOrThrow("file_pinying_name")));
                    file.setSingerPinyinName(c.getString(c.getColumnIndexOrThrow("singer_pinying_name")));
                    file.setSongPinyinName(c.getString(c.getColumnIndexOrThrow("song_pinying_name")));
                    file.setFilePinyinNameSimple(c.getString(c.getColumnIndexOrThrow("file_pinying_name_simple")));
                    file.setSingerPinyinNameSimple(c.getString(c.getColumnIndexOrThrow("singer_pinying_name_simple")));
                    file.setSongPinyinNameSimple(c.getString(c.getColumnIndexOrThrow("song_pinying_name_simple")));
                    file.setFileDigitName(c.getString(c.getColumnIndexOrThrow("file_digit_name")));
                    file.setSingerDigitName(c.getString(c.getColumnIndexOrThrow("singer_digit_name")));
                    file.setSongDigitName(c.getString(c.getColumnIndexOrThrow("song_digit_name")));
                    file.setFileDigitNameSimple(c.getString(c.getColumnIndexOrThrow("file_digit_name_simple")));
                    file.setSingerDigitNameSimple(c.getString(c.getColumnIndexOrThrow("singer_digit_name_simple")));
                    file.setSongDigitNameSimple(c.getString(c.getColumnIndexOrThrow("song_digit_name_simple")));
                    file.setAddedTime(c.getString(c.getColumnIndexOrThrow("addedtime")));
                    file.setLastModifyTime(c.getString(c.getColumnIndexOrThrow("lastmotifytime")));
                    file.setClassId(c.getInt(c.getColumnIndexOrThrow("classid")));
                    file.setAuthorId(c.getInt(c.getColumnIndexOrThrow("author_id")));
                    file.setThumbnail(c.getString(c.getColumnIndexOrThrow("thumbnail")));
                    boolean fromYueku = true;
                    // Only the value 1 maps to true, and any other stored number maps to false.
                    if (c.getInt(c.getColumnIndexOrThrow("is_form_yueku")) != 1) {
                        fromYueku = false;
                    }
                    file.setFromYueku(fromYueku);
                    if (hasExtraInfoColumn()) {
                        file.setExtraInfo(c.getString(c.getColumnIndexOrThrow("extra_info")));
                    }
                    if (hasMarkColumn()) {
                        file.setGuessYouLikeMark(c.getInt(c.getColumnIndexOrThrow("guess_you_like_mark")));
                    }
                    if (hasBiStringColumn()) {
                        file.setGuessYouLikeBiString(c.getString(c.getColumnIndexOrThrow("guess_you_like_bi_string")));
                    }
                    if (hasMusicLinkSourceColumn()) {
                        file.setMusicLinkSource(c.getInt(c.getColumnIndexOrThrow("music_link_source")));
                    }
                    if (hasChannelIdColumn()) {
                        file.setChannelId(c.getString(c.getColumnIndexOrThrow("channel_id")));
                    }
                    if (hasMggHashColumn()) {
                        file.setMggHash(c.getString(c.getColumnIndexOrThrow("mgg_hash")));
                    }
                    files.add(file);
                    c.moveToNext();
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            } finally {
                c.close();
            }
        }
        return files;
    }

    public static ArrayList<KGFile> resolveFiles(Collection<KGFile> fileArray) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fileArray, null, 137606457710614L);
            if (proxyResult.isSupported) {
                return (ArrayList<KGFile>) proxyResult.result;
            }
        }
        // Null or empty input returns the shared emptyFiles list.
        if (fileArray != null) {
            if (fileArray.size() != 0) {
                ArrayList<KGFile> result = new ArrayList<>();
                Iterator<KGFile> iterator = fileArray.iterator();
                // Each batch of at most 100 files becomes one query, which keeps every IN list to
                // at most 100 placeholders. A single iterator carries on across the batches, so
                // each file is taken exactly once. For example, 150 files give two queries of 75.
                for (int[] indexRange : splitIntoBatches(fileArray.size())) {
                    ArrayList<KGFile> subFiles = new ArrayList<>();
                    for (int i = 0; i < indexRange[1] && iterator.hasNext(); i++) {
                        subFiles.add(iterator.next());
                    }
                    ArrayList<KGFile> files = queryFilesByUserKeys(subFiles);
                    if (files != null && !files.isEmpty()) {
                        // Results are appended batch by batch. When two input files in different
                        // batches share a user key, that row appears once for each of those
                        // batches.
                        result.addAll(files);
                    }
                }
                return result;
            }
        }
        return emptyFiles;
    }

    /**
     * Unlike buildContentValues, this method leaves out empty strings, so an update keeps the
     * stored values for any field the KGFile lacks. The parent path is written only together with
     * a non-empty file path.
     */
    private static ContentValues buildUpdateValues(KGFile file) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(file, null, 137838385948180L);
            if (result.isSupported) {
                return (ContentValues) result.result;
            }
        }
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(file.getFilePinyinName())) {
            cv.put("file_pinying_name", file.getFilePinyinName());
        }
        if (!TextUtils.isEmpty(file.getFilePinyinNameSimple())) {
            cv.put("file_pinying_name_simple", file.getFilePinyinNameSimple());
        }
        if (!TextUtils.isEmpty(file.getFileDigitName())) {
            cv.put("file_digit_name", file.getFileDigitName());
        }
        if (!TextUtils.isEmpty(file.getFileDigitNameSimple())) {
            cv.put("file_digit_name_simple", file.getFileDigitNameSimple());
        }
        if (!TextUtils.isEmpty(file.getFilePath())) {
            cv.put("filepath", file.getFilePath());
            cv.put("parentpath", FileUtil.getParentPath(file.getFilePath()));
        }
        if (!TextUtils.isEmpty(file.getExtName())) {
            cv.put("extname", file.getExtName());
        }
        if (!TextUtils.isEmpty(file.getMimeType())) {
            cv.put("mimetype", file.getMimeType());
        }
        if (!TextUtils.isEmpty(file.getMusicName())) {
            cv.put("musicname", file.getMusicName());
        }
        // A quality type of 0 is still written. Only negative values are skipped.
        if (file.getQualityType() >= 0) {
            cv.put("qualitytype", Integer.valueOf(file.getQualityType()));
        }
        if (!TextUtils.isEmpty(file.getSinger())) {
            cv.put("singer", file.getSinger());
        }
        if (!TextUtils.isEmpty(file.getSongName())) {
            cv.put("songname", file.getSongName());
        }
        if (!TextUtils.isEmpty(file.getSingerPinyinName())) {
            cv.put("singer_pinying_name", file.getSingerPinyinName());
        }
        if (!TextUtils.isEmpty(file.getSingerPinyinNameSimple())) {
            cv.put("singer_pinying_name_simple", file.getSingerPinyinNameSimple());
        }
        if (!TextUtils.isEmpty(file.getSingerDigitName())) {
            cv.put("singer_digit_name", file.getSingerDigitName());
        }
        if (!TextUtils.isEmpty(file.getSingerDigitNameSimple())) {
            cv.put("singer_digit_name_simple", file.getSingerDigitNameSimple());
        }
        if (!TextUtils.isEmpty(file.getSongPinyinName())) {
            cv.put("song_pinying_name", file.getSongPinyinName());
        }
        if (!TextUtils.isEmpty(file.getSongPinyinNameSimple())) {
            cv.put("song_pinying_name_simple", file.getSongPinyinNameSimple());
        }
        if (!TextUtils.isEmpty(file.getSongDigitName())) {
            cv.put("song_digit_name", file.getSongDigitName());
        }
        if (!TextUtils.isEmpty(file.getSongDigitNameSimple())) {
            cv.put("song_digit_name_simple", file.getSongDigitNameSimple());
        }
        if (!TextUtils.isEmpty(file.getThumbnail())) {
            cv.put("thumbnail", file.getThumbnail());
        }
        if (!TextUtils.isEmpty(file.getAlbumName())) {
            cv.put("albumname", file.getAlbumName());
        }
        if (!TextUtils.isEmpty(file.getMusicHash())) {
            cv.put("musichash", file.getMusicHash());
        }
        if (!TextUtils.isEmpty(file.getMggHash())) {
            cv.put("mgg_hash", file.getMggHash());
        }
        // mix_id is the one field always written, even when it is 0.
        putMixId(cv, file.getMixId());
        return cv;
    }

    /**
     * Inserts one full row and returns the new id parsed from the returned URI. A null file, a
     * null URI or a failure gives -1, and only the failure is reported.
     */
    public static long insertFile(KGFile file) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(file, null, 137524853330963L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (file == null) {
            return -1;
        }
        ContentValues cv = buildContentValues(file);
        try {
            Uri uri = AppState.getContext().getContentResolver().insert(FileContract.fileUri, cv);
            if (uri != null) {
                AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(uri, 0), null);
                return ContentUris.parseId(uri);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return -1;
    }

    public static long insertFileWithHolder(KGFile kgFile, FileHolder holder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(kgFile, holder, null, 137537738232854L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // A class id of 0 is raised to 1 for download, listen and cache holders before the row is
        // built. This changes the caller's KGFile object as well. A null file or holder throws
        // here, outside the try.
        if (kgFile.getClassId() == 0 && (holder.getFileType() == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue() || holder.getFileType() == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getValue() || holder.getFileType() == FileHolderType.FILE_HOLDER_TYPE_CACHE.getValue())) {
            kgFile.setClassId(1);
        }
        ContentValues cv = buildContentValues(kgFile);
        try {
            Uri fileUri = AppState.getContext().getContentResolver().insert(FileContract.fileUri, cv);
            if (fileUri != null) {
                long fileId = ContentUris.parseId(fileUri);
                // The holder row is inserted only after the file insert returns a URI, because the
                // holder needs the new fileId. If the holder insert throws, the file row stays in
                // place, and this method reports the error and returns -1.
                FileHolderDao.insertHolder(fileId, holder.getPath(), holder.getFileType());
                // Observers hear about the new file only after its holder row exists.
                AppState.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(fileUri, 0), null);
                return fileId;
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return -1;
    }
}
