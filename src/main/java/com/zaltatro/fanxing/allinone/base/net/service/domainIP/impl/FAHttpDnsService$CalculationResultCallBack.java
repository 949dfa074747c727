/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl;

public interface FAHttpDnsService$CalculationResultCallBack {
}
