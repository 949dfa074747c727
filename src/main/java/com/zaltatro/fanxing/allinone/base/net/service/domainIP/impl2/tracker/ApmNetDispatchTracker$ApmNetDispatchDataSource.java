/*
 * Declares an empty interface with no methods or constants.
 */
package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2.tracker;

public interface ApmNetDispatchTracker$ApmNetDispatchDataSource {
}
