/*
 * Builds the album list for the picker and tracks which media the user has picked. loadAlbums runs
 * one MediaStore query per call, putting a synthetic all-media RecentAlbum first and one
 * BucketAlbum per bucket after it; with scoped storage the provider groups and counts rows by
 * bucket_id, otherwise every row is read and grouped in Java by bucket name. Picked items live in
 * an insertion-ordered map keyed by path, each with a 1-based position that removeItem renumbers.
 * Most methods begin with a proxy check that returns the proxy's result in place of the body when
 * SwordSwitches.switches3 is set and the result reports isSupported.
 */
package gallery.album;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.picker.PickerOptions;
import storage.StorageUtil;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.android.gallery.data.ProviderSelection;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumManager {
    /**
     * Album list handed back by loadAlbums; the All album is added first, then the buckets.
     */
    private List<AlbumBase> albums = new ArrayList<>();
    /**
     * Picked items keyed by MediaItem.getPath(), so items with the same path share one entry;
     * insertion order is the pick order.
     */
    private LinkedHashMap<String, IndexedItem> itemMap = new LinkedHashMap<>();
    /**
     * Sum of all buckets: loadAlbums adds each bucket's count to it and takes its cover from the
     * first row read.
     */
    private AlbumBase allAlbum;
    private AlbumBase currentAlbum;

    public AlbumManager() {
        // Starts with count 0 and no cover; its name and selection are fixed from the picker mode
        // at this moment.
        allAlbum = new RecentAlbum(0, null);
        currentAlbum = allAlbum;
    }

    public AlbumBase getCurrentAlbum() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213704687859228L);
            if (proxyResult.isSupported) {
                return (AlbumBase) proxyResult.result;
            }
        }
        return currentAlbum;
    }

    public void setCurrentAlbum(AlbumBase album) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(album, this, 213708982826525L).isSupported) {
            return;
        }
        this.currentAlbum = album;
    }

    /**
     * Runs blocking provider queries, so it belongs off the main thread. Modes 3 and 5 use
     * MixedSelection; any other mode goes to ModeSelection, whose getSelectionArgs throws unless
     * the mode is 1 or 2.
     */
    @WorkerThread
    public List<AlbumBase> loadAlbums(@NonNull Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 213721867728920L);
            if (proxyResult.isSupported) {
                return (List<AlbumBase>) proxyResult.result;
            }
        }
        long startAt = SystemClock.elapsedRealtime();
        if (StorageUtil.isScopedStorage()) {
            albums.add(allAlbum);
            final int mode = PickerOptions.getInstance().getMode();
            ProviderSelection selection;
            // 3和5为图片视频混合模式
            if (mode == 3 || mode == 5) {
                selection = new MixedSelection();
            } else {
                selection = new ModeSelection(mode);
            }
            // One row per bucket here: the selection closes the provider's parentheses and appends
            // GROUP BY bucket_id, and the projection adds COUNT(*) AS cnt, so cnt is that bucket's
            // item count.
            Cursor cursor = context.getContentResolver().query(PickerOptions.externalContentUri, selection.getProjection(),
                    selection.getSelection(), selection.getSelectionArgs(), MediaStore.MediaColumns.DATE_TAKEN + " DESC");
            // Without a cursor the list holds the All album but no buckets.
            if (cursor == null) {
                return albums;
            }
            while (cursor.moveToNext()) {
                String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                int count = cursor.getInt(cursor.getColumnIndex("cnt"));

                String cover = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                // Rows come newest date_taken first, so the first row's path becomes the All
                // album's cover.
                if (allAlbum.coverPath == null) {
                    allAlbum.coverPath = cover;
                }
                albums.add(new BucketAlbum(bucketName, count, cover));

                // Example: bucket rows with cnt 12 and 5 raise the All album's count by 17.
                allAlbum.count += count;
            }
            cursor.close();
        } else {
            albums.add(allAlbum);

            // Groups rows by bucket name in first-seen order; since rows arrive newest first,
            // buckets end up ordered by their newest item.
            Map<String, BucketAlbum> map = new LinkedHashMap<>();
            final int mode = PickerOptions.getInstance().getMode();
            ProviderSelection selection;
            if (mode == 3 || mode == 5) {
                selection = new MixedSelection();
            } else {
                selection = new ModeSelection(mode);
            }
            // Without GROUP BY every media row comes back, sorted newest date_taken first.
            Cursor cursor = context.getContentResolver().query(PickerOptions.externalContentUri, selection.getProjection(),
                    selection.getSelection(), selection.getSelectionArgs(), MediaStore.MediaColumns.DATE_TAKEN + " DESC");
            if (cursor == null) {
                return albums;
            }
            while (cursor.moveToNext()) {
                String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                String relativePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH));
                // A row with no bucket display name is grouped under its relative path instead;
                // BucketSelection switches to the RELATIVE_PATH column for a bucket named "/"
                // outside scoped storage.
                if (TextUtils.isEmpty(bucketName)) {
                    bucketName = relativePath;
                }
                BucketAlbum album = map.get(bucketName);
                if (album == null) {
                    album = new BucketAlbum(bucketName, 0, null);
                    map.put(bucketName, album);
                }

                String cover = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                if(allAlbum.coverPath == null) {
                    allAlbum.coverPath = cover;
                }
                // The first row seen for a bucket is its newest, so it becomes the cover; later
                // rows only raise counts. Example: rows in Camera, Camera, Screenshots give Camera
                // 2, Screenshots 1 and the All album 3.
                if(album.coverPath == null) {
                    album.coverPath = cover;
                }
                allAlbum.count += 1;
                album.count += 1;
            }
            cursor.close();

            // Buckets go after the All album already placed at the head.
            albums.addAll(map.values());
        }
        Log.d("Alex-PhotoSelect", "load album list: " + (SystemClock.elapsedRealtime() - startAt) + "ms");

        return albums;
    }

    public void addItem(MediaItem item) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(item, this, 213687507990040L).isSupported) {
            return;
        }
        // Position is one past the current size, so picks are numbered 1, 2, 3 in the order they
        // are added.
        itemMap.put(item.getPath(), new IndexedItem(item, itemMap.size() + 1));
    }

    public void removeItem(MediaItem item) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(item, this, 213691802957337L).isSupported) {
            return;
        }
        // Removing by path and then renumbering every remaining entry keeps positions 1-based with
        // no gaps. Example: picks A=1, B=2, C=3; removing B leaves A=1, C=2.
        itemMap.remove(item.getPath());
        int index = 0;
        for(IndexedItem indexedItem : itemMap.values()) {
            index += 1;
            indexedItem.index = index;
        }
    }

    public int getItemCount() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213700392891931L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return itemMap.size();
    }

    public List<MediaItem> getItems() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213696097924634L);
            if (proxyResult.isSupported) {
                return (List<MediaItem>) proxyResult.result;
            }
        }
        // Returns a new list in pick order; changing it does not change the picks.
        List<MediaItem> itemList = new ArrayList<>();
        for(IndexedItem item : itemMap.values()) {
            itemList.add(item.item);
        }
        return itemList;
    }

    public boolean containsItem(MediaItem item) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(item, this, 213713277793822L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // A null item counts as not picked; otherwise membership is by path, not by object
        // identity.
        if (item != null) {
            return itemMap.containsKey(item.getPath());
        }
        return false;
    }

    /**
     * Pairs a picked item with its 1-based position in pick order; removeItem rewrites index in
     * place.
     */
    private static class IndexedItem {
        MediaItem item;
        int index;

        IndexedItem(MediaItem item, int index) {
            this.item = item;
            this.index = index;
        }
    }

    /**
     * Album-listing selection for the mixed image-and-video modes; its projection and selection
     * change shape with scoped storage so the provider can group rows.
     */
    private static class MixedSelection implements ProviderSelection {

        @Override
        public String[] getProjection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213661738185754L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            // Scoped storage adds COUNT(*) AS cnt for the grouped query; the other shape carries
            // RELATIVE_PATH instead, which loadAlbums uses when a row has no bucket name.
            return StorageUtil.isScopedStorage() ? new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
                    "COUNT(*) AS cnt"
            } : new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        @Override
        public String[] getSelectionArgs() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213670328120348L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }

            // Fill the two media_type placeholders of getSelection in the same order: image, then
            // video.
            return new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            };
        }

        @Override
        public String getSelection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213666033153051L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // 拼接的括号与查询自带的括号闭合，以实现按bucket_id分组
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ") AND " + MediaStore.MediaColumns.SIZE + ">0"
                    + (StorageUtil.isScopedStorage() ? ") GROUP BY (bucket_id" : "");
        }
    }

    /**
     * Album-listing selection for single-type modes: mode 1 selects images and mode 2 selects
     * videos.
     */
    private static class ModeSelection implements ProviderSelection {
        private final int mode;

        public ModeSelection(int mode) {
            this.mode = mode;
        }

        @Override
        public String[] getProjection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213674623087645L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            return StorageUtil.isScopedStorage() ? new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
                    "COUNT(*) AS cnt"
            } : new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        @Override
        public String[] getSelectionArgs() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213683213022239L);
                if (proxyResult.isSupported) {
                    return (String[]) proxyResult.result;
                }
            }
            String arg;
            // 1为仅图片，2为仅视频
            if (mode == 1) {
                arg = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            } else if (mode == 2) {
                arg = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            } else {
                // Any mode other than 1 or 2 throws here when loadAlbums builds its query.
                throw new IllegalArgumentException("selection mode either ONLY_IMAGE or ONLY_VIDEO");
            }

            return new String[]{
                    arg
            };
        }

        @Override
        public String getSelection() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 213678918054942L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Same trailing-parenthesis trick as MixedSelection: with scoped storage the
            // provider's wrapping yields (media_type=? AND _size>0) GROUP BY (bucket_id).
            return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0"
                    + (StorageUtil.isScopedStorage() ? ") GROUP BY (bucket_id" : "");
        }
    }
}
