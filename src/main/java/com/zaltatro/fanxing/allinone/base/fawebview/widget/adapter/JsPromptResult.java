/*
 * Empty interface; it declares no methods for implementers to supply.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

public interface JsPromptResult {

}
