package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

/**
 * The dynamic content (texts, images) that an SVGA item carries beside its animation (SVGAItemData).
 */
public class SVGADynamicEntity {
}
