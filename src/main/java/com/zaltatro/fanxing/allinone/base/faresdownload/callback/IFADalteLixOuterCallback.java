package com.zaltatro.fanxing.allinone.base.faresdownload.callback;

/**
 * 外部调用方的下载回调。
 */
public interface IFADalteLixOuterCallback {
    /** 下载成功 */
    void onComplete(String taskName);
    /** 下载失败 */
    void onError(int result, String taskName);
}
