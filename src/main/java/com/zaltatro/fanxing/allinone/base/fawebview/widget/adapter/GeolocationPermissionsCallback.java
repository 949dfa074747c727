/*
 * Empty interface with no methods, so implementers owe no behavior.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

public interface GeolocationPermissionsCallback {
}
