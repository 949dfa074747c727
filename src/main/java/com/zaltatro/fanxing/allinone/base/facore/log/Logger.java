/*
 * Declares an empty interface, separate from the logging.Logger type that the native callback
 * implementation calls.
 */
package com.zaltatro.fanxing.allinone.base.facore.log;

public interface Logger {

}
