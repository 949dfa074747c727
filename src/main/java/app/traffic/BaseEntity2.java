/*
 * Keeps daily, monthly and total data-usage counters stored behind ProxyTrafficInterface. Each
 * call reads the old values from it and writes the changed ones back in one BundleStore.
 * initTrafficData resets the daily and monthly counters when their stored timestamps fall in an
 * earlier day or month. recordTraffic adds the growth between the stored counter reading and a new
 * one to all three totals.
 */
package app.traffic;

import com.zaltatro.common.business.chiannet.util.ProxyTrafficInterface;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.network.CarrierUtils;
import store.BundleStore;

public class BaseEntity2 {

    /**
     * Both methods below read the current time through this method.
     */
    public long getCurrentTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult res = SwordProxy.proxy0Arg(this, 165738493918740L);
            if (res.isSupported) return (long) res.result;
        }
         return SystemUtils.getCurrentTimeMillis();
     }

     //-------------已用流量 标记初始化时间----------------
     public void initTrafficData(ProxyTrafficInterface proxyTraffic /*清空缓存流量的接口*/)
     {
         if (SwordSwitches.switches2 != null) {
             if (SwordProxy.proxy1Arg(proxyTraffic, this, 165729903984146L).isSupported) { return;}
         }
         // The stored daily timestamp decides whether a new day has begun. A new day writes the
         // current time and a zero daily total.
         long recordTime = proxyTraffic.getCurrentTime();    //上次记录-流量时间
         long currentTime = getCurrentTime();

         BundleStore bundle = new BundleStore();
         /*不是同一天时 清空当前流量值并记录时间*/
         if (!CarrierUtils.isSameDay(currentTime, recordTime))//不是同一天
         {
             bundle.putLong("curren_time",currentTime);
             /*设置当前时间 并 清空流量*/
             bundle.putLong("current_cumulative_traffic", 0);

         }

         /*不是同一个月时 清空当月流量值并记录时间*/
         long oldTime1 = proxyTraffic.getMonthTime();
         // The month check runs apart from the day check, so a new month resets the monthly total
         // in the same bundle as any daily reset.
         if (!CarrierUtils.isSameMonth(currentTime, oldTime1))//是否同一个月
         {
             bundle.putLong("month_time",currentTime);
             bundle.putLong("month_cumulative_traffic", 0);

         }
         // The bundle is saved even when nothing needed resetting and it is empty.
         proxyTraffic.saveTrafficData(bundle);
     }

     //---------------记录当天已用流量----------------------
     public void recordTraffic(long tempTraffic, ProxyTrafficInterface proxyTraffic)
     {
         if (SwordSwitches.switches2 != null) {
             if (SwordProxy.proxy2Arg(tempTraffic, proxyTraffic, this, 165725609016849L).isSupported) { return;}
         }
         long recordDiffTime = proxyTraffic.getCurrentTime();    //上次记录-流量时间
         long currTentime = getCurrentTime();
         // A stored reading of 0 counts as no baseline, so the growth becomes tempTraffic minus
         // itself and this call adds nothing.
         long recordTraffic = proxyTraffic.getTempTraffic();       //上次记录的流量值
         if(recordTraffic == 0)
         {
             recordTraffic = tempTraffic;
         }
         if (DebugLog.loggingActive) {
             DebugLog.logDebugWithPrefix("unicom", "  tempTraffic  = " + recordTraffic);
         }
         long currentCumulativeTraffic = proxyTraffic.getCurrentCumulativeTraffic();         //当前生效流量值

         BundleStore bundle = new BundleStore();

         // Growth counts only when the new reading is above the stored one. For example, stored
         // 1000 and new 1500 add 500 to the daily, monthly and total counters, while a new reading
         // of 800 adds nothing.
         if (CarrierUtils.isSameDay(currTentime, recordDiffTime)) {
             if (tempTraffic > recordTraffic) {
                 // 叠加当前流量 到 当前流量值
                 currentCumulativeTraffic += (tempTraffic - recordTraffic);
                 if (DebugLog.loggingActive) {
                     DebugLog.logDebugWithPrefix("unicom", "currentCumulativeTraffic  = " + currentCumulativeTraffic);
                 }
                 bundle.putLong("current_cumulative_traffic", currentCumulativeTraffic);

             }
         } else {

             // On a new day the daily total is replaced by the growth rather than added to, and
             // the day timestamp moves to now.
             bundle.putLong("curren_time",currTentime);
             if (tempTraffic > recordTraffic) {
                 //记录的流量
                 currentCumulativeTraffic = tempTraffic - recordTraffic;
                 if (DebugLog.loggingActive) {
                     DebugLog.logDebugWithPrefix("unicom", "different  currentCumulativeTraffic  = " + currentCumulativeTraffic);
                 }
                 bundle.putLong("current_cumulative_traffic", currentCumulativeTraffic);
             }
         }

         /*本月流量*/
         long oldTime1 = proxyTraffic.getMonthTime();
         long recordMonthTrafficData = proxyTraffic.getMonthCumulativeTraffic();
         if (CarrierUtils.isSameMonth(currTentime, oldTime1)) {
             if (tempTraffic > recordTraffic) {
                 //叠加当前流量 到 本月流量
                 recordMonthTrafficData += (tempTraffic - recordTraffic);
                 if (DebugLog.loggingActive) {
                     DebugLog.logDebugWithPrefix("unicom", "recordMonthTrafficData  = " + recordMonthTrafficData);
                 }
                 bundle.putLong("month_cumulative_traffic", recordMonthTrafficData);
             }
         } else {
             // The month follows the same rule: the monthly total restarts from the growth and
             // month_time moves to now.
             bundle.putLong("month_time",currTentime);
             if (tempTraffic > recordTraffic) {
                 //记录的流量
                 recordMonthTrafficData = tempTraffic - recordTraffic;
                 if (DebugLog.loggingActive) {
                     DebugLog.logDebugWithPrefix("unicom", "different  recordMonthTrafficData  = " + recordMonthTrafficData);
                 }
                 bundle.putLong("month_cumulative_traffic", recordMonthTrafficData);
             }
         }

         /*总流量*/
         long recordTotalTrafficData = proxyTraffic.getTotalCumulativeTraffic();
         // The total has no period reset, so it grows by each positive delta.
         if (tempTraffic > recordTraffic) {
             //叠加当前流量 到 总流量
             recordTotalTrafficData += (tempTraffic - recordTraffic);
             if (DebugLog.loggingActive) {
                 DebugLog.logDebugWithPrefix("unicom", "recordTotalTrafficData  = " + recordTotalTrafficData);
             }
             bundle.putLong("total_cumulative_traffic", recordTotalTrafficData);
         }

         // All changed keys are written together in this one save call.
         proxyTraffic.saveTrafficData(bundle);
     }
}
