/*
 * Drives the album picker screen by loading the album list and the current album's media on a
 * two-thread pool, filtering the results down to entries whose file exists, and pushing loading,
 * empty, content and selection-count states to the view. Selection state lives in one AlbumManager
 * that every selection method reads and writes, and openPreview hands that same object to the
 * shared preview holder before the view finishes. Each started task is kept in loadTasks and
 * removes itself when it posts its result, so release can cancel whatever is still pending. No
 * load should be started after release, since the pool is shut down then.
 */
package com.zaltatro.android.gallery.albums;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import gallery.album.AlbumBase;
import gallery.album.AlbumManager;
import com.zaltatro.android.gallery.data.CameraMediaItem;
import com.zaltatro.android.gallery.data.MediaItem;
import gallery.preview.MediaSelectionHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumPresenter {
    private final IKGImagePickerAlbumView view;
    private AlbumManager albumData;
    /**
     * Two threads let the album-list load and the current album's item load run at the same time,
     * as loadAlbums starts both.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Every task is added here when started and removed in its onPostExecute, so what remains is
     * what release has to cancel.
     */
    private final List<AsyncTask> loadTasks = new ArrayList<>();
    public final MediaItem cameraItem = new CameraMediaItem();
    private boolean showCamera = false;


    public AlbumPresenter(IKGImagePickerAlbumView view, boolean showCamera) {
        this.view = view;
        albumData = new AlbumManager();
        this.showCamera = showCamera;
    }

    /**
     * Shows the loading state, then starts the album-list task and the current album's item task
     * side by side; the count is pushed at once because items may already be selected, for example
     * through addItemsByPath.
     */
    public void loadAlbums() {
        view.showLoading();
        loadTasks.add(new LoadAlbumsTask().executeOnExecutor(executor));
        view.updateSelectedCount(albumData.getItemCount());
        startLoadingItems(albumData.getCurrentAlbum());
    }

    private void startLoadingItems(AlbumBase album) {
        // The compare-and-set on the album's loading flag lets only one item load per album run at
        // a time; a second call while a load is pending does nothing until onPostExecute clears
        // the flag.
        if (album.loading.compareAndSet(false, true)) {
            loadTasks.add(new LoadItemsTask(album).executeOnExecutor(executor));
        }
    }

    public void release() {
        // Iterates a copy so the list is not changed under the loop; shutdown then lets accepted
        // work finish but rejects new tasks.
        for (AsyncTask task : new ArrayList<>(loadTasks)) {
            try {
                task.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 过滤文件存在
     *
     * @param items
     */
    private void filterAndShow(List<MediaItem> items) {
        // Keeps entries whose path names an existing regular file, plus any entry with mime type
        // "sys/camera" whatever its path; the view gets the empty or content state by whether
        // anything survived, and the filtered list in both cases.
        List<MediaItem> filterItems = new ArrayList<>();
        for (ListIterator<MediaItem> it = items.listIterator(); it.hasNext(); ) {
            MediaItem item = it.next();
            File file = new File(item.getPath());
            if ((file.isFile() && file.exists()) || (TextUtils.equals(item.getMimeType(), "sys/camera"))) {
                filterItems.add(item);
            }
        }

        if (filterItems.size() == 0) {
            view.showEmptyView();
        } else {
            view.showContentView();
        }
        view.showMediaItems(filterItems);
    }

    void selectAlbum(AlbumBase album) {
        albumData.setCurrentAlbum(album);
        // An album with no items yet is loaded in the background, while one already holding items
        // is shown from memory without reloading.
        if (album.items.isEmpty()) {
            startLoadingItems(album);
        } else {
            filterAndShow(album.items);
        }
    }

    void reloadCurrentAlbum() {
        AlbumBase album = albumData.getCurrentAlbum();
        // Skipped when the album reports no more items; startLoadingItems also ignores the call if
        // a load is already running.
        if (album.hasMore) {
            startLoadingItems(album);
        }
    }

    void addSelectedItem(MediaItem item) {
        // Each selection change goes to the shared AlbumManager and is followed right away by a
        // count update, so the view and the data stay in step.
        albumData.addItem(item);
        view.updateSelectedCount(albumData.getItemCount());
    }

    void removeSelectedItem(MediaItem item) {
        albumData.removeItem(item);
        view.updateSelectedCount(albumData.getItemCount());
    }

    boolean isSelected(MediaItem item) {
        return albumData.containsItem(item);
    }

    void openPreview(List<MediaItem> list, int position) {
        // All three values are set on the process-wide holder before the view finishes, so
        // whatever reads the holder afterwards sees the complete state.
        MediaSelectionHolder.getInstance().setSelection(albumData);
        MediaSelectionHolder.getInstance().setItems(list);
        MediaSelectionHolder.getInstance().setIndex(position);
        view.finishWithResult();
    }

    int getSelectedCount() {
        return albumData.getItemCount();
    }

    List<MediaItem> getSelectedItems() {
        return albumData.getItems();
    }

    void refreshSelectedCount() {
        view.updateSelectedCount(albumData.getItemCount());
    }

    private class LoadItemsTask extends AsyncTask<Object, Object, List<MediaItem>> {
        @NonNull
        private AlbumBase album;

        public LoadItemsTask(@NonNull AlbumBase album) {
            this.album = album;
        }

        @Override
        public List<MediaItem> doInBackground(Object... params) {
            return album.loadItems(view.getContext());
        }

        @Override
        public void onPostExecute(List<MediaItem> items) {
            // Cleared first so a later selectAlbum or reloadCurrentAlbum can start a new load of
            // this album.
            album.loading.set(false);
            // With the camera enabled, a null or empty result becomes a one-entry list holding
            // only the camera item; otherwise the camera item goes to index 0 unless the list
            // already contains it, so loading the same list again does not add it twice.
            if (showCamera) {
                if (items == null || items.isEmpty()) {
                    items = new ArrayList<>();
                    items.add(cameraItem);
                } else {
                    if (!items.contains(cameraItem)) {
                        items.add(0, cameraItem);
                    }
                }
            }

            filterAndShow(items);
            // Removed only after the items are shown, so release no longer tries to cancel a
            // finished task.
            loadTasks.remove(this);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Hands the album list to the view as loaded, unfiltered, and without touching any album's
     * loading flag.
     */
    private class LoadAlbumsTask extends AsyncTask<Object, Object, List<AlbumBase>> {

        @Override
        public List<AlbumBase> doInBackground(Object... params) {
            return albumData.loadAlbums(view.getContext());
        }

        @Override
        public void onPostExecute(List<AlbumBase> albums) {
            view.showAlbums(albums);
            loadTasks.remove(this);
        }
    }

    /**
     * 按路径创建条目并交给选择数据
     *
     * @param paths
     */
    public void addItemsByPath(List<String> paths) {
        for (String path : paths) {
            // Each path becomes a bare item with no Uri, an empty mime type and -1 for size,
            // width, height and duration; the count is not pushed here, so loadAlbums or
            // refreshSelectedCount has to follow for the view to show it.
            MediaItem item = new MediaItem(null, path, "", -1, -1, -1, -1);
            albumData.addItem(item);
        }
    }
}
