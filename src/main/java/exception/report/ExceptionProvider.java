/*
 * Exposes the exceptions table as a content provider backed by ExceptionDbHelper. init builds the
 * helper, and delete, insert, query and getHelper all dereference or return it, so init must run
 * before them. A static matcher sorts URIs into the whole table or a single numeric row id; delete
 * narrows to that row, while insert and query treat both cases the same. Each handler first
 * returns the proxy hook's result when the hook is installed and supports the call; otherwise
 * update reports zero rows and getType returns null.
 */
package exception.report;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import app.database4.BaseProvider;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ExceptionProvider extends BaseProvider {

    private ExceptionDbHelper dbHelper;
    /**
     * A URI that matches neither pattern yields -1, which leaves tableName null below or hits the
     * default branch in query.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        String providerAuthority = CommonProfile.providerAuthority;
        uriMatcher.addURI(providerAuthority, "exceptions", 0);
        // The # wildcard matches only a numeric segment, so exceptions/42 gives code 1 while
        // exceptions/abc matches nothing.
        uriMatcher.addURI(providerAuthority, "exceptions/#", 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy3Arg(uri, selection, selectionArgs, this, 102104259048972L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result);
            }
        }
        // Stays null for unmatched URIs, so such deletes return 0 without touching any table.
        String tableName = null;
        SQLiteDatabaseInterface writableDatabase = this.dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 0:
                tableName = "exceptions";
                break;
            case 1:
                tableName = "exceptions";
                // The row id addressed by the URI narrows the caller's selection.
                selection = DatabaseUtils.concatenateWhere(selection, "rowid=?");
                // Example: exceptions/42 with selection "time < ?" becomes "(time < ?) AND
                // (rowid=?)" with "42" added as the last argument; in SQLite rowid is the same
                // value as the INTEGER PRIMARY KEY _id.
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
        }
        // The helper returns null when both open attempts fail, so a database that cannot open
        // counts as zero rows deleted.
        if (writableDatabase == null || tableName == null) {
            return 0;
        }
        return writableDatabase.delete(tableName, selection, selectionArgs);
    }

    @Override
    public SQLiteOpenHelperWrapper getHelper() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 102125733885961L);
            if (proxy.isSupported) {
                return ((SQLiteOpenHelperWrapper) proxy.result);
            }
        }
        // Returns the helper built in init, or null if init has not run yet.
        return this.dbHelper;
    }

    @Override
    public String getType(Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(uri, this, 102108554016269L);
            if (proxy.isSupported) {
                return ((String) proxy.result);
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(uri, contentValues, this, 102112848983566L);
            if (proxy.isSupported) {
                return ((Uri) proxy.result);
            }
        }
        String tableName = null;
        // A row-id URI inserts a new row exactly like a table URI; the id in that URI is ignored.
        Uri contentUri = null;
        switch (uriMatcher.match(uri)) {
            case 0:
            case 1:
                contentUri = ExceptionContract.CONTENT_URI;
                tableName = "exceptions";
                break;
        }
        SQLiteDatabaseInterface writableDatabase = this.dbHelper.getWritableDatabase();
        if (writableDatabase != null && tableName != null) {
            long id = writableDatabase.insert(tableName, null, contentValues);
            // The new row id is appended to CONTENT_URI, so the caller gets CONTENT_URI/<id>
            // rather than the URI it passed in.
            return ContentUris.withAppendedId(contentUri, id);
        }
        return null;
    }

    @Override
    public boolean init(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(context, this, 102099964081675L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result);
            }
        }
        this.dbHelper = new ExceptionDbHelper(context);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy5Arg(uri, projection, selection, selectionArgs, sortOrder, this, 102117143950863L);
            if (proxy.isSupported) {
                return ((Cursor) proxy.result);
            }
        }
        SQLiteDatabaseInterface readableDatabase = this.dbHelper.getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case 0:
            case 1:
                // Projection, selection and sort order pass straight through with no grouping or
                // having clause, and at most 500 rows come back; a row-id URI does not narrow the
                // query to that row.
                return readableDatabase.query("exceptions", projection, selection, selectionArgs, null, null, sortOrder, String.valueOf(500));
            default:
                // Unmatched URIs yield a null cursor, which callers in ExceptionRecordStore treat
                // as no data.
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy4Arg(uri, contentValues, selection, selectionArgs, this, 102121438918664L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result);
            }
        }
        return 0;
    }
}
