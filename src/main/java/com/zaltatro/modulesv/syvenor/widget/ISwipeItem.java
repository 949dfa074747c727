/*
 * Marker interface with no methods, implemented by AudioListSwipeItem.
 */
package com.zaltatro.modulesv.syvenor.widget;

public interface ISwipeItem {
}
