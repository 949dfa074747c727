/*
 * Sends prediction telemetry as EVENT_128033 tasks for one page and prediction type, and the ec
 * code tells the records apart. startPrediction reports the candidate items (codes "0" and "2") or
 * a skip ("4"). reportPrediction reports each actual outcome ("1", or "5" for the no-data and
 * repeated cases) and remembers reported items, so a key counts once per reporter instance. The
 * companion gate decides from a mid-based sample whether any event is sent, while debug logging
 * runs regardless of the gate. Every method first defers to SwordProxy when
 * SwordSwitches.switches1 is set and the proxy reports support.
 */
package prediction

import app.AppState
import app.prediction.ProbabilityCalculator
import com.zaltatro.android.app.prediction.bi.IPredictionBIData
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.statistics.easytrace.task.FunctionTask
import com.zaltatro.common.utils.CollectionUtils
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import statistics.EasyTraceReporter
import lazyinit.LazyFactory

/**
 * items is the predicted candidate list, and its order fixes which ivar or svar slot each
 * candidate lands in during reportWithValues.
 */
class PredictionReporter<T : IPredictionBIData>(private val predictionType: String, private val pageId: Int, private val pageCode: Long, private val items: List<T>?, private val logTag: String) {
    companion object ReportGate {
        /**
         * Reads the last two characters of the mid as a number and samples the device in when that
         * number is below the configured rate, which defaults to 1. For a mid ending in "37" and a
         * rate of 50, 37 < 50, so reporting is on. With the default rate, only a remainder of 0
         * passes.
         */
        private fun isSampled(): Boolean {
            if (SwordSwitches.switches1 != null) {
                val swordProxyResult = SwordProxy.proxy0Arg(this, 46488726704143L)
                if (swordProxyResult.isSupported) {
                    return swordProxyResult.result as Boolean
                }
            }
            // i starts at 0 and stays 0 if anything in the try throws, such as a mid shorter than
            // two characters or a non-numeric tail. A failure therefore samples the device in
            // whenever the configured rate is above 0.
            var i = 0
            try {
                val mid = SystemUtils.getMid(AppState.getContext())
                val substring = mid.substring(mid.length - 2, mid.length)
                i = substring.toInt()
                if (DebugLog.isLoggingActive) {
                    DebugLog.logDebugWithPrefix("PredictionMonitor", " mid余数为：" + i + "  config百分比为： " + ConfigManager2.getInstance().getConfig(CommonConfigKeys.predictionBiReportRate))
                }
            } catch (e: Throwable) {
                // sample with the remainder read so far
            }
            return i < ConfigManager2.getInstance().getInt(CommonConfigKeys.predictionBiReportRate, 1)
        }

        /**
         * The gate checked before every event send. It reads reportEnabled, whose value comes from
         * computeReportEnabled and so from the mid sampling.
         */
        fun isEnabled(): Boolean {
            if (SwordSwitches.switches1 != null) {
                val swordProxyResult = SwordProxy.proxy0Arg(this, 46484431736846L)
                if (swordProxyResult.isSupported) {
                    return swordProxyResult.result as Boolean
                }
            }
            return reportEnabled.value
        }

        /**
         * Reports a data download result with ec "3": ivar1 is the fixed "DataDownload" label,
         * ivar2 is "1" or "0" for success, and ivar3 is the URL. Nothing is sent when the gate is
         * closed.
         */
        fun reportDataDownload(success: Boolean, downloadUrl: String) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(success, downloadUrl, this, 46493021671944L).isSupported) {
                return
            }
            if (isEnabled()) {
                val functionTask = FunctionTask(EasyTraceEvents.EVENT_128033)
                functionTask.setIvar1("DataDownload").setIvar2(if (success) "1" else "0").setIvar3(downloadUrl)
                functionTask.setEc("3")
                EasyTraceReporter.reportDefault(functionTask)
            }
        }

        /**
         * The enabled flag, produced through LazyFactory by computeReportEnabled rather than
         * computed inline when the companion initialises.
         */
        private val reportEnabled = LazyFactory.create<Boolean> { computeReportEnabled() }

        private fun computeReportEnabled(): Boolean {
            if (SwordSwitches.switches1 != null) {
                val swordProxyResult = SwordProxy.proxy0Arg(null, 46557446181903L)
                if (swordProxyResult.isSupported) {
                    return swordProxyResult.result as Boolean
                }
            }
            return isSampled()
        }

        /**
         * formatItemText, formatItemValue and formatItemKey all return just the data key. They
         * feed the start log, the outcome log and the ec "0" slots respectively.
         */
        private fun formatItemText(data: IPredictionBIData): CharSequence {
            if (SwordSwitches.switches1 != null) {
                val swordProxyResult = SwordProxy.proxy1Arg(data, null, 46548856247309L)
                if (swordProxyResult.isSupported) {
                    return swordProxyResult.result as CharSequence
                }
            }
            return data.getDataKey()
        }

        private fun formatItemValue(data: IPredictionBIData): CharSequence {
            if (SwordSwitches.switches1 != null) {
                val swordProxyResult = SwordProxy.proxy1Arg(data, null, 46553151214606L)
                if (swordProxyResult.isSupported) {
                    return swordProxyResult.result as CharSequence
                }
            }
            return data.getDataKey()
        }

        private fun formatItemKey(data: IPredictionBIData): String {
            if (SwordSwitches.switches1 != null) {
                val swordProxyResult = SwordProxy.proxy1Arg(data, null, 46540266312715L)
                if (swordProxyResult.isSupported) {
                    return swordProxyResult.result as String
                }
            }
            return data.getDataKey()
        }

        private fun formatItemPair(data: IPredictionBIData): String {
            if (SwordSwitches.switches1 != null) {
                val swordProxyResult = SwordProxy.proxy1Arg(data, null, 46544561280012L)
                if (swordProxyResult.isSupported) {
                    return swordProxyResult.result as String
                }
            }
            // Joins key and weight with a colon; for example, key "12_3" with weight 0.5 gives
            // "12_3:0.5".
            return data.getDataKey() + ":" + data.getWeight()
        }
    }

    /**
     * Items already counted as outcomes by this reporter. Entries are only ever added, so a
     * repeated key is reported with ivar1 "1" for the rest of this instance's life.
     */
    private val reportedItems = ArrayList<T>()

    private fun getSnValue(): String {
        if (SwordSwitches.switches1 != null) {
            val swordProxyResult = SwordProxy.proxy0Arg(this, 46514496508429L)
            if (swordProxyResult.isSupported) {
                return swordProxyResult.result as String
            }
        }
        return "1"
    }

    /**
     * The spt field carries ProbabilityCalculator's weight template, fetched anew for each event
     * that is sent.
     */
    private fun getSptValue(): String {
        if (SwordSwitches.switches1 != null) {
            val swordProxyResult = SwordProxy.proxy0Arg(this, 46531676378121L)
            if (swordProxyResult.isSupported) {
                return swordProxyResult.result as String
            }
        }
        return ProbabilityCalculator.buildWeightTemplate()
    }

    /**
     * Sends an ec "5" outcome record for one item, with ivar1 carrying the reason code passed by
     * reportPrediction: 0 when there was no candidate data, 1 when the key was already reported.
     */
    private fun reportItem(item: T, valueId: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(item, valueId, this, 46523086443023L).isSupported) {
            return
        }
        val functionTask = FunctionTask(EasyTraceEvents.EVENT_128033)
        functionTask.setEc("5")
        functionTask.setFo(pageId.toString())
        functionTask.setSty(predictionType)
        functionTask.setEhc(pageCode.toString())
        functionTask.setKw(item.getDataKey())
        functionTask.setSpt(getSptValue())
        functionTask.setIvar1(valueId.toString())
        functionTask.setSn(getSnValue())
        EasyTraceReporter.reportDefault(functionTask)
    }

    /**
     * Sends an ec "4" record for a prediction start with no candidate data. Unlike the other
     * records, it has no kw and no item slots.
     */
    private fun reportSkipped() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 46510201541132L).isSupported) {
            return
        }
        val functionTask = FunctionTask(EasyTraceEvents.EVENT_128033)
        functionTask.setEc("4")
        functionTask.setFo(pageId.toString())
        functionTask.setSty(predictionType)
        functionTask.setEhc(pageCode.toString())
        functionTask.setSpt(getSptValue())
        functionTask.setSn(getSnValue())
        EasyTraceReporter.reportDefault(functionTask)
    }

    /**
     * Sends one record in which the first 18 candidates, in list order, fill ivar1 to ivar12 and
     * then the six svar setters, with transform deciding each slot's text. With 3 items, only
     * ivar1 to ivar3 are set. Any item from index 18 onward is left out.
     */
    private fun reportWithValues(eventCode: String, transform: (T) -> String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(eventCode, transform, this, 46505906573835L).isSupported) {
            return
        }
        val functionTask = FunctionTask(EasyTraceEvents.EVENT_128033)
        functionTask.setEc(eventCode)
        functionTask.setFo(pageId.toString())
        functionTask.setSty(predictionType)
        functionTask.setEhc(pageCode.toString())
        functionTask.setSpt(getSptValue())
        functionTask.setSn(getSnValue())

        items?.getOrNull(0)?.let { functionTask.setIvar1(transform(it)) }
        items?.getOrNull(1)?.let { functionTask.setIvar2(transform(it)) }
        items?.getOrNull(2)?.let { functionTask.setIvar3(transform(it)) }
        items?.getOrNull(3)?.let { functionTask.setIvar4(transform(it)) }
        items?.getOrNull(4)?.let { functionTask.setIvar5(transform(it)) }
        items?.getOrNull(5)?.let { functionTask.setIvar6(transform(it)) }
        items?.getOrNull(6)?.let { functionTask.setIvar7(transform(it)) }
        items?.getOrNull(7)?.let { functionTask.setIvar8(transform(it)) }
        items?.getOrNull(8)?.let { functionTask.setIvar9(transform(it)) }
        items?.getOrNull(9)?.let { functionTask.setIvar10(transform(it)) }
        items?.getOrNull(10)?.let { functionTask.setIvar11(transform(it)) }
        items?.getOrNull(11)?.let { functionTask.setIvar12(transform(it)) }
        items?.getOrNull(12)?.let { functionTask.setSvar1(transform(it)) }
        items?.getOrNull(13)?.let { functionTask.setSvar2(transform(it)) }
        items?.getOrNull(14)?.let { functionTask.setAbsSvar3(transform(it)) }
        items?.getOrNull(15)?.let { functionTask.setSvar4(transform(it)) }
        items?.getOrNull(16)?.let { functionTask.setAbsSvar5(transform(it)) }
        items?.getOrNull(17)?.let { functionTask.setAbsSvar6(transform(it)) }

        EasyTraceReporter.reportDefault(functionTask)
    }

    /**
     * Matches by getDataKey rather than equals, so two distinct objects with the same key count as
     * the same item. A null list matches nothing.
     */
    private fun containsItem(collection: List<T>?, item: T): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordProxyResult = SwordProxy.proxy2Arg(collection, item, this, 46535971345418L)
            if (swordProxyResult.isSupported) {
                return swordProxyResult.result as Boolean
            }
        }
        return collection?.any { it.getDataKey() == item.getDataKey() } ?: false
    }

    /**
     * Records the item that actually occurred, testing the branches in order. With no candidates,
     * it sends ec "5" with 0. If the key was already reported, it sends ec "5" with 1. Otherwise,
     * and only when pageId is non-zero, the item is remembered and an ec "1" record is sent. With
     * pageId 0 and a fresh item, nothing is sent or remembered.
     */
    fun reportPrediction(item: T) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 46527381410824L).isSupported) {
            return
        }
        if (CollectionUtils.isEmpty(items)) {
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix(logTag, "预测结束:[页面ID]:" + pageId + "  [页面Code]:" + pageCode + " [预测类型]:" + predictionType + " [触发值]:" + item.getDataKey() + " 由于没有对应的概率数据，因此无上报")
            }
            val gate = ReportGate
            if (gate.isEnabled()) {
                reportItem(item, 0)
            }
        } else if (containsItem(reportedItems, item)) {
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix(logTag, "预测结束:[页面ID]:" + pageId + "  [页面Code]:" + pageCode + " [预测类型]:" + predictionType + " [触发值]:" + item.getDataKey() + " 已经在这轮预测内上报了，所以不再上报")
            }
            val gate2 = ReportGate
            if (gate2.isEnabled()) {
                reportItem(item, 1)
            }
        } else {
            if (pageId != 0 && !CollectionUtils.isEmpty(items)) {
                // The item is remembered before the gate check, so the duplicate rule also applies
                // on devices that send nothing.
                reportedItems.add(item)
                // contains only picks the success or failure wording in the debug log; the ec "1"
                // record does not carry it.
                val contains = items?.let { containsItem(it, item) } ?: false
                val gate1 = ReportGate
                if (gate1.isEnabled()) {
                    val functionTask = FunctionTask(EasyTraceEvents.EVENT_128033)
                    functionTask.setEc("1")
                    functionTask.setFo(pageId.toString())
                    functionTask.setSty(predictionType)
                    functionTask.setEhc(pageCode.toString())
                    functionTask.setKw(item.getDataKey())
                    functionTask.setSpt(getSptValue())
                    // items is non-empty here, so this is its size as text; for example, five
                    // candidates give "5".
                    functionTask.setIvar1((items?.size).toString())
                    functionTask.setSn(getSnValue())
                    EasyTraceReporter.reportDefault(functionTask)
                }
                if (DebugLog.isLoggingActive) {
                    val outcome = if (contains) "成功" else "失败"
                    DebugLog.logDebugWithPrefix(logTag, "预测结束:" + outcome + " 发起预测的 [页面ID]:" + pageId + "  [页面Code]:" + pageCode + " [预测类型]:" + predictionType + " [触发值]:" + item.getDataKey() + " [预测范围]:" + items?.joinToString(separator = ",") { formatItemValue(it) })
                }
            }
        }
    }

    /**
     * Announces the candidate set. With candidates and an open gate, it sends two records, ec "0"
     * with bare keys and ec "2" with key:weight pairs, then logs. With no candidates, it logs and
     * sends an ec "4" skip record if the gate is open.
     */
    fun startPrediction() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 46518791475726L).isSupported) {
            return
        }
        if (!CollectionUtils.isEmpty(items)) {
            val gate = ReportGate
            if (gate.isEnabled()) {
                reportWithValues("0") { formatItemKey(it) }
                reportWithValues("2") { formatItemPair(it) }
            }
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix(logTag, "预测开始: [页面ID]:" + pageId + "  [页面Code]:" + pageCode + " [预测类型]:" + predictionType + "  [预测范围]:" + items?.joinToString(separator = ",") { formatItemText(it) })
            }
            return
        }
        // Unlike the other logs here, this one is not wrapped in a DebugLog.isLoggingActive check.
        DebugLog.logDebugWithPrefix(logTag, "预测开始:[页面ID]:" + pageId + "  [页面Code]:" + pageCode + " 由于没有对应的概率数据,所以没有任何" + predictionType + "类型的预测 ")
        if (ReportGate.isEnabled()) {
            reportSkipped()
        }
    }
}
