package com.zaltatro.common.datacollect.cache;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;

import app.database4.BaseProvider;

/**
 * Serves DataCollectInfoContract's data_collect_info and DataCollectInfoTrackContract's
 * data_collect_info_track tables of DataCollectDbHelper, through ProviderHost.
 */
public class DataCollectInfoProvider extends BaseProvider {

    private static final int INFO = 0;
    private static final int TRACK = 1;
    /**
     * The two codes index the tables in table(). Any URI outside both makes every operation throw
     * IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The patterns have no id segment. A URI with an id appended, such as the one insert
        // returns, does not match and throws.
        uriMatcher.addURI(CommonProfile.providerAuthority, "data_collect_info", INFO);
        uriMatcher.addURI(CommonProfile.providerAuthority, "data_collect_info_track", TRACK);
    }

    private DataCollectDbHelper dbHelper;

    private static String table(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case INFO:
                return "data_collect_info";
            case TRACK:
                return "data_collect_info_track";
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public SQLiteOpenHelperWrapper getHelper() {
        return dbHelper;
    }

    @Override
    public boolean init(Context context) {
        // The helper comes from DataCollectDbHelper.getInstance. The provider always reports
        // itself ready.
        dbHelper = DataCollectDbHelper.getInstance(context);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for either table.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row id goes onto the caller's URI, which then no longer matches the patterns above.
        long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabaseInterface db = dbHelper.getReadableDatabase();
        // No grouping is applied. The selection and sort are passed through as given.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }
}
