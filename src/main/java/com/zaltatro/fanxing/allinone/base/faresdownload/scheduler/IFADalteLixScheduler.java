/*
 * Declares a download scheduler contract: register a provider, submit or enqueue downloads by URL,
 * cancel or pause them, attach items, and map URLs to local paths.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.scheduler;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.IFADalteLixProvider;
import com.zaltatro.fanxing.allinone.base.faresdownload.task.IFADalteLixTask;

import java.util.List;

/**
 * 资源下载调度器接口
 */
public interface IFADalteLixScheduler {
    /**
     * 注册下载能力提供方
     */
    void registerProvider(IFADalteLixProvider provider);

    /**
     * 发起下载请求
     * @param url 资源下载地址
     * @param resName 资源名称
     * @param urgent 是否插队优先
     * @param force 是否强制重下
     * @param outerCallback 外部调用方回调
     */
    void submitDownload(String url, String resName, boolean urgent, boolean force,
                        IFADalteLixOuterCallback outerCallback);

    /**
     * Takes a plain int priority alongside the URL and name.
     */
    void enqueue(String url, String name, int priority);
    void cancel(IFADalteLixTask task);
    /**
     * Attaches a list of items to one URL, with the urgent flag applied to that batch.
     */
    void addItems(String url, boolean urgent, List<FADalteLixItem> items);
    /**
     * The flag decides whether a task already running for the URL is also cancelled.
     */
    void pauseTask(String url, boolean cancelIfRunning);
    /**
     * Returns a local path String built from a URL and a file path.
     */
    String resolveLocalPath(String url, String filePath);
}
