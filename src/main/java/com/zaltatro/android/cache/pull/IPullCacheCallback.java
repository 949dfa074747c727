/*
 * Generic callback type passed to pulls; it declares no methods.
 */
package com.zaltatro.android.cache.pull;

public interface IPullCacheCallback<T> {
}
