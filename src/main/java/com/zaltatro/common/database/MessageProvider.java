/*
 * Content provider for the chat message database, serving three tables (msg, msg_extra and
 * msg_con), each through a collection URI and a numeric item URI. A static UriMatcher maps URIs to
 * codes. Each CRUD method turns the code into a table name and, for item URIs, an _id clause, then
 * runs it on the SQLiteOpenHelperWrapper that onCreate obtains. Every public method first offers
 * its arguments to SwordProxy and returns that result when isSupported is set. Failures are
 * handled per method: query returns null, insert returns an id of -1, delete returns 0 for disk or
 * lock errors, and update has no catch.
 */
package com.zaltatro.common.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.database.MessageDatabaseHelper;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

import org.sqlite.database.SQLException;
import org.sqlite.database.sqlite.SQLiteDatabaseLockedException;
import org.sqlite.database.sqlite.SQLiteDiskIOException;

import app.AppState;
import app.PackageHelper;

import app.chatmsg.MsgConContract;
import app.chatmsg.MsgExtraContract;
import app.chatmsg.MsgContract;

public class MessageProvider extends ContentProvider {
    private static HashMap<Long, SQLException> exceptionCache = new HashMap<>();
    private static int CODE_RAW_QUERY = 0;
    private static int CODE_RAW_QUERY_ATTACH = 1;
    private static int CODE_UPGRADE_DB = 2;
    /**
     * The authority differs per process: in the sync process the base name gets ".message"
     * appended before PackageHelper resolves it, so the matcher below is registered against that
     * authority there.
     */
    public static String authority = PackageHelper.resolveProviderAuthority("com.zaltatro.pulu.kugouMessage" + (AppState.isSyncProcess() ? ".message" : ""));
    private static String rawQueryPath = "rawQuery";
    private static String rawQueryAttachPath = "rawQueryAttach";
    private static String upgradeDbPath = "upgrateDB";
    /**
     * -1 is UriMatcher.NO_MATCH, the code that match returns for an unregistered URI, which lands
     * in each switch's default branch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    /**
     * Set in onCreate and used by each CRUD method, so onCreate must have run first.
     */
    private SQLiteOpenHelperWrapper database;

    static {
        // The raw query, raw query attach and upgrade paths need one extra segment after them,
        // e.g. rawQuery/anything. Their codes 0 to 2 have no case in the switches below and so
        // take the default branch.
        uriMatcher.addURI(authority, rawQueryPath + "/*", CODE_RAW_QUERY);
        uriMatcher.addURI(authority, rawQueryAttachPath + "/*", CODE_RAW_QUERY_ATTACH);
        uriMatcher.addURI(authority, upgradeDbPath + "/*", CODE_UPGRADE_DB);
        // Each table gets a pair of codes: the bare name matches the whole table, and name/#
        // matches a single row by numeric id, e.g. msg/42 gives code 16.
        uriMatcher.addURI(authority, "msg", 15);
        uriMatcher.addURI(authority, "msg/#", 16);
        uriMatcher.addURI(authority, "msg_extra", 17);
        uriMatcher.addURI(authority, "msg_extra/#", 18);
        uriMatcher.addURI(authority, "msg_con", 19);
        uriMatcher.addURI(authority, "msg_con/#", 20);
    }

    @Override
    public boolean onCreate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114276195011094L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        KGLog.logInfoWithTag("xhc", "MessageProvider onCreate");
        // onCreate reports success only when the helper singleton is non-null; returning false
        // tells Android the provider failed to load.
        this.database = MessageDatabaseHelper.getInstance(getContext());
        return this.database != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(uri, projection, selection, selectionArgs, sortOrder, this, 114280489978391L);
            if (result.isSupported) {
                return (Cursor) result.result;
            }
        }
        switch (uriMatcher.match(uri)) {
            case 15:
                table = "msg";
                break;
            // Item URIs combine the caller's selection with the row id using AND, keeping the
            // caller's clause first: msg/42 with selection "read=0" becomes "read=0 AND _id=42".
            case 16:
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id=" + ContentUris.parseId(uri);
                } else {
                    selection = selection + " AND _id=" + ContentUris.parseId(uri);
                }
                table = "msg";
                break;
            case 17:
                table = "msg_extra";
                break;
            case 18:
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id=" + ContentUris.parseId(uri);
                } else {
                    selection = selection + " AND _id=" + ContentUris.parseId(uri);
                }
                table = "msg_extra";
                break;
            case 19:
                table = "msg_con";
                break;
            case 20:
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id=" + ContentUris.parseId(uri);
                } else {
                    selection = selection + " AND _id=" + ContentUris.parseId(uri);
                }
                table = "msg_con";
                break;
            // An unmatched URI leaves table null and still reaches the query below.
            default:
                table = null;
                break;
        }
        SQLiteDatabaseInterface db = this.database.getReadableDatabase();
        // Any exception from the query is caught and null is returned, so callers must handle a
        // null cursor rather than an error.
        try {
            return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(uri, this, 114284784946192L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // MIME types follow the vnd.android.cursor.dir or .item form for collection and single-row
        // codes; codes 21 and 22 and anything unmatched throw IllegalArgumentException.
        switch (uriMatcher.match(uri)) {
            case 15:
                return "vnd.android.cursor.dir/msg";
            case 16:
                return "vnd.android.cursor.item/msg";
            case 17:
                return "vnd.android.cursor.dir/msg_extra";
            case 18:
                return "vnd.android.cursor.item/msg_extra";
            case 19:
                return "vnd.android.cursor.dir/msg_con";
            case 20:
                return "vnd.android.cursor.item/msg_con";
            case 21:
            case 22:
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
            case 23:
                return "vnd.android.cursor.dir/msg_setting";
            case 24:
                return "vnd.android.cursor.item/msg_setting";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        String table;
        Uri uriBuild;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(uri, contentValues, this, 114289079913489L);
            if (result.isSupported) {
                return (Uri) result.result;
            }
        }
        // Collection and item codes insert into the same table; the id segment of an item URI
        // plays no part in the insert.
        switch (uriMatcher.match(uri)) {
            case 15:
                table = "msg";
                uriBuild = MsgContract.appendedUri;
                break;
            case 16:
                table = "msg";
                uriBuild = MsgContract.appendedUri;
                break;
            case 17:
                table = "msg_extra";
                uriBuild = MsgExtraContract.appendedUri;
                break;
            case 18:
                table = "msg_extra";
                uriBuild = MsgExtraContract.appendedUri;
                break;
            case 19:
                table = "msg_con";
                uriBuild = MsgConContract.appendedUri;
                break;
            case 20:
                table = "msg_con";
                uriBuild = MsgConContract.appendedUri;
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        // rowId stays -1 if insertOrThrow throws SQLException, which is swallowed, so a failed
        // insert still returns a URI ending in /-1 rather than null or an error.
        long rowId = -1;
        // getWritableDatabase is called outside the try, so errors opening the database are not
        // caught here.
        SQLiteDatabaseInterface db = this.database.getWritableDatabase();
        try {
            rowId = db.insertOrThrow(table, null, contentValues);
        } catch (SQLException e) {
        }
        return ContentUris.withAppendedId(uriBuild, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(uri, selection, selectionArgs, this, 114293374880786L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        String table = "";
        // Unlike query, item URIs put the id first: msg_con/7 with selection "read=0" becomes
        // "_id=7 AND read=0", and an empty selection leaves just "_id=7".
        switch (uriMatcher.match(uri)) {
            case 15:
                table = "msg";
                break;
            case 16:
                table = "msg";
                selection = "_id=" + ContentUris.parseId(uri) + (!TextUtils.isEmpty(selection) ? " AND " + selection : "");
                break;
            case 17:
                table = "msg_extra";
                break;
            case 18:
                table = "msg_extra";
                selection = "_id=" + ContentUris.parseId(uri) + (!TextUtils.isEmpty(selection) ? " AND " + selection : "");
                break;
            case 19:
                table = "msg_con";
                break;
            case 20:
                table = "msg_con";
                selection = "_id=" + ContentUris.parseId(uri) + (!TextUtils.isEmpty(selection) ? " AND " + selection : "");
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        SQLiteDatabaseInterface db = this.database.getWritableDatabase();
        // Only disk I/O and locked-database errors are caught and reported as 0 rows deleted; any
        // other exception reaches the caller.
        try {
            return db.delete(table, selection, selectionArgs);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return 0;
        } catch (SQLiteDatabaseLockedException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(uri, contentValues, selection, selectionArgs, this, 114297669848083L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        String table = "";
        // The table and _id clause are chosen as in delete, and unknown URIs throw.
        switch (uriMatcher.match(uri)) {
            case 15:
                table = "msg";
                break;
            case 16:
                table = "msg";
                selection = "_id=" + ContentUris.parseId(uri) + (!TextUtils.isEmpty(selection) ? " AND " + selection : "");
                break;
            case 17:
                table = "msg_extra";
                break;
            case 18:
                table = "msg_extra";
                selection = "_id=" + ContentUris.parseId(uri) + (!TextUtils.isEmpty(selection) ? " AND " + selection : "");
                break;
            case 19:
                table = "msg_con";
                break;
            case 20:
                table = "msg_con";
                selection = "_id=" + ContentUris.parseId(uri) + (!TextUtils.isEmpty(selection) ? " AND " + selection : "");
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        // There is no exception handling here, so any database error from update propagates; the
        // return value is the number of rows changed.
        return this.database.getWritableDatabase().update(table, contentValues, selection, selectionArgs);
    }
}
