/*
 * Event wrapping one MaterialItem in a public mutable field.
 */
package galdetia;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

public class MvCoverPickedEvent {
    public MaterialItem material;

    public MvCoverPickedEvent(MaterialItem input) {
        material = input;
    }
}
