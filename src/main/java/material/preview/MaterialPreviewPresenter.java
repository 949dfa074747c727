/*
 * Drives an IAlbumSquarePreviewView from the handoff stored in GarneRo. refresh takes the items,
 * start index and album, clears the holder, and pushes them to the view. showItem then updates the
 * loading state and position text for one page.
 */
package material.preview;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.data.PicSetMaterialData;
import com.zaltatro.modulesv.garnero.preview.IAlbumSquarePreviewView;

import java.util.List;

public class MaterialPreviewPresenter {


    private final IAlbumSquarePreviewView view;
    private List<MaterialItem> items;
    private PicSetMaterialData albumInfo;
    private int position = 0;
    private int mode;

    public MaterialPreviewPresenter(IAlbumSquarePreviewView view) {
        this.view = view;
    }

    private MaterialItem getItem(int position) {
        // Null, empty or out-of-range input gives null, so showItem does nothing.
        if (items == null || items.size() <= 0 || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    private String getPositionText(int posi) {
        if (items == null) {
            return "1/1";
        }
        // Gives a one-based position over the total, e.g. "3/10" for posi 2 of 10 items; a null
        // list gives "1/1".
        return (posi + 1) + "/" + items.size();
    }

    public void refresh() {
        items = GarneRo.getInstance().getItems();
        position = GarneRo.getInstance().getIndex();
        albumInfo = GarneRo.getInstance().getAlbum();
        // The holder is cleared right after reading, so a second refresh without a new handoff
        // gets null items and album, while the index survives.
        GarneRo.getInstance().clear();
        view.showItems(items, position);
        if (albumInfo != null) {
            view.onPositionSelected(albumInfo.getSelectedIndex());
        }
    }

    public void showItem(int position) {
        this.position = position;
        MaterialItem item = getItem(position);
        if (item == null) {
            return;
        }
        // albumInfo comes from refresh, so refresh must have run with an album set before a page
        // is shown.
        view.setLoadingVisible(albumInfo.isLoading(item));
        view.showError(getPositionText(position));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void reload() {
        view.showLoading();
        // Shows the first position's text and loading state before refresh replaces them.
        view.showError(getPositionText(0));
        refresh();
    }

}
