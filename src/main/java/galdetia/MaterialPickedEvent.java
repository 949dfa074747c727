/*
 * Event wrapping a single MaterialItem in a public, mutable field.
 */
package galdetia;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

public class MaterialPickedEvent {
    public MaterialItem material;

    public MaterialPickedEvent(MaterialItem input) {
        material = input;
    }
}
