/*
 * Base class for SQLite helpers whose database file is placed in a database folder under the app's
 * private files directory. Subclasses must still supply the schema callbacks that SQLiteOpenHelper
 * requires.
 */
package com.zaltatro.svplayer.videocache.sourcestorage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

public abstract class BaseMsgDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "db.db";
	public static final int VERSION = 1;

	public BaseMsgDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The name is turned into a full file path before the superclass opens it.
		super(context, getMyDatabaseName(context, name), null, VERSION);
	}

	/**
	 * Builds the path from getFilesDir plus "/database/" plus the name, creating the folder first
	 * when it is absent; for the name "db.db" the result is <files dir>/database/db.db.
	 */
	private static String getMyDatabaseName(Context context, String name) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, name, null, 233208134641177L);
			if (proxyResult.isSupported)
				return (String) proxyResult.result;
		}

		String path = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(path)) {
			String dbpath = context.getFilesDir().getPath() + "/database/";
			File file = new File(dbpath);
			if (!file.exists()) {
				// Creates the folder and any missing parents before SQLite tries to open a file
				// inside it.
				file.mkdirs();
			}
			dbpath = dbpath + name;
			return dbpath;
		} else {
			String dbpath = context.getFilesDir().getPath() + "/database/";
			File file = new File(dbpath);
			if (!file.exists()) {
				file.mkdirs();
			}
			dbpath = dbpath + name;
			return dbpath;
		}
	}
}
