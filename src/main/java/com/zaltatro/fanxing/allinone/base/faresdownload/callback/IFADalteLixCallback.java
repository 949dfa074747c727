package com.zaltatro.fanxing.allinone.base.faresdownload.callback;

import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;

/**
 * 下载回调接口
 */
public interface IFADalteLixCallback {
    /**
     * 开始下载
     * @param item 下载项
     */
    void onStart(FADalteLixItem item);
    
    /**
     * 下载进度
     * @param item 下载项
     * @param current 当前进度
     * @param total 总大小
     */
    void onProgress(FADalteLixItem item, long current, long total);
    
    /**
     * 下载成功
     * @param item 下载项
     */
    void onSuccess(FADalteLixItem item);
    
    /**
     * 下载失败
     * @param item 下载项
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFailed(FADalteLixItem item, int errorCode, String errorMsg);
}
