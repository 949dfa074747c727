/*
 * Declares an empty package-private interface whose name contains a literal dollar sign.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool;

interface SVGABitmapPool2$BitmapTracker {
}
