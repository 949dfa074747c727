/*
 * Declares a generic interface with one type parameter and no members.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public interface FAImageTask<T> {
}
