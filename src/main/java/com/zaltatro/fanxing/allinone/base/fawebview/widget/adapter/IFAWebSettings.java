/*
 * Empty interface that both OriginalWebSettings and X5WebSettings implement, exposing no methods.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

@SuppressWarnings("unused")
public interface IFAWebSettings {

}
