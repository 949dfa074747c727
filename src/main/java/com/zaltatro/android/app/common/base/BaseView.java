/*
 * Marker interface for views that declares no methods, only a type parameter.
 */
package com.zaltatro.android.app.common.base;

public interface BaseView<T> {
}
