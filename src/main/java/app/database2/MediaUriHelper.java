/*
 * Holds shared empty constants, a URI matcher for media-store artist, album, playlist and genre
 * paths plus playlist paths under the framework media authority, and a query helper.
 * queryWithLimit optionally adds a limit parameter and queries through the context's
 * ContentResolver. A missing resolver, or any of three caught exceptions, gives a null cursor.
 * query is the same call with no limit.
 */
package app.database2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.framework.database.KugouMedia.KugouMedia;

import java.util.ArrayList;

import org.sqlite.database.sqlite.SQLiteDiskIOException;

public class MediaUriHelper {
    public static final ArrayList<Object> EMPTY_LIST = new ArrayList<>(0);
    private static final UriMatcher URI_MATCHER;
    public static final ArrayList<Object> EMPTY_ITEMS;
    public static final long[] EMPTY_LONGS;

    static {
        // NO_MATCH is the code returned when no pattern matches. # matches one numeric path
        // segment.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER = uriMatcher;
        // Each pattern maps a path ending in a numeric id to a code: 1 artists, 2 albums, 3
        // playlists and 4 genres under the media authority, and 5 playlists under the framework
        // media authority.
        uriMatcher.addURI("media", "external/audio/artists/#", 1);
        URI_MATCHER.addURI("media", "external/audio/albums/#", 2);
        URI_MATCHER.addURI("media", "external/audio/playlists/#", 3);
        URI_MATCHER.addURI("media", "external/audio/genres/#", 4);
        URI_MATCHER.addURI(KugouMedia.authority, "playlists/#", 5);
        EMPTY_ITEMS = new ArrayList<>(0);
        EMPTY_LONGS = new long[0];
    }


    public static Cursor queryWithLimit(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, int limit) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return null;
            }
            // Only a positive limit is added, as limit=N; 0 or a negative value leaves the URI
            // unchanged, which is how query asks for no limit.
            if (limit > 0) {
                uri = uri.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
            }
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException e) {
            return cursor;
        } catch (IllegalStateException e) {
            return cursor;
        } catch (SQLiteDiskIOException e) {
            return cursor;
        }
    }

    public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return queryWithLimit(context, uri, projection, selection, selectionArgs, sortOrder, 0);
    }

}
