/*
 * Declares a public interface with no methods or fields.
 */
package com.zaltatro.fanxing.allinone.base.faimage.memory;

public interface MemoryCache {
}
