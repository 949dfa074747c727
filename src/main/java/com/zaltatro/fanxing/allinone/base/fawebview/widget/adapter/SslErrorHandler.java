/*
 * Declares a single no-argument cancel method and no other operations.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

public interface SslErrorHandler {

    void cancel();

}
