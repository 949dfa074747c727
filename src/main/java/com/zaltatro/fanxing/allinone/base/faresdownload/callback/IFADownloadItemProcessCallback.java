package com.zaltatro.fanxing.allinone.base.faresdownload.callback;

/**
 * 资源项处理回调
 */
public interface IFADownloadItemProcessCallback {
    /**
     * 单个资源项处理完成
     */
    void onItemProcessed();
}
