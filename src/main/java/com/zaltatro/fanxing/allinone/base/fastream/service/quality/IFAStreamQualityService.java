/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.quality;

public interface IFAStreamQualityService {
}
