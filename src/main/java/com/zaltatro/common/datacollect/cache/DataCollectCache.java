/*
 * Turns analytics events into serialized nano protobuf bytes and stores them through
 * DataCollectDao, then reads stored batches back and reorders page records before they are handed
 * on. Writes go through saveEvent for one event or insertEvents for a batch, and both pick a
 * storage type key from the payload's concrete class. Reads go through getAllCacheData or
 * getNormalSentData, which load a ReportCollector and pass it to processCacheData. That step pairs
 * page show events with synthetic hide events and may hold back the most recent show. Start times
 * live in DataCollectorPrefs, and the lastPageMissing flag makes fillLastPageClose run its check
 * once per instance.
 */
package com.zaltatro.common.datacollect.cache;

import android.content.ContentValues;
import android.util.Log;

import app.AppState;
import app.prediction2.PredictionDatabase;
import app.report3.DataCompleteBackModel;
import app.report3.StatsReporter;
import app.report4.ReportCollector;
import app.report4.SampleRecord;
import com.google.gson.Gson;
import com.zaltatro.common.datacollect.pair.vo.UploadPairBean;
import com.zaltatro.common.datacollect.senter.vo.nano.BusinessDataVo;
import com.zaltatro.common.datacollect.senter.vo.nano.FileOperateVo;
import com.zaltatro.common.datacollect.senter.vo.nano.KGAppAppendInfoDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.KGMediaAssetInfoDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MobileActionVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MobileHeartBeatVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorBatteryVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorBlockVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorLeakVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorMetricVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorPageInfoVo;
import com.zaltatro.common.datacollect.senter.vo.nano.MonitorTrafficVo;
import com.zaltatro.common.datacollect.senter.vo.nano.NewSongDataVo;
import com.zaltatro.common.datacollect.senter.vo.nano.PageDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.PlayerOperationVo;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewClickDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewListBSDataListVo;
import com.zaltatro.common.datacollect.senter.vo.nano.ViewSlideDataListVo;
import com.zaltatro.common.datacollect.util.DebugCrashReporter;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.datacollect.vo.PageEvent;
import com.zaltatro.common.datacollect.vo.PlayerEvent;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import pair.PairBeanSwitch;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 将数据转为Protocol Buffer 存为byte[]数组并入库缓存
 **/
public class DataCollectCache {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile DataCollectCache instance;

    private DataCollectCache() {
    }

    /**
     * When SwordSwitches.switches2 is set, the call is first offered to SwordProxy with a fixed
     * id; if the result reports isSupported, its result is returned and nothing below runs. Every
     * method in this class except the constructor opens with this same guard.
     */
    public static DataCollectCache getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy0Arg(null, 103409927590420L);
            if (proxyResult.isSupported) {
                return (DataCollectCache) proxyResult.result;
            }
        }
        // Double-checked locking: the unlocked check skips the monitor once the instance exists,
        // and the second check inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (DataCollectCache.class) {
                if (instance == null) {
                    instance = new DataCollectCache();
                }
            }
        }
        return instance;
    }

    /**
     * Stores one event right away with a single DAO insert, unlike insertEvents, which batches
     * rows. Payloads whose class matches none of the branches below are dropped without any record
     * being written.
     */
    public void saveEvent(AnalyticsEvent event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(event, this, 103422812492311L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        try {
            // A null sent result means the event has no payload to store, so the method exits
            // before any serialization.
            MessageNano result = event.getSentResult();
            if (result == null) {
                return;
            }

            // The pair JSON is built only when the event asks for it and the global PairBeanSwitch
            // is on; otherwise null is passed to the DAO.
            String pairBean = null;
            if (event.needPairBean() && PairBeanSwitch.getInstance().isEnabled()) {
                pairBean = toPairJson(event);
            }
            // The whole protobuf message becomes the stored blob, and the event time is stored
            // next to it as the record's time.
            byte[] data = MessageNano.toByteArray(result);
            long time = event.getEventTime();
            //历史滑动数据保存
            if (result instanceof ViewSlideDataListVo.ViewSlideData) {
                DataCollectDao.getInstance().insertRecord("SLIDE_TYPE_VALUE", data, time, pairBean);
            }
            //历史点击数据保存
            else if (result instanceof ViewClickDataListVo.ViewClickData) {
                DataCollectDao.getInstance().insertRecord("VIEW_TYPE_VALUE", data, time, pairBean);
            }
            //历史界面打点数据保存--本地保存是要注意
            else if (result instanceof PageDataListVo.PageData) {
                // Only page records carry a path, and it is taken from the fragment name when the
                // event is a PageEvent; other events that produce PageData are stored with a null
                // path.
                String path = null;
                if (event instanceof PageEvent) {
                    path = ((PageEvent) event).getFragmentName();
                }
                DataCollectDao.getInstance().insertRecordWithPath("PAGE_TYPE_VALUE", data, time, pairBean, path);
            }
            //历史列表滚动停止数据保存
            else if (result instanceof ViewListBSDataListVo.ViewListBSData) {
                DataCollectDao.getInstance().insertRecord("SCROLL_TYPE_VALUE", data, time, pairBean);
            }
            //历史控制台打点数据保存
            else if (result instanceof PlayerOperationVo.PlayerOperation) {
                DataCollectDao.getInstance().insertRecord("PLAYER_TYPE_VALUE", data, time, pairBean);
            }
            //历史APP 状态数据保存
            else if (result instanceof KGAppAppendInfoDataListVo.AppendInfoItem) {
                DataCollectDao.getInstance().insertRecord("APP_STATE_TYPE_VALUE", data, time, pairBean);
            } else if (result instanceof FileOperateVo.FileOperatePayload) {
                DataCollectDao.getInstance().insertRecord("FILE_OPERATE_TYPE_VALUE", data, time, pairBean);
            } else if (result instanceof MonitorBlockVo.MonitorBlockData) {
                DataCollectDao.getInstance().insertRecord("MONITOR_BLOCK", data, time, pairBean);
            } else if (result instanceof MonitorLeakVo.MonitorLeakData) {
                DataCollectDao.getInstance().insertRecord("MONITOR_LEAK", data, time, pairBean);
            } else if (result instanceof MonitorMetricVo.MonitorMetricData) {
                DataCollectDao.getInstance().insertRecord("MONITOR_METRIC", data, time, pairBean);
            } else if (result instanceof MonitorPageInfoVo.PageInfo) {
                DataCollectDao.getInstance().insertRecord("MONITOR_PAGE_INFO", data, time, pairBean);
            } else if (result instanceof MonitorBatteryVo.MonitorBatteryData) {
                DataCollectDao.getInstance().insertRecord("MONITOR_BATTERY", data, time, pairBean);
            } else if (result instanceof MonitorTrafficVo.TrafficInfo) {
                DataCollectDao.getInstance().insertRecord("MONITOR_TRAFFIC", data, time, pairBean);
            } else if (result instanceof KGMediaAssetInfoDataListVo.MediaAssetInfoDataList) {
                DataCollectDao.getInstance().insertRecord("ASSETS_CHANGE_TYPE_VALUE", data, time, pairBean);
            } else if (result instanceof BusinessDataVo.BusinessDataItem) {
                DataCollectDao.getInstance().insertRecord("BUSINESS_TYPE", data, time, pairBean);
            } else if (result instanceof MobileActionVo.ActionPayload) {
                // The same ActionPayload class is stored under two keys, and Pandora-typed events
                // get the separate MOBILE_PANDORA_TYPE key so they can be told apart later.
                String type = "MOBILE_ACTION_TYPE";
                if (event.eventType == AnalyticsEvent.EventType.Pandora) {
                    type = "MOBILE_PANDORA_TYPE";
                }
                DataCollectDao.getInstance().insertRecord(type, data, time, pairBean);
            } else if (result instanceof NewSongDataVo.Payload2) {
                DataCollectDao.getInstance().insertRecord("NEWSONG_DATA_TYPE_VALUE", data, time, pairBean);
            } else if (result instanceof MobileHeartBeatVo.MobileHeartBeatData) {
                DataCollectDao.getInstance().insertRecord("HEARTBEATVO_DATA_TYPE_VALUE", data, time, pairBean);
            }
        } catch (Exception e) {
            // Any failure in serialization or the insert is reported and swallowed, so callers
            // never see an exception from here.
            KGLog.reportError(e);
        }
    }

    /**
     * Batch version of saveEvent that builds one ContentValues row per usable event and writes
     * them all in one bulkInsertRecords call. It first runs fillLastPageClose, so in the
     * foreground process the first batch can be preceded by a synthetic page-hide record. An empty
     * list still reaches the bulk insert, with a zero-length array.
     */
    public void insertEvents(ArrayList<AnalyticsEvent> events) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(events, this, 103427107460112L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        fillLastPageClose();
        ArrayList<ContentValues> cacheValues = new ArrayList<>();
        boolean isForceAppStart = false; //是否包含app启动
        for (AnalyticsEvent event : events) {
            MessageNano result = event.getSentResult();
            if (result == null) {
                continue;
            }
            // Time stays 0 and key stays empty unless a branch below matches. Unmatched payloads
            // are then dropped by the data.length or time check rather than stored with an empty
            // type.
            long time = 0;
            String key = "";
            String pairBean = null;
            String path = null;
            if (event.needPairBean() && PairBeanSwitch.getInstance().isEnabled()) {
                pairBean = toPairJson(event);
            }

            byte[] data = MessageNano.toByteArray(result);
            // The app version is written into each row's app_version column.
            int version = SystemUtils.getAppVersion(AppState.getContext());
            //历史滑动数据保存
            if (result instanceof ViewSlideDataListVo.ViewSlideData) {
                key = "SLIDE_TYPE_VALUE";
                time = event.getEventTime();
            }
            //历史点击数据保存
            else if (result instanceof ViewClickDataListVo.ViewClickData) {
                key = "VIEW_TYPE_VALUE";
                time = event.getEventTime();
            }
            //历史界面打点数据保存--本地保存是要注意
            else if (result instanceof PageDataListVo.PageData) {
                if (event instanceof PageEvent) {
                    path = ((PageEvent) event).getFragmentName();
                }
                key = "PAGE_TYPE_VALUE";
                time = event.getEventTime();
            }
            //历史列表滚动停止数据保存
            else if (result instanceof ViewListBSDataListVo.ViewListBSData) {
                key = "SCROLL_TYPE_VALUE";
                time = event.getEventTime();
            }
            //历史控制台打点数据保存
            else if (result instanceof PlayerOperationVo.PlayerOperation) {
                if (event instanceof PlayerEvent) {
                    PlayerEvent playerEvent = (PlayerEvent) event;
                    playerEvent.getPlayerInfo();
                }
                key = "PLAYER_TYPE_VALUE";
                time = event.getEventTime();
            }
            //历史APP--自定义属性
            else if (result instanceof KGAppAppendInfoDataListVo.AppendInfoItem) {
                key = "APP_STATE_TYPE_VALUE";
                time = event.getEventTime();
            } else if (result instanceof FileOperateVo.FileOperatePayload) {
                key = "FILE_OPERATE_TYPE_VALUE";
                time = event.getEventTime();
            } else if (result instanceof MonitorBlockVo.MonitorBlockData) {
                key = "MONITOR_BLOCK";
                time = event.getEventTime();
            } else if (result instanceof MonitorLeakVo.MonitorLeakData) {
                key = "MONITOR_LEAK";
                time = event.getEventTime();
            } else if (result instanceof MonitorMetricVo.MonitorMetricData) {
                key = "MONITOR_METRIC";
                time = event.getEventTime();
            } else if (result instanceof MonitorPageInfoVo.PageInfo) {
                key = "MONITOR_PAGE_INFO";
                time = event.getEventTime();
            } else if (result instanceof MonitorBatteryVo.MonitorBatteryData) {
                key = "MONITOR_BATTERY";
                time = event.getEventTime();
            } else if (result instanceof MonitorTrafficVo.TrafficInfo) {
                key = "MONITOR_TRAFFIC";
                time = event.getEventTime();
            } else if (result instanceof KGMediaAssetInfoDataListVo.MediaAssetInfoDataList) {
                key = "ASSETS_CHANGE_TYPE_VALUE";
                time = event.getEventTime();
            } else if (result instanceof BusinessDataVo.BusinessDataItem) {
                key = "BUSINESS_TYPE";
                time = event.getEventTime();
            } else if (result instanceof MobileActionVo.ActionPayload) {
                key = "MOBILE_ACTION_TYPE";
                if (event.eventType == AnalyticsEvent.EventType.Pandora) {
                    key = "MOBILE_PANDORA_TYPE";
                }
                time = event.getEventTime();
            } else if (result instanceof NewSongDataVo.Payload2) {
                key = "NEWSONG_DATA_TYPE_VALUE";
                time = event.getEventTime();
            } else if (result instanceof MobileHeartBeatVo.MobileHeartBeatData) {
                key = "HEARTBEATVO_DATA_TYPE_VALUE";
                time = event.getEventTime();
            }

            // Drops empty serializations and events whose time is 0. For example, a
            // MonitorLeakData event with event time 0 is skipped just like an unrecognized
            // payload.
            if (data.length == 0 || time == 0) {
                continue;
            }
            // Column names here (type, data, time, app_version, page_path, pair_bean) must match
            // the table DataCollectDao writes to. page_path and pair_bean are omitted rather than
            // set to null when absent.
            ContentValues cacheValue = new ContentValues();
            cacheValue.put("type", key);
            cacheValue.put("data", data);
            cacheValue.put("time", time);
            cacheValue.put("app_version", version);
            if (path != null) {
                cacheValue.put("page_path", path);
            }
            if (pairBean != null) {
                cacheValue.put("pair_bean", pairBean);
            }
            // Only events that survived the skip check can set the flag, so a batch whose
            // ForceAppStart event was dropped reports no start-up insert.
            if (event.getEventType() == AnalyticsEvent.EventType.ForceAppStart) {
                isForceAppStart = true;
            }
            cacheValues.add(cacheValue);
        }
        KGLog.logDebugWithPrefix("siganid", "插入到数据库");
        //启动数据开始入库了
        if (isForceAppStart) {
            // Marks the start of the database write for a batch that contains an app start event;
            // reportDbAddSuccess below closes the pair only if the insert succeeded.
            StatsReporter.getInstance().reportBeginAddToDb();
        }
        // All rows go in through one call; its boolean result gates both the prune and the success
        // report.
        boolean res = DataCollectDao.getInstance().bulkInsertRecords(cacheValues.toArray(new ContentValues[cacheValues.size()]));
        if (res) {
            // PredictionDatabase is pruned only after a successful insert, never after a failed
            // one.
            PredictionDatabase.prune();
        }
        if (res && isForceAppStart) {
            StatsReporter.getInstance().reportDbAddSuccess();
        }
    }


    /**
     * Set to true by fillLastPageClose after its first foreground check, whether or not a show
     * event was found, so later batches skip the page scan.
     */
    boolean lastPageMissing = false; //是否已补过最后一个展示页面的隐藏事件

    /**
     * Rewrites the page records of one loaded batch in place and returns the same collector. Each
     * show event after the first produces a hide event for the previous show, stamped with the new
     * show's timestampB. App events go to a separate list, and ids above 10000 become hide events
     * with 10000 subtracted. The list is rebuilt as shows, then others, then hides, and the last
     * show may be held back.
     */
    private ReportCollector processCacheData(ReportCollector datas) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(datas, this, 103444287329300L);
            if (proxyResult.isSupported) {
                return (ReportCollector) proxyResult.result;
            }
        }
        List<PageDataListVo.PageData> showPageDatas = new ArrayList<>();
        List<PageDataListVo.PageData> hidePageDatas = new ArrayList<>();
        List<PageDataListVo.PageData> otherPageDatas = new ArrayList<>();
        List<PageDataListVo.PageData> ignoredPageDatas = new ArrayList<>();
        KGLog.logDebugWithPrefix("siganid", "开始处理");
        datas.logSortedPages();
        // Seeds the launch boundary from the stored start time; a page id of 10 in the loop
        // replaces it with that record's timestampB.
        long startTime = DataCollectCache.getInstance().getStartTime();
        // last holds a copy of the latest show event seen, while before holds the previous show
        // event and is only advanced for show events.
        PageDataListVo.PageData last = null;
        PageDataListVo.PageData before = null;
        // Page records are read in the collector's stored order, and the pairing below depends on
        // that order being by time.
        for (int i = 0; i < datas.getPageRecords().size(); i++) {
            PageDataListVo.PageData data = (PageDataListVo.PageData) datas.getPageRecords().get(i);
            //保存最后的展示事件
            if (PageEvent.isShowEvent(data.pageId)) {
                try {
                    // The copy is made by serializing and parsing, before any durationMs change
                    // below, so last keeps the record's bytes as they were loaded. Those bytes are
                    // later hashed to find its id.
                    last = PageDataListVo.PageData.parseFrom(MessageNano.toByteArray(data));
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
            if (PageEvent.isShowEvent(data.pageId) && before == null) {
                KGLog.logDebugWithPrefix("siganid", "这里二次执行了");
                // A zero duration on the first show of a batch is replaced by a fixed constant
                // before the show is kept.
                if (data.durationMs == 0) {
                    data.durationMs = 798347426;
                }
                //第一个显示事件
                showPageDatas.add(data);
            }
            //展示页面事件
            else if (PageEvent.isShowEvent(data.pageId) && before != null) {
                //当前是展示页面
                if (before.timestampB < startTime && data.timestampB > startTime) {
                    // Reached when the previous show is older than the launch start and this one
                    // is newer. With before at 100, startTime at 150 and data at 200, data is
                    // treated as the first page of a new launch, and no hide is made for before.
                    if (data.durationMs == 0) {
                        data.durationMs = 798347426;
                    }
                    showPageDatas.add(data);
                    KGLog.logDebugWithPrefix("siganid", "当前展示页面是单次启动的第一个界面：" + data.timestampA + " time：" + data.timestampB);
                } else {
                    // The hide is a copy of the previous show with its id mapped through
                    // parseHideEventFromShow and timestampB moved to when the next show began. For
                    // example, shows at 100 and 200 give a hide for the first one stamped 200.
                    PageDataListVo.PageData hideData = null;
                    try {
                        hideData = PageDataListVo.PageData.parseFrom(MessageNano.toByteArray(before));
                        hideData.pageId = PageEvent.parseHideEventFromShow(before.pageId);
                        hideData.timestampB = data.timestampB;
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                    hidePageDatas.add(hideData);
                    // The new show's durationMs is overwritten with the previous show's timestampA
                    // value.
                    data.durationMs = before.timestampA;
                    if (data.pageId == 5) {
                        KGLog.logDebugWithPrefix("siganid", "这里开始添加web页面");
                    }
                    showPageDatas.add(data);
                }
            }
            //保存系统生命周期相关事件 扔到后面处理
            else if (PageEvent.isAppEvent(data.pageId) || data.pageId > 10000) {
                // The app event is added to the other list first; for ids above 10000 it is
                // removed again once its hide copy is made, so it appears only once in the result.
                otherPageDatas.add(data);
                // A page id of 10 moves the launch boundary used by later show events in this same
                // batch.
                if (data.pageId == 10) {
                    startTime = data.timestampB;
                    KGLog.logDebugWithPrefix("siganid", "设置app的启动时间：" + startTime);
                }
                // A page id of 12 closes the current page: a hide copy of the previous show is
                // added, stamped with this record's timestampB.
                if (data.pageId == 12 && before != null) {
                    PageDataListVo.PageData tempData = null;
                    try {
                        tempData = PageDataListVo.PageData.parseFrom(MessageNano.toByteArray(before));
                        tempData.pageId = PageEvent.parseHideEventFromShow(before.pageId);
                        tempData.timestampB = data.timestampB;
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                    hidePageDatas.add(tempData);
                } else if (data.pageId > 10000) {
                    try {
                        // Reverses fillHiddenPage's encoding: id 10002, written there with type 2,
                        // becomes a hide record with page id 2 and the same timestampB.
                        PageDataListVo.PageData tempData = PageDataListVo.PageData.parseFrom(MessageNano.toByteArray(data));
                        tempData.pageId = data.pageId - 10000;
                        tempData.timestampB = data.timestampB;
                        hidePageDatas.add(tempData);
                        otherPageDatas.remove(data);
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }
                }
                // App and hide records never become before, so the next show is still paired with
                // the last real show.
                continue;
            }
            //其他事件不处理,填充结构
            else if (!PageEvent.isShowEvent(data.pageId) &&
                    !PageEvent.isAppEvent(data.pageId) && data.pageId <= 10000) {
                // Records that are neither show nor app events and have ids of 10000 or less are
                // collected but never added back, so they drop out of the rebuilt list.
                ignoredPageDatas.add(data);
                continue;
            }
            //只有展示事件才作为上一个页面
            before = data;
        }
        // The last show is examined only when no hide record shares its timestampA with a later
        // timestampB, which means the page has not been closed yet.
        if (showPageDatas.size() > 0 && !hasHiddenForLastPage(hidePageDatas, last)) {
            // Held back only if the stored data version equals the running version code; batches
            // from another version send their last page without holding it back.
            if (DataCollectDao.getInstance().getDataVersion() == SystemUtils.getVersionCode(AppState.getContext())) {
                removeLastPageDuplicate(showPageDatas, last, datas);
            } else {
                KGLog.logDebugWithPrefix("siganid", "非本版本数据最后一个页面展示立即发送不做保留");
            }
        }
        // The rebuilt order is shows, then app and other records, then all hides, which replaces
        // the time-ordered input.
        datas.getPageRecords().clear();
        datas.getPageRecords().addAll(showPageDatas);
        datas.getPageRecords().addAll(otherPageDatas);
        datas.getPageRecords().addAll(hidePageDatas);
        KGLog.logDebugWithPrefix("siganid", "处理后");
        datas.logSortedPages();
        return datas;
    }

    /**
     * Returns true when some hide has the same timestampA as the given show and a larger
     * timestampB. Hides built in processCacheData copy timestampA from their show, which is what
     * makes this match.
     */
    boolean hasHiddenForLastPage(List<PageDataListVo.PageData> hides, PageDataListVo.PageData showData) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy2Arg(hides, showData, this, 103457172231191L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        for (PageDataListVo.PageData h : hides) {
            // Example: a show with timestampA 7 and timestampB 100 is closed by a hide with
            // timestampA 7 and timestampB 150, but not by one at timestampB 90.
            if (h.timestampB > showData.timestampB && h.timestampA == showData.timestampA) {
                KGLog.logDebugWithPrefix("siganid", "当前隐藏列表有包含最后一个展示页面的隐藏事件");
                return true;
            }
        }
        KGLog.logDebugWithPrefix("siganid", "当前隐藏列表没有包含最后一个展示页面的隐藏事件");
        return false;
    }

    /**
     * Holds back the open last page: it drops the final show entry when that entry is the same
     * page as last, and removes last's id from the batch's timestamp list.
     */
    void removeLastPageDuplicate(List<PageDataListVo.PageData> showPageDatas, PageDataListVo.PageData last, ReportCollector datas) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy3Arg(showPageDatas, last, datas, this, 103465762166289L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The lookup key is Arrays.hashCode of last's serialized bytes, so last must carry the
        // bytes as loaded, which is why processCacheData copied it before changing durations.
        int hash = Arrays.hashCode(MessageNano.toByteArray(last));
        Long l = (Long) datas.getLongValueMap().get(hash);
        PageDataListVo.PageData data = showPageDatas.get(showPageDatas.size() - 1);
        // Only the final entry of the show list is compared, by pageId, timestampA and timestampB,
        // and it is removed only on a full match.
        if (data.pageId == last.pageId && data.timestampA == last.timestampA && data.timestampB == last.timestampB) {
            showPageDatas.remove(data);
        }
        KGLog.logDebugWithPrefix("siganid", "最后一个的id：" + l + "path:" + last.timestampA);
        KGLog.logDebugWithPrefix("siganid", "showPageDatas.size：" + showPageDatas.size());
        // The id is removed from the timestamp list even when the show entry above did not match
        // and stayed in the list.
        datas.getTimestampList().remove(l);
        KGLog.logDebugWithPrefix("siganid", "移除最后一个id不删除：" + l + "path:" + last.timestampA);
    }

    /**
     * 填充隐藏页面事件
     */
    void fillHiddenPage(long time, PageDataListVo.PageData last, int type) {
        // Writes one synthetic hide record for the given show, with page id type plus 10000,
        // straight into the DAO with an empty pair string. The given time becomes its timestampB
        // unless the show is newer.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy3Arg(time, last, type, this, 103418517525014L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        KGLog.logDebugWithPrefix("siganid", "上一次打点的时间：" + time);
        // The hide must come after the show it closes. With time 500 and a show at 600, the hide
        // is stamped 601.
        if (last.timestampB > time) {
            KGLog.logDebugWithPrefix("siganid", "展示时间比打点事件大：" + last.timestampB);
            time = last.timestampB + 1;
        }
        PageDataListVo.PageData hidePage = null;
        try {
            hidePage = PageDataListVo.PageData.parseFrom(MessageNano.toByteArray(last));
            // Encodes the hide type above 10000; processCacheData subtracts 10000 again to recover
            // it.
            hidePage.pageId = type + 10000; //在基准值上增加type，得到隐藏页面事件
            hidePage.timestampB = time; //设置与live时间戳一样的时间
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
        // The hide's own timestampB is passed as the record time so that the stored time and the
        // payload stay equal.
        DataCollectDao.getInstance().insertRecord("PAGE_TYPE_VALUE", MessageNano.toByteArray(hidePage), hidePage.timestampB, "");
        KGLog.logDebugWithPrefix("siganid", "补最后一个隐藏页面:" + hidePage.timestampA + " time:" + hidePage.timestampB + "type:" + type);
    }

    /**
     * 只校正最后一个显示的页面
     */
    public void fillLastPageClose() {
        // Once per instance, and only in the foreground process, closes the newest stored page
        // show with a hide record at the saved live point. Called first by insertEvents.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy0Arg(this, 103414222557717L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Only the foreground process runs this check, and lastPageMissing stays unset elsewhere.
        if (!AppState.isForeProcess()) {
            return;
        }
        if (lastPageMissing) {
            return;
        }
        PageDataListVo.PageData last = null;
        // Scans all stored page records for the show event with the largest timestampB; ties keep
        // the earlier one in query order.
        for (PageDataListVo.PageData data : DataCollectDao.getInstance().queryPageRecords().getPageRecords()) {
            if (!PageEvent.isShowEvent(data.pageId)) {
                continue;
            }

            if (last == null || data.timestampB > last.timestampB) {
                last = data;
            }
        }
        if (last == null) {
            KGLog.logDebugWithPrefix("siganid", "找不到最后一个展示页面");
            // The flag is set even when there is no show, so the query is not repeated on later
            // batches.
            lastPageMissing = true;
            return;
        } else {
            KGLog.logDebugWithPrefix("siganid", "找到最后一个展示页面");
        }
        KGLog.logDebugWithPrefix("siganid", "找不到最后一个隐藏页面");
        // The live point saved in SettingPrefs becomes the hide time, and fillHiddenPage raises it
        // if it falls before the show.
        long time = SettingPrefs.getInstance().getDataCollectSaveLivePoint();
        KGLog.logDebugWithPrefix("siganid", "补10s页面关闭");
        // Type 2 means the stored record gets page id 10002.
        fillHiddenPage(time, last, 2);
        lastPageMissing = true;
    }

    /**
     * Serializes the event's UploadPairBean with a new Gson instance; returns null when the event
     * gives no bean, and callers then store no pair data.
     */
    private String toPairJson(AnalyticsEvent analyticsEvent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(analyticsEvent, this, 103431402427409L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        UploadPairBean pairBean = analyticsEvent.toUploadPairBean();
        if (pairBean != null) {
            Gson gson = new Gson();
            return gson.toJson(pairBean);
        }
        return null;
    }

    /**
     * Returns the DAO's record count as a long.
     */
    public long getLatestCacheTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy0Arg(this, 103435697394706L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return DataCollectDao.getInstance().getRecordCount();
    }

    /**
     * Defaults to the current time when no start time has been saved under data_collect_starttime.
     */
    public long getStartTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy0Arg(this, 103482942035477L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        return DataCollectorPrefs.getInstance().readLong("data_collect_starttime", System.currentTimeMillis());
    }

    /**
     * Reads the previous start time, using the current time as the default.
     */
    public long getLastStartTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy0Arg(this, 103491531970071L);
            if (proxyResult.isSupported) {
                return ((Long) proxyResult.result).longValue();
            }
        }
        long time = System.currentTimeMillis();
        long lastTime = DataCollectorPrefs.getInstance().readLong("data_collect_last_starttime", time);
        // A result equal to the default is taken as unset in DataCollectorPrefs, and the same key
        // is then read from SettingPrefs with the same default.
        if (lastTime == time) {
            //兼容下上个版本保存在setting的值
            lastTime = SettingPrefs.getInstance().readLong("data_collect_last_starttime", time);
        }
        return lastTime;
    }

    /**
     * Writes the value read back by getStartTime and by processCacheData as its initial launch
     * boundary.
     */
    public void setStartTime(long startTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(startTime, this, 103478647068180L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        DataCollectorPrefs.getInstance().saveLong("data_collect_starttime", startTime);
    }

    /**
     * Writes the DataCollectorPrefs value that getLastStartTime checks before falling back to
     * SettingPrefs.
     */
    public void setLastStartTime(long startTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy1Arg(startTime, this, 103487237002774L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        DataCollectorPrefs.getInstance().saveLong("data_collect_last_starttime", startTime);
    }

    /**
     * @return 返回所有缓存的数据
     */
    public ArrayList<ReportCollector> getAllCacheData() {
        // Builds one processed collector per upload info row and tags each with that row's start
        // time. Returns an empty list when debug logging is on and a data fix is needed.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy0Arg(this, 103439992362003L);
            if (proxyResult.isSupported) {
                return (ArrayList<ReportCollector>) proxyResult.result;
            }
        }
        if (KGLog.isDebugEnabled() && DataCollectFixHelper.needsDataFix()) {
            return new ArrayList<>();
        }
        // Each SampleRecord supplies the bounds for loadRecordsByIdRange as its third and first
        // values, and the start time as its second.
        ArrayList<SampleRecord> recordsInfo = DataCollectDao.getInstance().queryUploadInfos();
        ArrayList<ReportCollector> allRecords = new ArrayList<>();

        for (SampleRecord rc : recordsInfo) {
            // A null load for a range is skipped, so the result can hold fewer collectors than
            // there are upload info rows.
            ReportCollector r = DataCollectDao.getInstance().loadRecordsByIdRange(rc.getThirdValue(), rc.getFirstValue());
            if (r != null) {
                // When processing throws, r stays the loaded collector, which may already have had
                // some durations changed, and it is still added.
                try {
                    r = processCacheData(r);
                } catch (Exception e) {
                    //去重异常
                    KGLog.reportError(e);
                    KGLog.logDebugWithPrefix("siganid", "去重错误了");
                }
                //将启动时间设置进去
                r.setStartTime(rc.getSecondValue());
                allRecords.add(r);
            }
        }
        return allRecords;
    }

    /**
     * Loads one batch for normal sending, processes its page records and counts its ids. Returns
     * null when nothing could be loaded.
     */
    public ReportCollector getNormalSentData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult =
                    SwordProxy.proxy0Arg(this, 103474352100883L);
            if (proxyResult.isSupported) {
                return (ReportCollector) proxyResult.result;
            }
        }
        StatsReporter.getInstance().reportEvent("startTogetNormalSentData");
        ReportCollector r = null;
        // With the fix switch on, the loader depends on needsDataFix: loadRecordsByIdRange when no
        // fix is needed, loadRecordsForUpload when it is. With the switch off,
        // loadRecordsByIdRange is always used.
        if (DataCollectFixHelper.getInstance().isSwitchOpen()) {
            if (!DataCollectFixHelper.needsDataFix()) {
                DebugCrashReporter.logMessage("【getNormalSentData】正常发送...");
                r = DataCollectDao.getInstance().loadRecordsByIdRange(0, 0);
            }
            if (DataCollectFixHelper.needsDataFix()) {
                DebugCrashReporter.logMessage("【getNormalSentData】错误用户，且只发送当天数据...");
                r = DataCollectDao.getInstance().loadRecordsForUpload(0, 0);
            }
        } else {
            r = DataCollectDao.getInstance().loadRecordsByIdRange(0, 0);
        }
        // A null load returns at once, so processCacheData never sees a null collector.
        if (r == null) {
            DebugCrashReporter.debugLog("dataCollectCacheInfo is null");
            return null;
        }
        try {
            r = processCacheData(r);
        } catch (Exception e) {
            DebugCrashReporter.debugLog("bi获取异常" + Log.getStackTraceString(e));
            KGLog.reportError(e);
        }
        // After processing, the remaining timestamp list size is what gets counted, so an id held
        // back by removeLastPageDuplicate is not included.
        if (r != null && r.getTimestampList().size() > 0) {
            DataCompleteBackModel.getInstance().addNumWhenGetFromDb(r.getTimestampList().size());
        }
        return r;
    }
}
