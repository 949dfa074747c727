package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl;

/**
 * Provide config parameters
 */
public interface FAHttpDnsService$IFAHttpDnsServiceDataSource {
}
