/*
 * Empty callback interface with no methods, usable only as a type.
 */
package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl.handler;

public interface DomainIPWorker$WorkerCallBack {
}
