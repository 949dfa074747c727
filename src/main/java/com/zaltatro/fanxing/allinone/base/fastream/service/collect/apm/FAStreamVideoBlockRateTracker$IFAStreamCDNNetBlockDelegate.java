/*
 * Declares an empty interface; implementers take on no methods at all.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.collect.apm;

public interface FAStreamVideoBlockRateTracker$IFAStreamCDNNetBlockDelegate {
}
