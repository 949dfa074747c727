/*
 * Empty interface whose name holds a literal dollar sign instead of nesting a type.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

public interface WebStorage$QuotaUpdater {
}
