/*
 * Event holding a list of MaterialItem; the list reference is stored as passed, not copied.
 */
package galdetia;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import java.util.ArrayList;

public class MaterialSelectedEvent {
    public ArrayList<MaterialItem> materials;

    public MaterialSelectedEvent(ArrayList<MaterialItem> list) {
        materials = list;
    }
}
