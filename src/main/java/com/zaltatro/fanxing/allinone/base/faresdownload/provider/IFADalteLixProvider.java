package com.zaltatro.fanxing.allinone.base.faresdownload.provider;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;

/**
 * 下载能力提供方接口
 */
public interface IFADalteLixProvider {
    /**
     * 执行下载
     * @param task 下载项
     * @param callback 下载回调
     */
    void download(FADalteLixItem task, IFADalteLixCallback callback);
}
