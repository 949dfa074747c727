/*
 * Loads albums and their pages of media items on one worker thread and posts them to LiveData for
 * the picker screen. The selection lives in PicSetMaterialData and changes on the calling thread.
 * Each AlbumLoader's loading flag keeps two page loads of the same album from overlapping, and a
 * page is only posted while its album is still current. toggle keeps the selection within
 * PickerOptions' maximum, tells PickerOptions of each change and republishes the selection.
 * setPreviewItems hands the same data to the preview.
 */
package selection;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltatro.modulesv.garnero.callbacks.OverLimitCallback;
import com.zaltatro.modulesv.garnero.data.AlbumInfo;
import com.zaltatro.modulesv.garnero.data.AlbumLoader;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.data.PicSetMaterialData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.zaltatro.modulesv.SvEnvInnerManager;

import material.PickerOptions;
import material.preview.GarneRo;

/**
 * The material picker's state: the albums and the current album's items, read from the media
 * provider on a worker thread and posted to the screen, and the selection in pick order
 * (PicSetMaterialData), bounded by PickerOptions' maximum.
 */
public class MaterialViewModel extends ViewModel {
    private final PicSetMaterialData data = new PicSetMaterialData();
    private final MutableLiveData<List<AlbumInfo>> albums = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialItem>> materials = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialItem>> selected = new MutableLiveData<>();
    /**
     * One thread runs every load in submission order. onCleared stops it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public LiveData<List<AlbumInfo>> getAlbums() {
        return albums;
    }

    public LiveData<List<MaterialItem>> getMaterials() {
        return materials;
    }

    public LiveData<List<MaterialItem>> getSelected() {
        return selected;
    }

    /** Reads the album list, then the first page of the current (all-items) album. */
    public void loadAlbums() {
        worker.execute(() -> {
            List<AlbumInfo> list = new ArrayList<>();
            for (AlbumLoader album : data.loadAlbums()) {
                list.add(new AlbumInfo(album));
            }
            // postValue is used because this runs on the worker. The album list is posted before
            // the first page is read.
            albums.postValue(list);
            // data.getCurrentAlbum() is read on the worker, so if an album was chosen meanwhile,
            // that album's page loads here.
            loadPage(data.getCurrentAlbum());
        });
    }

    /** Shows the chosen album: its items held so far, or its first page. */
    public void selectAlbum(AlbumInfo album) {
        // The current album changes at once on the caller's thread, so a page still loading for
        // the old album is no longer posted.
        data.setCurrentAlbum(album.loader);
        worker.execute(() -> {
            // An album with items already held shows a copy of them without reading more. Only an
            // album with no items reads a page.
            if (album.loader.items.isEmpty()) {
                loadPage(album.loader);
            } else {
                materials.postValue(new ArrayList<>(album.loader.items));
            }
        });
    }

    /** Pages in the current album's next items, while it has more and no page is on the way. */
    public void loadMore() {
        AlbumLoader album = data.getCurrentAlbum();
        // This check only avoids queuing needless tasks; loadPage's compareAndSet is what stops
        // overlapping loads.
        if (album.hasMore && !album.loading.get()) {
            worker.execute(() -> loadPage(album));
        }
    }

    private void loadPage(AlbumLoader album) {
        // Only one load per album runs at a time. A second call finds the flag set and returns
        // without posting anything.
        if (!album.loading.compareAndSet(false, true)) {
            return;
        }
        try {
            List<MaterialItem> items = new ArrayList<>(album.loadItems());
            // Identity check: if the user switched albums while this page loaded, the page is not
            // shown.
            if (album == data.getCurrentAlbum()) {
                materials.postValue(items);
            }
        } finally {
            // Cleared in finally, so a failed read does not block later loads of this album.
            album.loading.set(false);
        }
    }

    public boolean isSelected(MaterialItem item) {
        return data.contains(item);
    }

    /** The item's 1-based place in the selection, 0 when it is not selected. */
    public int getSelectIndex(MaterialItem item) {
        return data.getPosition(item);
    }

    public boolean canSelect() {
        // With a maximum of 9, selecting is allowed while the count is 8 or less. The ninth pick
        // succeeds and a tenth is refused.
        return data.getCount() < PickerOptions.getInstance().getMaxSelectCount();
    }

    /** The selection the picker starts with, in pick order. */
    public void setSelection(List<MaterialItem> items) {
        data.setItems(items);
    }

    public List<MaterialItem> getSelectedItems() {
        return data.getItems();
    }

    /**
     * Adds or removes the item. At the maximum an item is not added and the over-limit callback
     * tells the user the most that may be picked; false then.
     */
    public boolean toggle(Context context, boolean select, MaterialItem item) {
        // Asking for the state the item already has changes nothing and counts as success.
        if (select == data.contains(item)) {
            return true;
        }
        if (select && !canSelect()) {
            OverLimitCallback callback = PickerOptions.getInstance().getOverLimitCallback();
            if (callback != null) {
                callback.onOverLimit(context, PickerOptions.getInstance().getMaxSelectCount());
            }
            return false;
        }
        if (select) {
            data.addItem(item);
        } else {
            data.removeItem(item);
        }
        // Reached only for a real change, after data was updated.
        PickerOptions.getInstance().notifyFilterItem(select, item);
        // setValue, not postValue, so toggle has to run on the main thread.
        selected.setValue(data.getItems());
        return true;
    }

    /**
     * The preview's select button: a selected item is dropped, another one picked. True when the
     * selection changed, so the preview goes back to the picker.
     */
    public boolean confirmSelection(boolean selected, MaterialItem item) {
        // Turns the preview's current state into the wanted one: selected=true asks toggle to
        // deselect. A pick refused at the maximum returns false.
        return toggle(SvEnvInnerManager.getInstance().getContext(), !selected, item);
    }

    /** Hands the items and the tapped position on to the preview (GarneRo). */
    public void setPreviewItems(List<MaterialItem> items, int position) {
        GarneRo.getInstance().setItems(items);
        GarneRo.getInstance().setIndex(position);
        GarneRo.getInstance().setAlbum(data);
    }

    @Override
    protected void onCleared() {
        // Drops queued loads and interrupts a running one when the model is discarded.
        worker.shutdownNow();
    }
}
