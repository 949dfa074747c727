/*
 * Reads one album's media rows from the platform media provider a page at a time and collects them
 * in items. A subclass supplies the ProviderSelection (where clause, its arguments and projection)
 * through createSelection. The constructor calls it once, after the name, count and cover are
 * stored, so a subclass can read albumName there but none of its own fields. Each loadItems call
 * appends the next page, newest modified first, and updates hasMore so the caller can decide
 * whether to ask again.
 */
package com.zaltatro.modulesv.garnero.data;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.zaltatro.modulesv.SvEnvInnerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import material.MaterialLog;
import material.PickerOptions;

public abstract class AlbumLoader {
    @SuppressLint("InlinedApi")
    protected static final String[] PROJECTION_COLUMNS = new String[]{
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION
    };

    /**
     * 对应相册名
     */
    public String albumName;
    /**
     * 对应相册图片数量
     */
    public int count;
    /**
     * 对应相册封面路径
     */
    public String coverPath;

    /**
     * Grows across loadItems calls and is returned itself, not a copy, so callers holding it see
     * later pages land in the same list.
     */
    public List<MaterialItem> items = new ArrayList<>();
    /**
     * This class never writes the flag; PicSetMaterialData.isLoading reads it.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);
    public boolean hasMore = true;

    /**
     * Fixed at construction, so every page uses the same where clause, arguments and projection.
     */
    private final ProviderSelection selection;

    public AlbumLoader(String name, int count, String coverPath) {
        this.albumName = name;
        this.count = count;
        this.coverPath = coverPath;
        this.selection = createSelection();
    }

    protected abstract ProviderSelection createSelection();

    @SuppressLint("InlinedApi")
    public List<MaterialItem> loadItems() {
        long startTime = SystemClock.elapsedRealtime();

        Bundle args = new Bundle();
        args.putString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION,
                selection.getSelectionTitle());
        args.putStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                selection.getSelectedNames());
        args.putStringArray(android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS,
                new String[]{MediaStore.Files.FileColumns.DATE_MODIFIED});

        args.putInt(android.content.ContentResolver.QUERY_ARG_SORT_DIRECTION,
                ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

        // Page size of the query; it is also the threshold that decides hasMore below.
        int limit = 1000;
        args.putInt(android.content.ContentResolver.QUERY_ARG_LIMIT, limit);
        // The offset is the number of items already kept, so after a first page of 1000 kept rows
        // the second call asks for rows 1000 onward.
        int offset = items.size();
        args.putInt(android.content.ContentResolver.QUERY_ARG_OFFSET, offset);
        Cursor cursor = SvEnvInnerManager.getInstance().getContext().getContentResolver().query(PickerOptions.filesUri, selection.getSelectedPaths(),
                args, null);
        MaterialLog.logInfo("get cursor time: " + (SystemClock.elapsedRealtime() - startTime) + "ms");
        // With no cursor the list comes back unchanged and hasMore keeps its previous value.
        if (cursor == null) {
            return items;
        }
        int num = 0;
        while (cursor.moveToNext()) {

            ++num;
            MaterialItem materialItem = new MaterialItem(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                    cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                    cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION))
            );
            // Rows failing MaterialItem.valid are dropped but still count toward num.
            if (materialItem.valid()) {
                items.add(materialItem);
            }
        }
        cursor.close();
        // A full page means more rows may follow: 1000 rows read gives true, 640 gives false, even
        // if some of those rows were dropped as invalid.
        hasMore = num == limit;
        MaterialLog.logInfo("album name: %s, get album image list, current size: %d, use time: %d", albumName, items.size(), (SystemClock.elapsedRealtime() - startTime));

        return items;
    }
}
