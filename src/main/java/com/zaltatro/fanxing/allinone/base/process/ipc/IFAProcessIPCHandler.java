/*
 * Callback contract for IPC traffic: one hook for an incoming request, one for a response paired
 * with the request that produced it.
 */
package com.zaltatro.fanxing.allinone.base.process.ipc;

import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;

public interface IFAProcessIPCHandler {

    void onRequest(ProcessRequest processRequest);

    void onResponse(ProcessRequest processRequest, ProcessResponse processResponse);
}
