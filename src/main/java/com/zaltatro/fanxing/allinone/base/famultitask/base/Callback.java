/*
 * Declares an empty public interface, usable only as a marker type.
 */
package com.zaltatro.fanxing.allinone.base.famultitask.base;

public interface Callback {
}
