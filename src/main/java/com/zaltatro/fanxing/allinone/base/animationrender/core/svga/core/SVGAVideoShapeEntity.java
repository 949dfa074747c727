package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

/**
 * One shape drawn in a frame of an SVGA animation (SVGAFrameState keeps a frame's shapes).
 */
public class SVGAVideoShapeEntity {
}
