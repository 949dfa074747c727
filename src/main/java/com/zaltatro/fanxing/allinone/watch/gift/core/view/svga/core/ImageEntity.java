package com.zaltatro.fanxing.allinone.watch.gift.core.view.svga.core;

/**
 * An image that a gift's SVGA animation names; SVGAResourceCache keeps them by key.
 */
public class ImageEntity {
}
