package com.zaltatro.modulesv.crop;

/**
 * The crop screen's option values: whether guidelines show over the crop, and the crop's shape.
 */
public final class SvCropImageView {

    private SvCropImageView() {
    }

    /**
     * SvCropImageOptions parcels these enums by ordinal, so the constants must keep their order.
     */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }
}
