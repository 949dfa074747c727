/*
 * Contract a download scheduler uses to drive a task. The task names itself, receives the
 * scheduler and the QPS and per-item progress callbacks, and resolves item names to items. It
 * reports whether an item is ready or pending, and accepts both config targets with priorities and
 * single-item download requests.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.task;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADownloadItemProcessCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixQPSCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FADalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.IFADalteLixScheduler;

public interface IFADalteLixTask {

    String getTaskName();

    void setScheduler(IFADalteLixScheduler scheduler);

    void setQpsCallback(IFADalteLixQPSCallback callback);

    void setProcessCallback(FADalteLixItem item, IFADownloadItemProcessCallback callback);

    FADalteLixItem getItem(String itemName);

    boolean isItemReady(FADalteLixItem item, boolean ignoreSource);

    boolean isItemPending(FADalteLixItem item, boolean ignoreSource);

    void addConfigTarget(String target, int priority);

    void downloadByItemName(String itemName, boolean isUrgent, boolean forceUpdateConfig, IFADalteLixOuterCallback outerCallback);


}
