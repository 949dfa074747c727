/*
 * Base for a picker album that pages its media out of the MediaStore content provider into a
 * growing in-memory list. Each subclass supplies a ProviderSelection through createSelection,
 * which the constructor calls once and keeps for every later query. loadItems builds a Bundle
 * query from that selection, sorts newest-modified first, asks for at most 1000 rows starting at
 * the current list size, appends each row as a MediaItem and sets hasMore from how many rows came
 * back. name, count and coverPath are public fields that AlbumManager updates in place.
 */
package gallery.album;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import app.picker.PickerOptions;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.android.gallery.data.ProviderSelection;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AlbumBase {

    /**
     * Columns the Recent and Bucket selections return from getProjection; loadItems reads each of
     * these by name, so a selection's projection must include them, and only DURATION is allowed
     * to be missing.
     */
    public static final String[] projection = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION
    };
    public String name;
    public int count;
    public String coverPath;
    /**
     * Grows across loadItems calls; its size doubles as the query offset, so clearing or
     * reordering it changes which page the next call fetches.
     */
    public List<MediaItem> items = new ArrayList<>();
    public AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Starts true so the first page is attempted; after each query that returns a cursor it is
     * true only when a full page of 1000 rows came back.
     */
    public boolean hasMore = true;
    private final ProviderSelection selection;

    public AlbumBase(String name, int count, String coverPath) {
        this.name = name;
        this.count = count;
        this.coverPath = coverPath;
        // createSelection runs inside the base constructor, after name is assigned, so a subclass
        // may read name there (BucketAlbum does), but the subclass's own constructor body has not
        // run yet.
        selection = createSelection();
    }

    /**
     * Fetches the next page and returns the same items list, not just the new rows. Example: the
     * first call uses offset 0 and gets 1000 rows, so hasMore is true; the second uses offset
     * 1000, gets 37 rows, the list grows to 1037 and hasMore turns false.
     */
    @SuppressLint("InlinedApi")
    public List<MediaItem> loadItems(@NonNull Context context) {
        // When the proxy switch is set and reports support, its result replaces the whole query.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 213657443218457L);
            if (proxyResult.isSupported) {
                return (List<MediaItem>) proxyResult.result;
            }
        }
        Bundle createQueryArgs = new Bundle();
        createQueryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection.getSelection());
        createQueryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selection.getSelectionArgs());

        // 按照date_modified DESC排序
        createQueryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[] { MediaStore.MediaColumns.DATE_MODIFIED });
        createQueryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

        createQueryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1000);
        // Offset comes from the rows already held, so pages line up only while items is changed by
        // nothing but this method.
        createQueryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, items.size());

        Uri uri = PickerOptions.externalContentUri;
        Cursor cursor = context.getContentResolver().query(uri, selection.getProjection(), createQueryArgs, null);
        // A null cursor leaves items and hasMore as they were and returns the list unchanged.
        if(cursor == null) {
            return items;
        }
        int loadCount = 0;
        while (cursor.moveToNext()) {
            loadCount++;

            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Each item gets a content URI made from the collection URI plus the row _ID; duration
            // falls back to -1 when the cursor has no DURATION column.
            items.add(new MediaItem(ContentUris.withAppendedId(uri, id),
                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                    cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                    cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                    cursor.getColumnIndex(MediaStore.MediaColumns.DURATION) == -1 ? -1 : cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION))
            ));
        }
        cursor.close();
        // A short page, fewer than 1000 rows and including zero, marks the end.
        hasMore = loadCount == 1000;
        return items;
    }

    public abstract ProviderSelection createSelection();
}
