/*
 * Declares a public interface with no members, so implementing it requires no methods.
 */
package com.zaltatro.fanxing.allinone.base.fawatchdog.base;

public interface IMultiTask {

}
