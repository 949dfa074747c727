package com.zaltatro.svapm.core.statistics.cscc;

/**
 * Only failure is reported through this callback.
 */
public interface ICsccCallback {

    /**
     * 失败回调
     *
     * @param message 错误消息
     */
    void onFailed(String message);
}
