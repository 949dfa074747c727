package com.zaltatro.crash;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Takes crash records from every process of the app (CrashBeanDao.insertCrash) and hands them to
 * CrashStatistics, which saves and uploads them in this provider's process. A getType on
 * KEEP_ALIVE_URI waits until the pending uploads are done.
 */
public class CrashProvider extends ContentProvider {
    public static final String AUTHORITY = "com.zaltatro.pulu.crash";
    public static final Uri CRASH_URI = Uri.parse("content://" + AUTHORITY + "/crash");
    public static final Uri INSERT_SUCCESS_URI = Uri.parse("content://" + AUTHORITY + "/insert_success");
    public static final Uri INSERT_ERROR_URI = Uri.parse("content://" + AUTHORITY + "/insert_error");
    public static final Uri KEEP_ALIVE_URI = Uri.parse("content://" + AUTHORITY + "/keep_alive");

    @Override
    public boolean onCreate() {
        // Nothing to set up; CrashStatistics is fetched on each call.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!CRASH_URI.equals(uri) || values == null) {
            // A wrong URI or null values are answered with an error URI instead of an exception,
            // so the caller in another process can read why.
            return CrashStatistics.appendPath(INSERT_ERROR_URI, "_unknownUri");
        }
        return CrashStatistics.getInstance(getContext()).insertStatistics(values, new StringBuilder());
    }

    @Override
    public String getType(Uri uri) {
        if (KEEP_ALIVE_URI.equals(uri)) {
            // Blocks this call until waitForInsertion returns, so the calling process waits with
            // it.
            CrashStatistics.getInstance(getContext()).waitForInsertion();
            // Any non-null type marks the keep-alive answer; every other URI gets null.
            return "vnd.android.cursor.item/crash_keep_alive";
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Records are only inserted here. query, delete and update read or change nothing and
        // answer null or 0.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
