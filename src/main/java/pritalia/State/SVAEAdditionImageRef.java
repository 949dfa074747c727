/*
 * Serializable record of one replaceable image: its path, its reference name, and the x, y, width
 * and height that its fill mode applies to.
 */
package pritalia.State;

import java.io.Serializable;

/**
 * 可替换图片的引用信息
 * */
public class SVAEAdditionImageRef implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the fields.
     */
    private static final long serialVersionUID = -8154608434830894878L;

    /**
     *  图片填充模式
     */
    public SVAEAdditionImageFillMode _fillMode = SVAEAdditionImageFillMode.SVAE_ADD_IMAGE_FILL_CUT;

    /**
     * fillmode生效时，填充的起始位置
     */
    public int _x;

    /**
     * fillmode生效时，填充的起始位置
     */
    public int _y;

    /**
     * fillmode生效时，填充的宽度
     */
    public int _width;

    /**
     * fillmode生效时，填充的高度
     */
    public int _height;

    public String _imagePath;

    public String _refImageName;
}
