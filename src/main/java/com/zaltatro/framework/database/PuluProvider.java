/*
 * Content provider for the collect, search-history, download, video, practice-footprint, job and
 * task tables, all kept in the database of the singleton DatabaseHelperV7. Each CRUD method maps
 * the URI to a table name through the static UriMatcher. For numeric item paths it folds the id
 * from the last segment into the WHERE clause, then makes a single call on the helper's database.
 * init must run first because it sets helper. Each method accepts a different set of codes, so a
 * URI that works for query can still throw IllegalArgumentException from delete, insert, update or
 * getType.
 */
package com.zaltatro.framework.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;

import app.collect.db.CollectListContract;
import app.collect.db.CollectVideoContract;
import app.collect.db.DownloadOperaContract;
import app.collect.db.PracticeFootprintContract;
import app.collect.db.PuluCollectContract;
import app.collect.db.PuluJobContract;
import app.collect.db.RecentSelnozoContract;
import app.collect.db.RecentVideoContract;
import app.collect.db.VideoPublishContract;
import app.database4.BaseProvider;
import app.task.LimitTimeTaskProfile;
import app.task.TaskSysProfile;

/**
 * Provider for the collection, history, download, video, job and task-system tables, all kept in
 * the shared DatabaseHelperV7 database.
 */
public class PuluProvider extends BaseProvider implements DatabaseInterface {

    /**
     * Set in init from DatabaseHelperV7.getInstance; every CRUD method dereferences it without a
     * null check, so init must come first.
     */
    private DatabaseHelperV7 helper;

    /**
     * Holds the writable database opened in init; the CRUD methods ask the helper for a database
     * again instead of reading this field.
     */
    private SQLiteDatabase database = null;

    /**
     * Static, so every instance shares one matcher. Its codes belong to this class only: 5 means
     * searchhistory here but local songs in MediaProvider.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // Every path is registered under CommonProfile.providerAuthority, and a URI with any other
        // authority yields NO_MATCH, which every method rejects. Whole-table paths use odd codes
        // and their "/#" item forms the next even number. Registering 17/18 before 15/16 does not
        // change matching, because the paths differ.
        String authority = CommonProfile.providerAuthority;
        uriMatcher.addURI(authority, "pulu_collect_file", 1);
        uriMatcher.addURI(authority, "pulu_collect_file/#", 2);
        uriMatcher.addURI(authority, "pulu_collect_list", 3);
        uriMatcher.addURI(authority, "pulu_collect_list/#", 4);
        uriMatcher.addURI(authority, "searchhistory", 5);
        uriMatcher.addURI(authority, "searchhistory/#", 6);
        uriMatcher.addURI(authority, "download_selnozo", 7);
        uriMatcher.addURI(authority, "download_selnozo/#", 8);
        uriMatcher.addURI(authority, "collect_video", 9);
        uriMatcher.addURI(authority, "collect_video/#", 10);
        uriMatcher.addURI(authority, "recent_video", 11);
        uriMatcher.addURI(authority, "recent_video/#", 12);
        uriMatcher.addURI(authority, "recent_selnozo", 13);
        uriMatcher.addURI(authority, "recent_selnozo/#", 14);
        uriMatcher.addURI(authority, "practice_footprint", 17);
        uriMatcher.addURI(authority, "practice_footprint/#", 18);
        uriMatcher.addURI(authority, "video_publish", 15);
        uriMatcher.addURI(authority, "video_publish/#", 16);
        uriMatcher.addURI(authority, "pulu_job", 19);
        uriMatcher.addURI(authority, "pulu_job/#", 20);
        // The task system's tables (TaskSysProfile, LimitTimeTaskProfile), whole tables only;
        // the limited-time tasks are only queried and inserted.
        uriMatcher.addURI(authority, "task_sys_info", 21);
        // There is no code 22 or 24; limit_time_task and downloadtask are registered only as whole
        // tables.
        uriMatcher.addURI(authority, "limit_time_task", 23);
        // The download tasks (DownloadTaskContract), updated only.
        uriMatcher.addURI(authority, "downloadtask", 25);
    }

    @Override
    public Cursor  safeRawQuery(String sql, String[] selectionArgs) {
        SQLiteDatabaseInterface db =(SQLiteDatabaseInterface) this.helper.getReadableDatabase();
        try {
            return db.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return null;
    }
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        // table stays null only on the default branch, which throws before the delete call.
        String table = null;
        String where = selection;
        switch (match) {
            case 1:
                table = "pulu_collect_file";
                break;
            // Item form: the id from the last segment always restricts the delete, and a non-empty
            // caller selection is appended after " AND ". For example, pulu_collect_file/42 with
            // selection "type=?" gives "_id=42 AND type=?", while an empty selection gives just
            // "_id=42". selectionArgs pass through unchanged, so every placeholder must be in the
            // caller's part.
            case 2:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "pulu_collect_file";
                break;
            case 3:
                table = "pulu_collect_list";
                break;
            case 4:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "pulu_collect_list";
                break;
            case 5:
                table = "searchhistory";
                break;
            case 6:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "searchhistory";
                break;   
            case 7:
            	table = "download_selnozo";
                break;
            // Same id-first WHERE rule as the other item codes, applied to download_selnozo.
            case 8:
            	  where = new StringBuilder()
                          .append("_id=").append(ContentUris.parseId(uri))
                          .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                          .toString();
            	table = "download_selnozo";
            	break;
            case 9:
                table = "collect_video";
                break;
            case 10:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "collect_video";
                break;
            case 11:
                table = "recent_video";
                break;
            case 12:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "recent_video";
                break;
            case 13:
                table = "recent_selnozo";
                break;
            case 14:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "recent_selnozo";
                break;
            case 15:
                table = "video_publish";
                break;
            case 16:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "video_publish";
                break;
            case 17:
                table = "practice_footprint";
                break;
            case 18:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "practice_footprint";
                break;
            case 19:
                table = "pulu_job";
                break;
            case 20:
                where = new StringBuilder()
                        .append("_id=").append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND " + selection : "")
                        .toString();
                table = "pulu_job";
                break;
            // task_sys_info can be deleted only as a whole table; limit_time_task and downloadtask
            // have no case here, so they throw.
            case 21:
                table = "task_sys_info";
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        // With a collection URI and no selection, where is passed as null, and the table,
        // selection and arguments reach the database call unchanged.
        int rowsAffacted = helper.getWritableDatabase().delete(table, where,
                selectionArgs);
        // The count is returned without a change notification; this provider never calls
        // notifyChange.
        return rowsAffacted;
    }

    @Override
    public SQLiteOpenHelperWrapper getHelper() {
        return helper;
    }

    @Override
    public String getType(Uri uri) {
        String type = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/collect_file";
                break;
            case 2:
                type = "vnd.android.cursor.item/collect_file";
                break;
            case 3:
                type = "vnd.android.cursor.dir/collect_list";
                break;
            case 4:
                type = "vnd.android.cursor.item/collect_list";
                break;
            case 5:
                type = "vnd.android.cursor.dir/searchhistory";
                break;
            case 6:
                type = "vnd.android.cursor.item/searchhistory";
                break;
            case 7:
            	type = "vnd.android.cursor.dir/download_selnozo";
            	break;
            case 8:
               	type = "vnd.android.cursor.item/download_selnozo";
               	break;
            case 9:
                type = "vnd.android.cursor.dir/collect_video" ;
                break ;
            case 10:
                type = "vnd.android.cursor.item/collect_video" ;
                break ;
            case 11:
                type = "vnd.android.cursor.dir/recent_video";
                break;
            case 12:
                type = "vnd.android.cursor.item/recent_video";
                break;
            case 13:
                type = "vnd.android.cursor.dir/recent_selnozo";
                break;
            case 14:
                type = "vnd.android.cursor.item/recent_selnozo";
                break;
            case 15:
                type = "vnd.android.cursor.dir/video_publish";
                break;
            case 16:
                type = "vnd.android.cursor.item/video_publish";
                break;
            case 17:
                type = "vnd.android.cursor.dir/practice_footprint";
                break;
            case 18:
                type = "vnd.android.cursor.item/practice_footprint";
                break;
            case 19:
                type = "vnd.android.cursor.dir/pulu_job";
                break;
            case 20:
                type = "vnd.android.cursor.item/pulu_job";
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri retUri = null;
        long rowId = 0L;
        String table = null;
        switch (uriMatcher.match(uri)) {
            case 1:
            case 2:
                retUri = PuluCollectContract.collectFileUri;
                table = "pulu_collect_file";
                break;
            case 3:
            case 4:
                retUri = CollectListContract.CONTENT_LIST_URI;
                table = "pulu_collect_list";
                break;
            case 5:
            case 6:
                retUri = SearchHistoryContract.entityUri;
                table = "searchhistory";
                break;
            case 7:
            case 8:
            	retUri = DownloadOperaContract.downloadUri;
            	table  = "download_selnozo";
            	break;
            case 9:
            case 10:
                retUri = CollectVideoContract.videoUri;
                table = "collect_video";
                break;
            case 11:
            case 12:
                retUri = RecentVideoContract.contentUri;
                table = "recent_video";
                break;
            case 13:
            case 14:
                retUri = RecentSelnozoContract.contentUri;
                table = "recent_selnozo";
                break;
            case 15:
            case 16:
                retUri = VideoPublishContract.contentUri;
                table = "video_publish";
                break;
            case 17:
            case 18:
                retUri = PracticeFootprintContract.contentUri;
                table = "practice_footprint";
                break;
            case 19:
            case 20:
                retUri = PuluJobContract.contentUri;
                table = "pulu_job";
                break;
            // Both task tables accept inserts, even though limit_time_task cannot be updated or
            // deleted through this provider.
            case 21:
                retUri = TaskSysProfile.taskSysInfoItemUri;
                table = "task_sys_info";
                break;
            case 23:
                retUri = LimitTimeTaskProfile.limitTimeTaskItemUri;
                table = "limit_time_task";
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        // The row id is appended without being checked, so the returned URI ends in whatever value
        // the insert call gave back.
        rowId = helper.getWritableDatabase().insert(table, null, values);
        retUri = ContentUris.withAppendedId(retUri, rowId);
        return retUri;
    }


    @Override
    public boolean init(Context paramContext) {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("xxxxdev", "KugouSongsProvider");
        }
        helper = DatabaseHelperV7.getInstance(paramContext);
        database = helper.getWritableDatabase();
        return helper != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                         String[] selectionArgs, String sortOrder) {

        // table starts empty and is always replaced by a real name before the query, because
        // unmatched codes throw.
        String table = "";
        String groupBy =  null;
        String having =  null;
        String where = selection;

        switch (uriMatcher.match(uri)) {
            case 1:
                table = "pulu_collect_file";
                break;
            // Item form: here the caller's selection comes first and the id last. For example,
            // selection "state=?" on pulu_collect_file/9 gives "state=? AND _id=9", and an empty
            // selection gives "_id=9". delete and update put the id first instead.
            case 2:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "pulu_collect_file";
                break;
            case 3:
                table = "pulu_collect_list";
                break;
            case 4:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "pulu_collect_list";
                break;
            case 5:
                table = "searchhistory";
                break;
            case 6:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "searchhistory";
                break;      
            case 7:
            	table = "download_selnozo";
            	break;
            case 8:
               	where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                    	 .append(selection).append(" AND _id=")
                    	 .append(ContentUris.parseId(uri)).toString()
                    	 : "_id=" + ContentUris.parseId(uri);
               	table = "download_selnozo";
               	break;
            case 9:
               	table = "collect_video";
               	break;
            case 10:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "collect_video";
                break;
            case 11:
                table = "recent_video";
                break;
            case 12:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "recent_video";
                break;
            case 13:
                table = "recent_selnozo";
                break;
            case 14:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "recent_selnozo";
                break;
            case 15:
                table = "video_publish";
                break;
            case 16:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "video_publish";
                break;
            case 17:
                table = "practice_footprint";
                break;
            case 18:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "practice_footprint";
                break;
            case 19:
                table = "pulu_job";
                break;
            case 20:
                where = TextUtils.isEmpty(selection) == false ? new StringBuilder()
                        .append(selection).append(" AND _id=")
                        .append(ContentUris.parseId(uri)).toString()
                        : "_id=" + ContentUris.parseId(uri);
                table = "pulu_job";
                break;
            // Task tables are whole-table only; code 23 is queryable here even though delete and
            // update reject it.
            case 21:
                table = "task_sys_info";
                break;
            case 23:
                table = "limit_time_task";
                break;
            default:
                // The message includes the match code. It is -1 (UriMatcher.NO_MATCH) for an
                // unknown path, or a registered code such as 25 for downloadtask, which only
                // update handles.
                throw new IllegalArgumentException("Unknown Uri: " + uri
                        + " matcher" + uriMatcher.match(uri));
        }
        // Reads go through the writable database, and groupBy and having are always null, so
        // callers cannot group rows through this method.
        SQLiteDatabaseInterface db = (SQLiteDatabaseInterface)helper.getWritableDatabase();
        Cursor cursor = db.query(table, projection, where,
                selectionArgs, groupBy, having, sortOrder);
        return cursor;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor ret;
        ret = helper.getWritableDatabase().rawQuery(sql, selectionArgs);
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                       String[] selectionArgs) {
        SQLiteDatabaseInterface db = (SQLiteDatabaseInterface)helper.getWritableDatabase();
        String table = "";
        String where = selection;
        int affectedRow = 0;

        switch (uriMatcher.match(uri)) {
            case 1:
                table = "pulu_collect_file";
                break;
            // Item form: builds "_id=<id>" first and appends " AND " plus the selection only when
            // it is non-empty, the same shape delete uses; e.g. pulu_collect_file/3 with "done=1"
            // gives "_id=3 AND done=1".
            case 2:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "pulu_collect_file";
                break;
            case 3:
                table = "pulu_collect_list";
                break;
            case 4:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "pulu_collect_list";
                break;
            case 5:
                table = "searchhistory";
                                break;
            case 6:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "searchhistory";
                                break;
            case 7:
            	table = "download_selnozo";
            	break;
            case 8:
                	where = new StringBuilder()
                    		 .append("_id=")
                     		 .append(ContentUris.parseId(uri))
                     		 .append(TextUtils.isEmpty(selection) == false ? " AND "
                     				+ selection : "").toString();
                	table = "download_selnozo";
                	break;
            case 9:
                	table = "collect_video";
                	break;
            case 10:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "collect_video";
                break;
            case 11:
                table = "recent_video";
                break;
            case 12:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "recent_video";
                break;
            case 13:
                table = "recent_selnozo";
                break;
            case 14:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "recent_selnozo";
                break;
            case 15:
                table = "video_publish";
                break;
            case 16:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "video_publish";
                break;
            case 17:
                table = "practice_footprint";
                break;
            case 18:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "practice_footprint";
                break;
            case 19:
                table = "pulu_job";
                break;
            case 20:
                where = new StringBuilder()
                        .append("_id=")
                        .append(ContentUris.parseId(uri))
                        .append(TextUtils.isEmpty(selection) == false ? " AND "
                                + selection : "").toString();
                table = "pulu_job";
                break;
            case 21:
                table = "task_sys_info";
                break;
            // downloadtask is reachable only here: query, insert, delete and getType all have no
            // case for code 25.
            case 25:
                table = "downloadtask";
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        // The affected-row count is returned without a change notification.
        affectedRow = db.update(table, values, where, selectionArgs);

        return affectedRow;
    }
}
