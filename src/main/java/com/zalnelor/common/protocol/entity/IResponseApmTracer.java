package com.zalnelor.common.protocol.entity;

/**
 * A tracer gets either onResponse or onError for a traced request.
 */
public interface IResponseApmTracer<Response> extends IApmTracer {

    /* 成功回调 */
    void onResponse(Response data);

    /**
     * 失败回调
     * @param err 异常类
     */
    void onError(Throwable err);
}
