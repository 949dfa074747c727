/*
 * Extends the base service interface with exactly one method, execute, which accepts a Runnable
 * task.
 */
package com.zaltatro.fanxing.allinone.base.facore.service;

import com.zaltatro.fanxing.allinone.base.facore.service.framework.IFAService;

public interface IFABaseThreadService extends IFAService {

    void execute(Runnable task);
}
