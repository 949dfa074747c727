/*
 * Declares an empty generic interface over element type T, with no methods.
 */
package com.zaltatro.fanxing.allinone.base.famultitask.core.collection;

public interface SimpleBlockingQueue<T> {
}
