/*
 * Declares an empty package-private interface, visible only within this pool package.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool;

interface LruPoolStrategy {
}
