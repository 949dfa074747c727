/*
 * Declares an empty generic interface over element type T.
 */
package com.zaltatro.common.utils;

public interface EqualComparator<T> {

}
