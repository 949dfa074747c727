/*
 * Empty interface with no members, usable only as a type.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

public interface SslError {
}
