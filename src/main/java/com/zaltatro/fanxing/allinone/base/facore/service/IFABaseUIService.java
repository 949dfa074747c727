/*
 * Extends the base service interface but adds no methods of its own.
 */
package com.zaltatro.fanxing.allinone.base.facore.service;

import com.zaltatro.fanxing.allinone.base.facore.service.framework.IFAService;

public interface IFABaseUIService extends IFAService {

}
