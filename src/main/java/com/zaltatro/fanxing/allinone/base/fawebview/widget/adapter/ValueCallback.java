/*
 * Generic empty interface; its type parameter T appears in no declared method.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

public interface ValueCallback<T> {
}
