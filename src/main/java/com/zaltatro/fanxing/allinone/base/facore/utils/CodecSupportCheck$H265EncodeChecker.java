/*
 * Empty public interface; implementing it requires no methods from a class.
 */
package com.zaltatro.fanxing.allinone.base.facore.utils;

public interface CodecSupportCheck$H265EncodeChecker {
}
