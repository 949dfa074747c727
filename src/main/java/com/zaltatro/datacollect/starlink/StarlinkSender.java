/*
 * Sends a batch's encoded entities through CsccManager and then updates the local cache to match.
 * On success, the batch records' getSentSize values, which deleteByIds takes as record ids, are
 * deleted. On failure, a nonzero time from the result is stored as upload progress for the id
 * range from the first record to the last. send also registers a send-time callback and returns
 * the outcome; sendDelayed passes a delay and returns false either way.
 */
package com.zaltatro.datacollect.starlink;

import com.zaltatro.datacollect.base.Sender;
import com.zaltatro.common.datacollect.cache.DataCollectDao;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;

import app.provider2.ReportRecord;
import app.report4.StatusRecord;
import app.util11.DebugLog;
import cscc.CsccManager;

import java.util.ArrayList;
import java.util.List;

/**
 * StarLink 的发送对象
 */
public class StarlinkSender implements Sender<StarlinkBatch> {

    @Override
    public boolean send(StarlinkBatch cache) {
        DebugLog.debug("bisdk", "[StarlinkSender.send]開始發送StarLink!!!");
        List<ReportRecord> events = cache.events;
        // An empty batch returns false without sending; the first and last lookups below need at
        // least one record.
        if (events.size() == 0) return false;
        long firstSize = events.get(0).getSentSize();
        long lastSize = events.get(events.size() - 1).getSentSize();
        // Registered before sending, so a nonzero send time reported for this batch updates
        // progress over its firstSize to lastSize range.
        CsccManager.getInstance().setSendTimeCallBack(new CsccManager.ThisSendTimeCallBack() {
            @Override
            public void onSendTime(long thisSendTime) {
                if (thisSendTime != 0l) {
                    DataCollectDao.getInstance().updateUploadProgress(thisSendTime, firstSize, lastSize);
                }
            }
        });

        StatusRecord sendResult = CsccManager.getInstance().send(cache.entities, 0L);
        if (sendResult.isEnabled()) {
            DebugLog.debug("bisdk", "[StarlinkSender.send]发送成功");
            List<Long> ids = new ArrayList<>();
            for (ReportRecord event : cache.events) {
                // Zero values are skipped, so those records are not deleted.
                if (event.getSentSize() != 0l) {
                    ids.add(event.getSentSize());
                }
            }
            DataCollectDao.getInstance().deleteByIds(ids);
            DebugLog.debug("bisdk", "[StarlinkSender.send]删除记录成功" + ids);
            return true;
        } else {
            DebugLog.debug("bisdk", "[[StarlinkSender.send]发送失败：dataCollectCacheInfo.getFirstPostTime()：" + sendResult.toString());
            // A zero time means there is nothing to record, so progress is left unchanged.
            if (sendResult.getTimeMillis() != 0l) {
                DataCollectDao.getInstance().updateUploadProgress(sendResult.getTimeMillis(), firstSize, lastSize);
            }
        }
        return false;
    }

    @Override
    public boolean sendDelayed(StarlinkBatch cache, long delayMillis) {
        List<ReportRecord> events = cache.events;
        if (events.size() == 0) return false;
        long firstSize = events.get(0).getSentSize();
        long lastSize = events.get(events.size() - 1).getSentSize();
        ArrayList<CsccEntity> csccEntities = cache.entities;
        StatusRecord sendResult = CsccManager.getInstance().send(csccEntities, delayMillis);
        if (sendResult.isEnabled()) {
            DebugLog.debug("bisdk", "[StarlinkSender.sendLastFailData]发送成功");
            List<Long> ids = new ArrayList<>();
            for (ReportRecord event : cache.events) {
                if (event.getSentSize() != 0l) {
                    ids.add(event.getSentSize());
                }
            }
            DataCollectDao.getInstance().deleteByIds(ids);
        } else {
            if (sendResult.getTimeMillis() != 0l) {
                DataCollectDao.getInstance().updateUploadProgress(sendResult.getTimeMillis(), firstSize, lastSize);
            }
        }
        // Returns false after a successful send too, so callers cannot use the result to tell the
        // two outcomes apart.
        return false;
    }
}
