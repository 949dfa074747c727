/*
 * Declares a content provider built on RemoteConnector.AdhesiveProvider, whose authority
 * PackageHelper.resolveProviderAuthority derives from a fixed base name. All five data operations
 * return empty results: 0 for delete and update, and null for getType, insert and query, so the
 * provider serves no rows of its own. Each operation first offers the call to SwordProxy while
 * SwordSwitches.switches2 is set, and uses the proxy's result when it reports support.
 */
package com.zaltatro.framework.service.ipc.peripheral.connect;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.framework.service.ipc.core.RemoteConnector;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.PackageHelper;

public class ForeProvider extends RemoteConnector.AdhesiveProvider {

    /**
     * Resolved once when the class loads; the resolved value, not the literal base name, is the
     * authority this class publishes.
     */
    public static final String authority = PackageHelper.resolveProviderAuthority(
                "com.zaltatro.pulu.ipc.ForeProvider"
    );

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(uri, selection, selectionArgs, this, 195068826020369L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Reports that zero rows were deleted, whatever the URI or selection.
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(uri, this, 195060236085271L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // No MIME type is reported for any URI.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(uri, values, this, 195064531053072L);
            if (proxyResult.isSupported) {
                return (Uri) proxyResult.result;
            }
        }
        // Null tells the caller that no row was inserted.
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(uri, projection, selection, selectionArgs, sortOrder, this, 195055941117974L);
            if (proxyResult.isSupported) {
                return (Cursor) proxyResult.result;
            }
        }
        // Callers receive a null cursor and must check for it before iterating.
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(uri, values, selection, selectionArgs, this, 195073120987666L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        // Reports that zero rows were updated.
        return 0;
    }

}
