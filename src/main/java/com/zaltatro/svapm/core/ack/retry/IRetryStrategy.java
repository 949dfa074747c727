package com.zaltatro.svapm.core.ack.retry;

/**
 * 请求重试接口
 */
public interface IRetryStrategy {

}
