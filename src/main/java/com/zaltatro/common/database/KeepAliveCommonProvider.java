/*
 * Content provider built on ProviderHost in which each operation first offers its arguments to
 * SwordProxy and returns that result when isSupported is set. Otherwise insert, query and update
 * defer to ProviderHost, while delete and bulkInsert do nothing and report zero rows.
 */
package com.zaltatro.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.framework.database.ProviderHost;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KeepAliveCommonProvider extends ProviderHost {


    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(uri, contentValues, this, 114203180566037L);
            if (result.isSupported) {
                return (Uri) result.result;
            }
        }
        // Falls back to ProviderHost, which receives the URI and values unchanged.
        return super.insert(uri, contentValues);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(uri, projection, selection, selectionArgs, sortOrder, this, 114198885598740L);
            if (result.isSupported) {
                return (Cursor) result.result;
            }
        }
        // Same fallback as insert: all five query arguments pass to ProviderHost as given.
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(uri, contentValues, selection, selectionArgs, this, 114211770500631L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // update also forwards its arguments unchanged and returns ProviderHost's affected-row
        // count.
        return super.update(uri, contentValues, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(uri, selection, selectionArgs, this, 114207475533334L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // Without a proxied result, no rows are removed and 0 is returned; ProviderHost's delete
        // is not called.
        return 0;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(uri, contentValuesArr, this, 114216065468432L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // Likewise, bulkInsert inserts nothing by default and reports 0, bypassing both
        // ProviderHost and the single-row insert.
        return 0;
    }
}
