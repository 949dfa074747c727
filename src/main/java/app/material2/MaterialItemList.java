/*
 * Holds a list of MaterialItem and returns the same reference it was given, without copying it.
 */
package app.material2;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import java.util.List;

public class MaterialItemList {

    private List<MaterialItem> items;

    public MaterialItemList(List<MaterialItem> items) {
        this.items = items;
    }

    public List<MaterialItem> getItems() {
        return items;
    }
}
