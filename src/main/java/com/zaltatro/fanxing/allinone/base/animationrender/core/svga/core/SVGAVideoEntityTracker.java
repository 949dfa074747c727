package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

/**
 * Told by SVGAResourceCache when an image that the animation names has no bitmap.
 */
public interface SVGAVideoEntityTracker {
    /**
     * No key is passed, so the listener can't tell which image lacks a bitmap.
     */
    void onBitmapMissing();
}
