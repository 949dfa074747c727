package com.zalnelor.common.protocol.entity;

public interface IServerResponse<T> {

    /**
     * 表示服务器请求的公共回包协议
     *
     * @return true=请求成功 false=请求出错
     */
    boolean isSuccess();

    /**
     * Status code carried by the server's common response envelope.
     */
    int getCode();
}
