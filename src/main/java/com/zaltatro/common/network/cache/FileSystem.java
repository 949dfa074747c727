/*
 * Declares an empty FileSystem interface in the cache package.
 */
package com.zaltatro.common.network.cache;

public interface FileSystem {
}
