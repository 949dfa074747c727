/*
 * Empty public interface in the log package, declaring no constants and no methods.
 */
package com.zaltatro.fanxing.allinone.base.facore.log;

public interface LogTag {

}
