/*
 * Only nests an empty callback interface; the class itself declares no behavior.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

public class FAWebChromeClient {

    public interface CustomViewCallback {
    }
}
