/*
 * Serves content-provider requests for three SQLite tables: file, file_downloading and
 * file_holder. A static UriMatcher maps each table path, and the same path with a numeric id, to a
 * code. delete, insert, query and update each call checkAccess, map the code to a table name, and
 * turn an id segment into an extra WHERE term. They then run the operation on a database taken
 * from the helper that init obtains, so init must run before any of them. Failed inserts into the
 * file table are stored per thread and can be read back through getThreadError.
 */
package app.filedb;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.database4.BaseProvider;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.database.DatabaseHelperV7;
import com.zaltatro.framework.database.wrapper.SQLiteDatabase;
import com.zaltatro.framework.database.wrapper.SQLiteDatabaseInterface;
import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

import org.sqlite.database.SQLException;
import org.sqlite.database.sqlite.SQLiteConstraintException;
import org.sqlite.database.sqlite.SQLiteDatabaseLockedException;
import org.sqlite.database.sqlite.SQLiteDiskIOException;

public class FileProvider2 extends BaseProvider {
	/**
	 * Holds the readable handle opened in init; the request methods do not use it and instead
	 * fetch a fresh database from dbHelper on every call.
	 */
	private SQLiteDatabase database = null;
	private boolean initialized = false;
	private SQLiteOpenHelperWrapper dbHelper;
	// Last insert failure on the "file" table, keyed by thread id
	private static HashMap<Long, SQLException> threadErrors = new HashMap<Long, SQLException>();

	/**
	 * Codes 1, 3 and 5 match a whole table, and 2, 4 and 6 match the same path followed by a
	 * numeric id, which the methods read back with ContentUris.parseId.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(CommonProfile.providerAuthority, "file", 1);
		uriMatcher.addURI(CommonProfile.providerAuthority, "file/#", 2);
		uriMatcher.addURI(CommonProfile.providerAuthority, "file_downloading", 3);
		uriMatcher.addURI(CommonProfile.providerAuthority, "file_downloading/#", 4);
		uriMatcher.addURI(CommonProfile.providerAuthority, "file_holder", 5);
		uriMatcher.addURI(CommonProfile.providerAuthority, "file_holder/#", 6);

	}

	/**
	 * Returns the last SQLException that insert recorded on the calling thread for the file table,
	 * or null if there is none. Nothing in this class removes entries, so a later successful
	 * insert leaves an earlier error in place. Reads and writes synchronize on the map because
	 * inserts can come from several threads.
	 */
	public static SQLException getThreadError() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordproxyresult = SwordProxy.proxy0Arg(null, 145788370531351L);
			if (swordproxyresult.isSupported) {
				return (SQLException) swordproxyresult.result;
			}
		}
		synchronized (threadErrors) {
			return threadErrors.get(Thread.currentThread().getId());
		}
	}

	private static void setThreadError(SQLException e) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordproxyresult = SwordProxy.proxy1Arg(e, null, 145784075564054L);
			if (swordproxyresult.isSupported)
				return;
		}
		synchronized (threadErrors) {
			// Keyed by the current thread's id, so one thread's failure never overwrites the entry
			// of another thread.
			threadErrors.put(Thread.currentThread().getId(), e);
			return;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SwordProxyResult swordproxyresult = null;
		boolean needSP = SwordSwitches.switches2 != null;
		if (needSP) {
			// When switches2 is set and the proxy reports isSupported, the proxy's result replaces
			// the whole method body; every method in this class opens with the same check.
			swordproxyresult = SwordProxy.proxy3Arg(uri, selection, selectionArgs, this, 145771190662163L);
			if (swordproxyresult.isSupported) {
				return (Integer) swordproxyresult.result;
			}
		}
		checkAccess();
		int count = 0;
		String tableName = null;
		int match = uriMatcher.match(uri);
		switch (match) {
		case 1:
			tableName = "file";
			break;
		case 2:
			// For file/42 with selection "size>0" this builds "fileid=42 AND size>0". The file
			// table is addressed by fileid, while the other two tables use _id.
			selection = (new StringBuilder("fileid=")).append(ContentUris.parseId(uri)).append(TextUtils.isEmpty(selection) ? "" : (" AND " + selection))
					.toString();
			tableName = "file";
			break;
		// Cases 4 and 6 fall through to 3 and 5 after adding the id clause, so they share that
		// case's table-name assignment; update uses the same layout.
		case 4:
			selection = (new StringBuilder("_id=")).append(ContentUris.parseId(uri)).append(TextUtils.isEmpty(selection) ? "" : (" AND " + selection))
					.toString();
		case 3:
			tableName = "file_downloading";
			break;
		case 6:
			selection = (new StringBuilder("_id=")).append(ContentUris.parseId(uri)).append(TextUtils.isEmpty(selection) ? "" : (" AND " + selection))
					.toString();
		case 5:
			tableName = "file_holder";
			break;
		default:
			throw new IllegalArgumentException((new StringBuilder("Unknown Uri: ")).append(uri).toString());
		}
		SQLiteDatabaseInterface database = dbHelper.getWritableDatabase();
		try {
			// Disk I/O and lock errors are reported and give a count of 0; any other exception
			// reaches the caller.
			count = database.delete(tableName, selection, selectionArgs);
		} catch (SQLiteDiskIOException e) {
			DebugLog.reportError(e);
		} catch (SQLiteDatabaseLockedException e) {
			DebugLog.reportError(e);
		}
		return count;
	}

	@Override
	public SQLiteOpenHelperWrapper getHelper() {
		SwordProxyResult swordproxyresult = null;
		boolean needSP = SwordSwitches.switches2 != null;
		if (needSP) {
			swordproxyresult = SwordProxy.proxy0Arg(this, 145779780596757L);
			if (swordproxyresult.isSupported) {
				return (SQLiteOpenHelperWrapper) swordproxyresult.result;
			}
		}
		return dbHelper;
	}

	@Override
	public String getType(Uri uri) {
		SwordProxyResult swordproxyresult = null;
		boolean needSP = SwordSwitches.switches2 != null;
		if (needSP) {
			swordproxyresult = SwordProxy.proxy1Arg(uri, this, 145762600727569L);
			if (swordproxyresult.isSupported) {
				return (String) swordproxyresult.result;
			}
		}
		// Whole-table codes map to vnd.android.cursor.dir types and id codes to
		// vnd.android.cursor.item types; any other URI leaves the switch and throws.
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/file";
		case 2:
			return "vnd.android.cursor.item/file";
		case 3:
			return "vnd.android.cursor.dir/file_downloading";
		case 4:
			return "vnd.android.cursor.item/file_downloading";
		case 5:
			return "vnd.android.cursor.dir/file_holder";
		case 6:
			return "vnd.android.cursor.item/file_holder";

		}
		throw new IllegalArgumentException((new StringBuilder("Unknown Uri: ")).append(uri).toString());
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SwordProxyResult swordproxyresult = null;
		boolean needSP = SwordSwitches.switches2 != null;
		if (needSP) {
			swordproxyresult = SwordProxy.proxy2Arg(uri, values, this, 145766895694866L);
			if (swordproxyresult.isSupported) {
				return (Uri) swordproxyresult.result;
			}
		}
		checkAccess();
		Uri baseReqUri = null;
		// Cases 3 and 4 never set tableName, so they rely on this default.
		String tableName = "file_downloading";
		SQLiteDatabaseInterface database;
		int match = uriMatcher.match(uri);
		long rowId;
		switch (match) {
		case 1:
			// Timestamps are filled only when the caller left them out. file rows get addedtime
			// and lastmotifytime, file_downloading rows get addtime, and file_holder rows get
			// none. The caller's ContentValues is changed in place.
			if (!values.containsKey("addedtime"))
				values.put("addedtime", Long.valueOf(System.currentTimeMillis()));
			if (!values.containsKey("lastmotifytime"))
				values.put("lastmotifytime", Long.valueOf(System.currentTimeMillis()));
			// The returned URI is built from these contract URIs, not from the request URI, so an
			// id in the request path does not affect the insert or its result.
			baseReqUri = FileContract.fileUri;
			tableName = "file";
			break;
		case 2:
			if (!values.containsKey("addedtime"))
				values.put("addedtime", Long.valueOf(System.currentTimeMillis()));
			if (!values.containsKey("lastmotifytime"))
				values.put("lastmotifytime", Long.valueOf(System.currentTimeMillis()));
			baseReqUri = FileContract.fileUri;
			tableName = "file";
			break;
		case 3:
			if (!values.containsKey("addtime"))
				values.put("addtime", Long.valueOf(System.currentTimeMillis()));
			baseReqUri = DownloadingFileContract.fileDownloadingItemUri;
			break;
		case 4:
			if (!values.containsKey("addtime"))
				values.put("addtime", Long.valueOf(System.currentTimeMillis()));
			baseReqUri = DownloadingFileContract.fileDownloadingItemUri;
			break;
		case 5:
			baseReqUri = FileHolderColumns.holderItemUri;
			tableName = "file_holder";
			break;
		case 6:
			baseReqUri = FileHolderColumns.holderItemUri;
			tableName = "file_holder";
			break;
		default:
			throw new IllegalArgumentException((new StringBuilder("Unknown Uri: ")).append(uri).toString());
		}
		database = dbHelper.getWritableDatabase();

		try {
			// insertOrThrow reports a failure as an SQLException rather than returning -1, which
			// lets the error be kept for file rows.
			rowId = database.insertOrThrow(tableName, null, values);
		} catch (SQLException e) {
			// A failed insert still returns a URI, with -1 appended to the table's base URI.
			// Callers detect the failure from that id, or for file rows through getThreadError.
			rowId = -1;
			if ("file".equals(tableName))
				setThreadError(e);
		}
		return ContentUris.withAppendedId(baseReqUri, rowId);
	}

	@Override
	public boolean init(Context paramContext) {
		SwordProxyResult swordproxyresult = null;
		boolean needSP = SwordSwitches.switches2 != null;
		if (needSP) {
			swordproxyresult = SwordProxy.proxy1Arg(paramContext, this, 145754010792471L);
			if (swordproxyresult.isSupported) {
				return (Boolean) swordproxyresult.result;
			}
		}
		// Every request method calls dbHelper directly, so init has to set it before any of them
		// runs.
		dbHelper = DatabaseHelperV7.getInstance(paramContext);
		database = this.dbHelper.getReadableDatabase();
		if (this.dbHelper != null)
			return true;
		return false;
    }


	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SwordProxyResult swordproxyresult = null;
		boolean needSP = SwordSwitches.switches2 != null;
		if (needSP) {
			swordproxyresult = SwordProxy.proxy5Arg(uri, projection, selection, selectionArgs, sortOrder, this, 145758305760272L);
			if (swordproxyresult.isSupported) {
				return (Cursor) swordproxyresult.result;
			}
		}
		checkAccess();
		Cursor cursor = null;
		String tableName = null;
		// Unlike delete and update, the caller's selection comes first here: file/42 with "size>0"
		// becomes "size>0 AND fileid=42".
		switch (uriMatcher.match(uri)) {
		case 1:
			tableName = "file";
			break;
		case 2:
			selection = TextUtils.isEmpty(selection) ? ("fileid=" + ContentUris.parseId(uri)) : (selection + " AND " + "fileid=" + ContentUris.parseId(uri));
			tableName = "file";
			break;
		case 3:
			tableName = "file_downloading";
			break;
		case 4:
			selection = TextUtils.isEmpty(selection) ? ("_id=" + ContentUris.parseId(uri)) : (selection + " AND " + "_id=" + ContentUris.parseId(uri));
			tableName = "file_downloading";
			break;
		case 5:
			tableName = "file_holder";
			break;
		case 6:
			selection = TextUtils.isEmpty(selection) ? ("_id=" + ContentUris.parseId(uri)) : (selection + " AND " + "_id=" + ContentUris.parseId(uri));
			tableName = "file_holder";
		}
		// Any exception from the query is caught and cursor stays null, so callers must handle a
		// null result.
		SQLiteDatabaseInterface database = dbHelper.getReadableDatabase();
		try {
			cursor = database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SwordProxyResult swordproxyresult = null;
		boolean needSP = SwordSwitches.switches2 != null;
		if (needSP) {
			swordproxyresult = SwordProxy.proxy4Arg(uri, values, selection, selectionArgs, this, 145775485629460L);
			if (swordproxyresult.isSupported) {
				return (Integer) swordproxyresult.result;
			}
		}
		checkAccess();
		// Cases 1 and 2 keep this default; the other cases overwrite it.
		String tableName = "file";
		switch (uriMatcher.match(uri)) {
		case 1:
			// Only file rows get an automatic lastmotifytime on update, and only when the caller
			// did not supply one.
			if (!values.containsKey("lastmotifytime"))
				values.put("lastmotifytime", Long.valueOf(System.currentTimeMillis()));
			break;
		case 2:
			if (!values.containsKey("lastmotifytime"))
				values.put("lastmotifytime", Long.valueOf(System.currentTimeMillis()));
			selection = (new StringBuilder("fileid=")).append(ContentUris.parseId(uri)).append(TextUtils.isEmpty(selection) ? "" : (" AND " + selection))
					.toString();
			break;
		case 4:
			selection = (new StringBuilder("_id=")).append(ContentUris.parseId(uri)).append(TextUtils.isEmpty(selection) ? "" : (" AND " + selection))
					.toString();
		case 3:
			tableName = "file_downloading";
			break;
		case 6:
			selection = (new StringBuilder("_id=")).append(ContentUris.parseId(uri)).append(TextUtils.isEmpty(selection) ? "" : (" AND " + selection))
					.toString();
		case 5:
			tableName = "file_holder";
			break;
		default:
			throw new IllegalArgumentException((new StringBuilder("Unknown Uri: ")).append(uri).toString());
		}
		SQLiteDatabaseInterface database = dbHelper.getWritableDatabase();
		int count;
		try {
			// A constraint violation returns -1 instead of a row count; other exceptions reach the
			// caller.
			count = database.update(tableName, values, selection, selectionArgs);
		} catch (SQLiteConstraintException e) {
			count = -1;
		}
		return count;
	}

	/**
	 * Runs at the start of delete, insert, query and update, before any URI matching or database
	 * work; without a supported proxy result it returns without further action.
	 */
	public void checkAccess() {
		SwordProxyResult swordproxyresult = null;
		boolean needSP = SwordSwitches.switches2 != null;
		if (needSP) {
			swordproxyresult = SwordProxy.proxy0Arg(this, 145792665499152L);
			if (swordproxyresult.isSupported) {
				return;
			}
		}
	}

}
