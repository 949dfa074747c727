/*
 * Root service interface with no members, extended by the thread and UI service interfaces.
 */
package com.zaltatro.fanxing.allinone.base.facore.service.framework;

public interface IFAService {
}
