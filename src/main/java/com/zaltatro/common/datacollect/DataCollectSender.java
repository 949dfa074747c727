/*
 * Runs the upload cycle for collected data through a WorkScheduler. A repeating instruction
 * started by startLoop and re-posted every 60 seconds, and a one-shot instruction from sendAtOnce,
 * both lead to sendAllData. sendAllData first caches a startup record in the DAO, then resends
 * batches left from earlier failed uploads, then drains newly cached batches, stopping at the
 * first failed send. sendCacheEntry handles one batch: it sends through CsccManager, deletes the
 * batch rows on success and records upload progress on failure, while StatsReporter and
 * DataCompleteBackModel count the outcomes. Besides the scheduler, the sending flag is the only
 * instance state carried between runs.
 */
package com.zaltatro.common.datacollect;

import android.os.Build;
import android.util.Log;

import app.report3.DataCompleteBackModel;
import app.report3.DataCompleteForceModel;
import app.report3.StatsReporter;
import app.report4.ReportCollector;
import app.report4.StatusRecord;
import match.PathMatcher;
import com.zaltatro.common.config.OnTimeConfigUpdater;
import com.zaltatro.common.datacollect.cache.DataCollectCache;
import com.zaltatro.common.datacollect.cache.DataCollectDao;
import com.zaltatro.common.datacollect.cache.DataCollectFixHelper;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import cscc.CsccManager;
import com.zaltatro.common.datacollect.senter.DeviceIdManager;
import com.zaltatro.common.datacollect.senter.vo.nano.MobileActionVo;
import com.zaltatro.common.datacollect.senter.vo.nano.PageDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.PhoneStartupDataVo;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.datacollect.util.DebugCrashReporter;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import patch.PatchUtil;
import com.google.protobuf.nano.MessageNano;
import user.EnvManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataCollectSender {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static volatile DataCollectSender instance = new DataCollectSender();
    /**
     * Set only by cacheStartupRetry and never reset in this class. Once a cache attempt succeeds,
     * later calls return at once, so the startup record is cached at most once per instance.
     */
    private boolean sending = false;

    private static final String TAG = "siganid";
    /**
     * Instruction code for the repeating cycle; SenderWorker re-posts it after each run.
     */
    private static final int WHAT_LOOP_TASK = 0;
    /**
     * Instruction code for a single immediate run, which is not rescheduled.
     */
    private static final int SENT_AT_ONCE = 1;
    private WorkScheduler scheduler = new SenderWorker("DataCollectSenter");

    private DataCollectSender() {
    }

    public static DataCollectSender getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 107030585074711L);
            if (proxy.isSupported) return (DataCollectSender) proxy.result;
        }
        return instance;
    }

    /**
     * 缓存启动数据
     *
     * @return 是否成功
     */
    private boolean cacheStartupData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 107090714617877L);
            if (proxy.isSupported) return (boolean) proxy.result;
        }
        boolean ret = false;

        try {
            // 获取启动时间
            long bootTime = DataCollectCache.getInstance().getStartTime();

            PhoneStartupDataVo.PhoneStartupData phoneStartupData = new PhoneStartupDataVo.PhoneStartupData();
            // The cast to int drops the high 32 bits of the long machine id.
            int machineId = (int) DeviceIdManager.getInstance().getMachineId();
            short osType = (short) Build.VERSION.SDK_INT;
            String terminal = PatchUtil.getPatchVersion();
            // Short.parseShort throws NumberFormatException for a non-numeric or out-of-range
            // patch version. The catch below turns that into a false result, which makes
            // cacheStartupRetry try again.
            phoneStartupData.deviceType = Short.parseShort(terminal);
            phoneStartupData.osType = osType;
            phoneStartupData.screenWidth = EnvManager.getUserIdInt();
            phoneStartupData.osVersion = machineId;
            KGLog.logDebugWithPrefix("siganid", "mBootTime:" + bootTime);
            KGLog.logDebugWithPrefix("siganidperformSendBootData", "machineId:" + machineId);
            phoneStartupData.bootTime = bootTime;
            byte[] sentData = MessageNano.toByteArray(phoneStartupData);
            // The serialized record is stored under the START_UP type, with bootTime as its time
            // value and an empty final argument.
            DataCollectDao.getInstance().insertRecord("START_UP", sentData, bootTime, "");

            KGLog.logDebugWithPrefix(TAG, "startUp data has cache ");
            ret = true;
        } catch (Throwable e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Returns true when any page record in the batch has pageId 33, and in that case counts a
     * startup record fetched on the resend path. An exception yields false and reports
     * checkstartDataError.
     */
    private boolean checkStartData(ReportCollector reportCollector) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(reportCollector, this, 107052059911700L);
            if (proxy.isSupported) return (boolean) proxy.result;
        }
        boolean bStartData = false;
        //判断此次发送数据是否是正常的数据，有启动数据的
        try {
            List<PageDataListVo.PageData> list = reportCollector.getPageRecords();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).pageId == 33) {
                    bStartData = true;
                    break;
                }
            }
            ArrayList<byte[]> allStartUpData = reportCollector.getStartUpData();
            for (int i = 0; i < allStartUpData.size(); i++) {
                Long startUpValue = reportCollector.getLongValueMap().get(Arrays.hashCode(allStartUpData.get(i)));
            }

            if (bStartData)
                StatsReporter.getInstance().reportGetFromDbResent();


        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.getInstance().reportMessage("checkstartDataError");
        }
        return bStartData;
    }

    /**
     * 上报重发数据的发送结果
     */
    private void reportSendResult(boolean hasStartData, boolean sendSuccess, StatusRecord statusRecord) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy3Arg(hasStartData, sendSuccess, statusRecord, this, 107064944813591L).isSupported)
                return;
        }
        try {

            // Only batches that contain startup data are reported: success counts a sent startup
            // record and failure reports the StatusRecord text. Batches without it produce no
            // report.
            if (hasStartData && sendSuccess) {
                StatsReporter.getInstance().reportSentSuccess();

            } else if (hasStartData && !sendSuccess) {
                StatsReporter.getInstance().reportMessage(statusRecord.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.getInstance().reportMessage("checkstartDataError");
        }
    }

    /**
     * Same pageId 33 test as checkStartData, but the fetch is counted through
     * reportGetFromDbNormal, for batches from the new-data path.
     */
    private boolean hasPageData(ReportCollector reportCollector) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(reportCollector, this, 107056354878997L);
            if (proxy.isSupported) return (boolean) proxy.result;
        }
        boolean bStartData = false;
        //判断此次发送数据是否是正常的数据，有启动数据的
        try {
            List<PageDataListVo.PageData> list = reportCollector.getPageRecords();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).pageId == 33) {
                    bStartData = true;
                    break;
                }
            }


            if (bStartData)
                StatsReporter.getInstance().reportGetFromDbNormal();

        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.getInstance().reportMessage("checkstartDataError");
        }
        return bStartData;
    }

    /**
     * Reports new-data batches the same way reportSendResult reports resent ones.
     */
    private void reportNewSendResult(boolean hasStartData, boolean sendSuccess, StatusRecord statusRecord) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy3Arg(hasStartData, sendSuccess, statusRecord, this, 107060649846294L).isSupported)
                return;
        }
        try {

            if (hasStartData && sendSuccess) {
                StatsReporter.getInstance().reportSentSuccess();

            } else if (hasStartData && !sendSuccess) {
                StatsReporter.getInstance().reportMessage(statusRecord.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.getInstance().reportMessage("checkstartDataError");
        }
    }

    /**
     * 缓存启动数据，最多尝试三次
     */
    private void cacheStartupRetry() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107086419650580L).isSupported) return;
        }
        if (sending) {//只保证软要求
            return;
        }

        // Up to three attempts: cacheStartupData runs with i at 0, 1 and 2, and after a third
        // false result the i >= 2 test ends the loop. A true result ends it sooner and leaves
        // sending set.
        for (int i = 0; ; i++) {
            sending = cacheStartupData();
            if (sending || i >= 2) {
                break;
            }
        }
    }

    /**
     * 将行为数据组装成待发送的实体
     */
    private ArrayList<CsccEntity> buildCsccEntities(ReportCollector o) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(o, this, 107082124683283L);
            if (proxy.isSupported) return (ArrayList<CsccEntity>) proxy.result;
        }
        ArrayList<CsccEntity> entities = new ArrayList<>();
        // Only action data is packed, so the list holds at most one CsccEntity, built with 10124.
        // It is empty when the batch has no action list.
        MobileActionVo.ActionList actionList = o.getActionData();
        if (actionList != null) {
            byte[] sentData = MessageNano.toByteArray(actionList);
            entities.add(new CsccEntity(10124, null, sentData, false, 1));
        }

        return entities;
    }

    /**
     * 发送缓存在数据库的数据
     */
    private void sendAllData() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107069239781392L).isSupported) return;
        }
        KGLog.logDebugWithPrefix("siganid", "data senter ");
        KGLog.logDebugWithPrefix(TAG, "\u7f13\u5b58\u542f\u52a8\u6570\u636e");
        //1. 先缓存启动数据
        cacheStartupRetry();
        KGLog.logDebugWithPrefix("siganid", "\u53d1\u9001\u5931\u8d25\u6570\u636e");
        //2. 从缓存中获取发送失败的数据
        ArrayList<ReportCollector> failSentDataList = DataCollectCache.getInstance().getAllCacheData();
        KGLog.logDebugWithPrefix("siganid", "\u627e\u5230\u5931\u8d25\u6570\u636e\uff1a" + failSentDataList.size() + "\u6761");
        boolean sendSuccess;
        boolean failedDataHasStartData = false;
        StatusRecord statusRecord;
        // Older failed batches are resent in cache order. The first failure returns from the
        // method, so no new data goes out in this cycle until the backlog clears.
        for (int i = 0; i < failSentDataList.size(); i++) {
            ReportCollector reportCollector = failSentDataList.get(i);
            failedDataHasStartData = checkStartData(reportCollector);

            statusRecord = sendCacheEntry(reportCollector);
            sendSuccess = statusRecord.isEnabled();
            reportSendResult(failedDataHasStartData, sendSuccess, statusRecord);
            if (!sendSuccess) {
                return;
            }
        }
        KGLog.logDebugWithPrefix("siganid", "\u53d1\u9001\u65b0\u6570\u636e");

        //3. 发送新数据
        long latestCacheTime = DataCollectCache.getInstance().getLatestCacheTime();
        // latestCacheTime is read again after each successful send, so the loop keeps draining
        // while the cache reports a positive time. It ends normally only when that time drops to
        // zero or below.
        while (latestCacheTime > 0) {
            ReportCollector reportCollector = DataCollectCache.getInstance().getNormalSentData();
            // A null batch while the cache still reports data ends the cycle without the
            // statistics reports at the end.
            if (reportCollector == null) {
                DebugCrashReporter.debugLog("获取数据为null");
                return;
            }
            boolean hasStartData = hasPageData(reportCollector);
            //发送成功则继续发送下一批
            StatusRecord statusRecord1 = sendCacheEntry(reportCollector);
            boolean success = statusRecord1.isEnabled();
            reportNewSendResult(hasStartData, success, statusRecord1);
            if (success) {
                latestCacheTime = DataCollectCache.getInstance().getLatestCacheTime();
                continue;
            } else {
                //发送失败, 则停止发送, 结束
                if (!reportCollector.getTimestampList().isEmpty()) {
                    // This debug log is written only when the failed batch carried record ids.
                    DebugCrashReporter.debugLog("数据发送失败:" + statusRecord1.getText());
                }
                return;
            }

        }
        // Completion statistics are reported only after the resend pass and the new-data loop both
        // finished without a failed send.
        DataCompleteForceModel.getInstance().reportStatistics();
        DataCompleteBackModel.getInstance().reportStatistics();

    }

    private StatusRecord sendCacheEntry(ReportCollector dataCollectCacheInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(dataCollectCacheInfo, this, 107073534748689L);
            if (proxy.isSupported) return (StatusRecord) proxy.result;
        }
        // A negative first or last timestamp marks an unusable batch. Returning a disabled
        // StatusRecord makes both loops in sendAllData stop for this cycle, and no rows are
        // deleted.
        if (dataCollectCacheInfo.getFirstTimestamp() < 0 || dataCollectCacheInfo.getLastTimestamp() < 0) {
            Log.d("siganid", "停止发送：处理后ids个数：" + dataCollectCacheInfo.getTimestampList().size());
            return new StatusRecord(false, 0, "normal stop"); //缓存数据异常，终止发送
        }
        final ArrayList<CsccEntity> entities = buildCsccEntities(dataCollectCacheInfo);
        KGLog.logDebugWithPrefix(TAG, "从数据库去出总个数：");
        // A positive start time counts the batch size as a repeat send; otherwise it counts as a
        // first send. The size is also added to the begin-sent total either way.
        if (dataCollectCacheInfo.getStartTimeValue() > 0) {
            DataCompleteBackModel.getInstance().addRepeatSent(dataCollectCacheInfo.getTimestampList().size());
        } else {
            DataCompleteBackModel.getInstance().addNoRepeatWhenBeginSent(dataCollectCacheInfo.getTimestampList().size());
        }
        DataCompleteBackModel.getInstance().addNumWhenBeginSent(dataCollectCacheInfo.getTimestampList().size());
        // The callback captures this batch. When CsccManager reports a nonzero send time for a
        // batch whose start time is 0, that time is written as upload progress over the batch's
        // first-to-last timestamp range.
        CsccManager.getInstance().setSendTimeCallBack(new CsccManager.ThisSendTimeCallBack() {
            @Override
            public void onSendTime(long sendTime) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy1Arg(sendTime, this, 108533823650837L).isSupported)
                        return;
                }
                KGLog.logDebugWithPrefix(TAG, "\u628a\u5f53\u524d\u6570\u636e\u53d1\u5230\u91cd\u53d1\u961f\u5217\uff1a" + sendTime);
                if (dataCollectCacheInfo.getStartTimeValue() == 0 && sendTime != 0) {
                    DataCollectDao.getInstance().updateUploadProgress(sendTime, dataCollectCacheInfo.getFirstTimestamp(), dataCollectCacheInfo.getLastTimestamp());
                }
            }
        });
        // The returned record's isEnabled value is the success flag that both loops in sendAllData
        // act on.
        StatusRecord statusRecord = CsccManager.getInstance().send(entities, dataCollectCacheInfo.getStartTimeValue());
        if (statusRecord.isEnabled()) {
            KGLog.logDebugWithPrefix(TAG, "发送成功");
            DataCompleteBackModel.getInstance().addSuccessSent(dataCollectCacheInfo.getTimestampList().size());
            //添加Path匹配功能
            matchSendData(dataCollectCacheInfo);
            //发送成功，删除本地数据
            boolean delRes = DataCollectDao.getInstance().deleteByIds(dataCollectCacheInfo.getTimestampList());
            KGLog.logDebugWithPrefix(TAG, "删除记录成功" + dataCollectCacheInfo.getTimestampList() + " deleteRes:" + delRes);
            // Rows are deleted only after a successful send, so a failed send keeps them for the
            // next resend pass. If deleting by ids fails, the failure is counted and the rows are
            // deleted again by their unique timestamps as a fallback.
            if (!delRes) {
                DataCollectFixHelper.getInstance().reportDelFailed(dataCollectCacheInfo.getTimestampList().size());
                DataCollectDao.getInstance().deleteByTime(dataCollectCacheInfo.getUniqueTimestamps());
            }

        } else {
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix(TAG, "发送失败：dataCollectCacheInfo.getFirstPostTime()：" + dataCollectCacheInfo.getStartTimeValue() + " reason:" + statusRecord.getText());
            }
            //发送失败，不删除本地数据
            DataCompleteBackModel.getInstance().addFailedSent(dataCollectCacheInfo.getTimestampList().size());
            // Same progress write as the callback, using the time carried in the failed
            // StatusRecord, and only when that time is nonzero and the batch's start time is 0.
            if (dataCollectCacheInfo.getStartTimeValue() == 0 && statusRecord.getTimeMillis() != 0) {
                DataCollectDao.getInstance().updateUploadProgress(statusRecord.getTimeMillis(), dataCollectCacheInfo.getFirstTimestamp(), dataCollectCacheInfo.getLastTimestamp());
            }
        }
        return statusRecord;
    }

    private void matchSendData(final ReportCollector dataCollectCacheInfo) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(dataCollectCacheInfo, this, 107077829715986L).isSupported)
                return;
        }
        try {
            PathMatcher matcher = PathMatcher.getInstance();
            // An Exception thrown here is reported and not rethrown, so it does not change the
            // send result or stop the row deletion that follows.
            matcher.match(dataCollectCacheInfo.getPaths());
            KGLog.logDebugWithPrefix(TAG, "发送匹配数据成功");
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    void startLoop() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107039175009809L).isSupported) return;
        }
        KGLog.logInfoWithTag("teststartup", "prepare ");
        // The 1 ms delay hands the first cycle to the scheduler almost at once; SenderWorker then
        // re-posts it every 60000 ms.
        scheduler.sendEmptyInstructionDelayed(WHAT_LOOP_TASK, 1);
    }

    void post(Runnable runnable) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(runnable, this, 107034880042512L).isSupported) return;
        }
        // Hands the runnable to the same scheduler that runs the upload cycle.
        scheduler.post(runnable);
    }

    public void sendAtOnce() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107043469977106L).isSupported) return;
        }
        KGLog.logInfoWithTag("teststartup", "sentAtOnce ");
        scheduler.sendEmptyInstructionDelayed(SENT_AT_ONCE, 1);
    }

    private class SenderWorker extends WorkScheduler {

        SenderWorker(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(Instruction instruction) {
            if (SwordSwitches.switches2 != null) {
                if (SwordProxy.proxy1Arg(instruction, this, 107674830178837L).isSupported)
                    return;
            }
            // While collection is disabled every instruction is dropped. This includes the loop
            // task, which then is not re-posted, so the 60-second cycle stops until startLoop is
            // called again.
            if (!DataCollectConfig.getInstance().isCollectEnabled()) {
                return;
            }
            switch (instruction.what) {
                case WHAT_LOOP_TASK:
                    KGLog.logDebugWithPrefix(TAG, "WHAT_LOOP_TASK");
                    KGLog.logDebugWithPrefix(TAG, "DataCollector.asSupport().addHeartBeat()");
                    // Each loop tick reports state data and lets the config updater request an
                    // update if one is due, before any upload.
                    DataCollector.getSupportCollector().reportStateData();
                    OnTimeConfigUpdater.getInstance().requestUpdateIfDue();
                    try {
                        // A zero latest cache time means nothing is cached: only the startup
                        // record is cached and the no-data flag is cleared. Otherwise a full
                        // sendAllData runs, which caches the startup record first.
                        if (DataCollectCache.getInstance().getLatestCacheTime() != 0) {
                            sendAllData();
                        } else {
                            // 数据库暂无数据时，先缓存启动数据
                            cacheStartupRetry();
                            DataCollectFixHelper.clearBiNoDataFlag();
                        }
                    } catch (Exception e) {
                        KGLog.reportError(e);
                    }
                    // Re-posted after the try block, so an exception in the send path does not
                    // stop the cycle.
                    sendEmptyInstructionDelayed(WHAT_LOOP_TASK, 60000);
                    break;
                case SENT_AT_ONCE:
                    try {
                        KGLog.logDebugWithPrefix(TAG, "SENT_AT_ONCE");
                        if (DataCollectCache.getInstance().getLatestCacheTime() != 0) {
                            sendAllData();
                        } else {
                            // 数据库暂无数据时，先缓存启动数据
                            cacheStartupRetry();
                            DataCollectFixHelper.clearBiNoDataFlag();
                        }
                    } catch (Exception e) {
                        KGLog.reportError(e);
                    }
                    break;
            }
        }
    }
}
