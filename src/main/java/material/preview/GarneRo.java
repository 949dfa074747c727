/*
 * Process-wide singleton that carries a pending preview handoff: the album, its item list and a
 * start index. The holder class creates the instance on the first getInstance call. clear drops
 * the album and items but leaves index as it was. MaterialPreviewPresenter.refresh reads all three
 * values and then clears the holder.
 */
package material.preview;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.data.PicSetMaterialData;

import java.util.List;

public class GarneRo {
    private List<MaterialItem> items;
    private int index = 0;
    private PicSetMaterialData selectedAlbum;


    private static class InstanceHolder {
        private static final GarneRo INSTANCE = new GarneRo();
    }

    public static GarneRo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public PicSetMaterialData getAlbum() {
        return selectedAlbum;
    }

    public List<MaterialItem> getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public void clear() {
        selectedAlbum = null;
        items = null;
    }

    public void setAlbum(PicSetMaterialData data) {
        this.selectedAlbum = data;
    }

    public void setItems(List<MaterialItem> items) {
        this.items = items;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
