/*
 * Declares a public interface with no members, so implementing it requires no methods.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.select.smart;

public interface FAStreamSmartRateAndLine$FAStreamSmartRateAndLineDelegate {

}
