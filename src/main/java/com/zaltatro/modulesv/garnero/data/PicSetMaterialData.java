/*
 * Holds the picker's album list and the user's ordered selection. loadAlbums queries the media
 * provider once and puts the all-items RecentAlbum first, then one BucketAlbum per bucket with its
 * count and cover. Below Android Q the query groups by bucket in SQL; from Q on the rows are
 * tallied per bucket_id here. The selection is a LinkedHashMap keyed by file path whose entries
 * carry 1-based positions in insertion order, and add, remove and reset also update the shared
 * static DurationTracker.totalCount. currentAlbum starts as the all-items album until
 * setCurrentAlbum swaps it.
 */
package com.zaltatro.modulesv.garnero.data;

import android.database.Cursor;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.zaltatro.modulesv.SvEnvInnerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import material.PickerOptions;
import media.filter.DurationTracker;

public class PicSetMaterialData {
    /**
     * 记录列表数据
     */
    private List<AlbumLoader> albums = new ArrayList<>();
    /**
     * 已经挑选数据
     */
    private LinkedHashMap<String, SelectedEntry> items = new LinkedHashMap<>();

    /**
     * Starts with count 0 and no cover; loadAlbums fills in both from the query.
     */
    private AlbumLoader allAlbum = new RecentAlbum(0, null);
    private AlbumLoader currentAlbum = allAlbum;

    /**
     * Whether the album list hides its counts. Both album queries count every bucket (grouped
     * below Q, tallied from Q on), so the counts are always shown.
     */
    public static boolean isCountHidden() {
        return false;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public void addItem(MaterialItem materialItem) {
        // The position is one past the current size, so the third item added gets 3.
        items.put(materialItem.getPath(), new SelectedEntry(materialItem, items.size() + 1));
        DurationTracker.totalCount++;
    }

    public void removeItem(MaterialItem materialItem) {
        items.remove(materialItem.getPath());
        // Renumbers the remaining entries 1..n in selection order, so removing position 2 of 3
        // moves the third entry to 2.
        int index = 0;
        for (SelectedEntry item : items.values()) {
            item.position = ++index;
        }
        DurationTracker.totalCount--;
    }

    public void setCurrentAlbum(AlbumLoader album) {
        this.currentAlbum = album;
    }

    public AlbumLoader getCurrentAlbum() {
        return currentAlbum;
    }

    /** The current album's place in the album list (0: all items). */
    public int getSelectedIndex() {
        // indexOf gives -1 when the current album is not in the list, for example before
        // loadAlbums has run, and that is clamped to 0, the all-items slot.
        return Math.max(0, albums.indexOf(currentAlbum));
    }

    /** Whether the current album is still reading a page, so the item's neighbours may not all be there yet. */
    public boolean isLoading(MaterialItem materialItem) {
        // Answers for the current album as a whole, from its loading flag.
        return currentAlbum.loading.get();
    }

    public int getPosition(MaterialItem materialItem) {
        if (materialItem != null) {
            SelectedEntry selectedEntry = items.get(materialItem.getPath());
            if (selectedEntry != null) return selectedEntry.position;
        }
        // 0 means not selected, since stored positions start at 1.
        return 0;
    }

    public int getCount() {
        // The counter is static and shared, so the larger of it and this map's size is reported.
        return Math.max(DurationTracker.totalCount, items.size());
    }

    public List<MaterialItem> getItems() {
        // Builds a fresh list in selection order, so changing it leaves the selection untouched.
        List<MaterialItem> result = new ArrayList<>();
        for (SelectedEntry entry : items.values()) {
            result.add(entry.item);
        }
        return result;
    }

    public boolean contains(MaterialItem materialItem) {
        if (materialItem != null) {
            return items.containsKey(materialItem.getPath());
        }
        return false;
    }

    @WorkerThread
    public List<AlbumLoader> loadAlbums() {
        long startTime = SystemClock.elapsedRealtime();

        // The all-items album goes in first, so it sits at index 0.
        albums.add(allAlbum);

        int selectionMode = PickerOptions.getInstance().getSelectionMode();

        // mode 3 mixes images and videos
        ProviderSelection providerSelection = selectionMode == 3 ? new AllMediaSelection() : new SingleMediaSelection(selectionMode);

        // Sorting by datetaken newest first makes the first row seen in each bucket its newest
        // item, which the cover logic below relies on.
        Cursor cursor = SvEnvInnerManager.getInstance().getContext().getContentResolver().query(PickerOptions.filesUri, providerSelection.getSelectedPaths(), providerSelection.getSelectionTitle(),
                providerSelection.getSelectedNames(), "datetaken DESC");

        if (cursor == null) {
            return albums;
        }
        // From Q on the grouped query is not used, so each row is one file and the buckets are
        // counted here.
        if (isAndroidQ()) {
            int currentCount = 0;
            Map<String, AlbumLoader> bucketAlbumMap = new HashMap<>();
            while (cursor.moveToNext()) {
                // Keyed by bucket_id rather than display name, so two folders with the same name
                // stay separate albums.
                String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                if (bucketAlbumMap.get(bucketId) != null) {
                    AlbumLoader albumLoader = bucketAlbumMap.get(bucketId);
                    albumLoader.count++;
                } else {
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    // The first row of a bucket is its newest, so it becomes that bucket's cover.
                    String coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    // Only the first row of the whole query, the newest overall, sets the
                    // all-items cover.
                    if (allAlbum.coverPath == null) {
                        allAlbum.coverPath = coverPath;
                    }
                    bucketAlbumMap.put(bucketId, new BucketAlbum(bucketName, 1, coverPath));
                }
                ++currentCount;
            }
            // Each row adds one to exactly one bucket, so this total equals the sum of the bucket
            // counts.
            allAlbum.count = currentCount;
            // Buckets are appended in HashMap iteration order, not in the cursor's date order.
            Set<String> keys = bucketAlbumMap.keySet();
            for (String key : keys) {
                albums.add(bucketAlbumMap.get(key));
            }
        } else {
            // Below Q each row is already one bucket and carries the COUNT(*) alias from the
            // projection as count.
            while (cursor.moveToNext()) {
                String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                int totalCount = cursor.getInt(cursor.getColumnIndex("count"));
                String coverPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

                if (allAlbum.coverPath == null) {
                    allAlbum.coverPath = coverPath;
                }
                albums.add(new BucketAlbum(bucketName, totalCount, coverPath));
                // The all-items count is the sum of the bucket counts, so buckets of 40 and 12
                // give 52.
                allAlbum.count += totalCount;
            }
        }
        cursor.close();
        Log.d("Nick-PhotoSelect", "load album list: " + (SystemClock.elapsedRealtime() - startTime) + "ms");
        return albums;
    }

    public void setItems(List<MaterialItem> itemList) {
        // Replaces the whole selection: positions follow the list order starting at 1, and the
        // shared counter is reset to the new size.
        items.clear();
        for(int i = 0; i < itemList.size(); i++){
            items.put(itemList.get(i).getPath(),new SelectedEntry(itemList.get(i), items.size() + 1));
        }
        DurationTracker.totalCount = items.size();
    }

    /**
     * 已经选择的 MaterialItem
     */
    private static class SelectedEntry {
        /**
         * 数据
         */
        MaterialItem item;
        /**
         * 位置
         */
        int position;

        SelectedEntry(MaterialItem item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    /**
     * Album-list query over images and videos; the arguments 1 and 3 are the MediaStore image and
     * video type codes.
     */
    private static class AllMediaSelection implements ProviderSelection {

        public AllMediaSelection() {

        }

        @Override
        public String[] getSelectedPaths() {
            // Below Q the projection adds COUNT(*) so each grouped row carries its bucket's size.
            if (isAndroidQ()) {
                return new String[]{
                        "_id",
                        "bucket_id",
                        "bucket_display_name",
                        "mime_type",
                        "_data"
                };
            } else
                return new String[]{
                        "_id",
                        "bucket_id",
                        "bucket_display_name",
                        "mime_type",
                        "_data",
                        "COUNT(*) AS count"
                };
        }

        @Override
        public String[] getSelectedNames() {
            return new String[]{String.valueOf(1), String.valueOf(3)};
        }

        @Override
        public String getSelectionTitle() {
            String title = "(media_type=? OR media_type=?) AND _size>0";
            if (isAndroidQ()) {
                return title;
            } else {
                // The provider wraps the selection in parentheses, so appending ") GROUP BY
                // (bucket_id" yields "(...) GROUP BY (bucket_id)", one row per bucket.
                return title + ") GROUP BY (bucket_id";
            }
        }
    }

    /**
     * Album-list query for one media type: mode 1 binds 1 (images) and mode 2 binds 3 (videos),
     * and any other mode throws when the arguments are built.
     */
    private static class SingleMediaSelection implements ProviderSelection {
        /**
         * 类型
         */
        private final int mode;

        public SingleMediaSelection(int selectionMode) {
            this.mode = selectionMode;
        }

        @Override
        public String[] getSelectedPaths() {
            if (isAndroidQ()) {
                return new String[]{
                        "_id",
                        "bucket_id",
                        "bucket_display_name",
                        "mime_type",
                        "_data"
                };
            } else
                return new String[]{
                        "_id",
                        "bucket_id",
                        "bucket_display_name",
                        "mime_type",
                        "_data",
                        "COUNT(*) AS count"
                };
        }

        @Override
        public String[] getSelectedNames() {
            String name;
            if (mode == 2) {
                name = String.valueOf(3);
            } else if (mode == 1) {
                name = String.valueOf(1);
            } else {
                throw new IllegalArgumentException("selection mode either ONLY_IMAGE or ONLY_VIDEO");
            }

            return new String[]{name};
        }

        @Override
        public String getSelectionTitle() {
            String title = "media_type=? AND _size>0";
            if (isAndroidQ()) {
                return title;
            }
            // Uses the same grouping as AllMediaSelection, where the provider's own brackets close
            // the GROUP BY clause.
            return title + ") GROUP BY (bucket_id";
        }
    }
}
