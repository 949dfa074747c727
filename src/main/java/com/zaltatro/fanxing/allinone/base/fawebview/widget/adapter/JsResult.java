/*
 * Declares no methods, so it works only as a type to pass around.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

public interface JsResult {

}
