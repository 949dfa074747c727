/*
 * Declares an abstract data provider whose subclasses supply the database helper and the insert,
 * query, update, delete and type lookups for content URIs. The base class adds a raw SQL query
 * path on top of the subclass's helper. Each concrete method first checks whether
 * SwordSwitches.switches2 is set and lets SwordProxy answer the call; a result marked isSupported
 * replaces the method's own body.
 */
package app.database4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.framework.database.wrapper.SQLiteOpenHelperWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class BaseProvider {
    /**
     * Subclasses supply the helper; rawQuery asks it for a readable database on every fallback
     * call.
     */
    public abstract SQLiteOpenHelperWrapper getHelper();

    public abstract int delete(Uri uri, String selection, String[] selectionArgs);

    public abstract String getType(Uri uri);

    public abstract Uri insert(Uri uri, ContentValues values);

    public abstract boolean init(Context context);

    public abstract Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    public abstract int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    public void prepare() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114228950370323L).isSupported) {
            return;
        }
    }

    public Cursor safeRawQuery(String sql, String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            // The proxy receives the SQL, the bind arguments and this instance, and a supported
            // result is cast straight to Cursor.
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(sql, selectionArgs, this, 114224655403026L);
            if (proxyResult.isSupported) {
                return (Cursor) proxyResult.result;
            }
        }
        return null;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            // Same interception as safeRawQuery, with its own proxy id.
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(sql, selectionArgs, this, 114220360435729L);
            if (proxyResult.isSupported) {
                return (Cursor) proxyResult.result;
            }
        }
        // Fallback path: the query runs on the helper's readable database, and the caller owns the
        // returned Cursor and must close it.
        return getHelper().getReadableDatabase().rawQuery(sql, selectionArgs);
    }
}
