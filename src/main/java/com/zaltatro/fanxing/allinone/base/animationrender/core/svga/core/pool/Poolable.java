/*
 * Declares an empty package-private interface with no members to implement.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool;

interface Poolable {
}
