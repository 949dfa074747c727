package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

/**
 * A point of a shape path while SVGAShapePath parses it.
 */
public class SVGAVertex {
    public final float x;
    public final float y;
    public final float z;

    /**
     * All three coordinates are final; a moved point is a new vertex.
     */
    public SVGAVertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
