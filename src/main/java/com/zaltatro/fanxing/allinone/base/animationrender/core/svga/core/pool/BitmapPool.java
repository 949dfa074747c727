/*
 * Declares an empty public interface type for bitmap pools.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool;

public interface BitmapPool {

}
