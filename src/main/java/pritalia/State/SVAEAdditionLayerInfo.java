/*
 * Serializable pairing of a layer index with that layer's replaceable image references. The list
 * stays null until it is set.
 */
package pritalia.State;

import java.io.Serializable;
import java.util.ArrayList;

public class SVAEAdditionLayerInfo implements Serializable {

    private static final long serialVersionUID = -6391001112314363372L;

    /**
     * 图层序号
     */
    public int _layerIndex;

    /** 层中对应的可替换图片引用 */
    public ArrayList<SVAEAdditionImageRef> _imageRefs;

}
