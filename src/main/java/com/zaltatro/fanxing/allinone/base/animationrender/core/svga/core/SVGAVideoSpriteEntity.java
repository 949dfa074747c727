package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

/**
 * A sprite of an SVGA animation; SVGAResourceCache keeps its frames by slot index.
 */
public class SVGAVideoSpriteEntity {

    /** One frame of a sprite. */
    public static class SVGAFrameSprite {
    }
}
