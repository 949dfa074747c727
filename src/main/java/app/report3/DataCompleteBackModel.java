/*
 * Tracks six running counts for resending stored events (records fetched from the database,
 * records queued when sending begins, non-repeat sends, repeat sends, successes and failures) and
 * persists them together as one JSON blob in SettingPrefs. The add methods accumulate in memory,
 * but only addSuccessSent and addFailedSent write the blob, so the other increments reach storage
 * on the next success or failure add. reportStatistics rereads the stored blob rather than the
 * fields and turns it into six FunctionTask events, skipping the upload when the values hash the
 * same as at the last upload. Most methods first offer the call to SwordProxy and return its
 * result when it reports the call supported; the counter, storage and reporting bodies are also
 * gated by the static enabled flag.
 */
package app.report3;

import com.google.gson.Gson;

import java.util.Arrays;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

import statistics.EasyTraceReporter;

public class DataCompleteBackModel {
    /**
     * Lazily created singleton returned by getInstance; nothing else in this class assigns it.
     */
    static DataCompleteBackModel instance;
    long numFromDb;                                 //获取到的数据总数
    long numWhenBeginSent;                          //开始补发时的总数
    long numNoRepeatWhenBeginSent;                  //非重复的数据点补发
    long repeatSentNum;                             //重复补发
    long successSentNum;                            //补发成功数
    long failSentNum;                               //补发失败数
    /**
     * Shared by all instances; while false (the field default) loads return null or 0, saves and
     * increments do nothing, and reportStatistics returns at once.
     */
    static boolean enabled;
    /**
     * Hash of the stored values at the last upload, kept only in memory, so after a new process
     * starts the same stored values are uploaded once more.
     */
    long lastSnapshotHash;
    long cachedHash;


    DataCompleteBackModel() {
        this.numFromDb = 0L;
        this.numWhenBeginSent = 0L;
        this.numNoRepeatWhenBeginSent = 0L;
        this.repeatSentNum = 0L;
        this.successSentNum = 0L;
        this.failSentNum = 0L;
        this.lastSnapshotHash = 0L;
        this.cachedHash = 0L;
        // Restores the counters from storage; null comes back when enabled is false, when nothing
        // is stored (Gson returns null for the empty default string) or when parsing fails, and
        // then a fresh CostStats is used instead.
        CostStats costStats = loadFromCache();
        if (costStats == null) {
            DebugLog.logDebugWithPrefix("siganid", "从缓存拿到数据为空：");
            costStats = new CostStats();
        }
        // The counters live in CostStats slots with unrelated names: numFromDb in startMillis,
        // numWhenBeginSent in endMillis, non-repeat in minCost, repeat in maxCost, success in
        // totalCount and failure in totalCost; reportStatistics reads them back through the same
        // mapping.
        this.numFromDb = costStats.getStartMillis();
        this.numWhenBeginSent = costStats.getEndMillis();
        this.numNoRepeatWhenBeginSent = costStats.getMinCost();
        this.repeatSentNum = costStats.getMaxCost();
        this.successSentNum = costStats.getTotalCount();
        this.failSentNum = costStats.getTotalCost();
    }


    public static DataCompleteBackModel getInstance() {
        if (SwordSwitches.switches2 != null) {
            // The proxy gets null as its target because this method is static.
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(null, 107434312006677L);
            if (proxy0Arg.isSupported) {
                return (DataCompleteBackModel) proxy0Arg.result;
            }
        }
        // 如果实例对象为空，则创建新的实例
        if (instance == null) {
            // Created on first call and reused afterwards; the constructor reads storage, so
            // enabled must already be true for persisted counts to be restored.
            instance = new DataCompleteBackModel();
        }
        return instance;// 返回实例对象
    }

    void persistIfEnabled() {
        // Snapshots all six in-memory counters into one CostStats and overwrites the whole stored
        // blob, so the last write wins.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 107460081810963L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            // 创建一个CostStats对象，并填充其字段值
            CostStats costStats = new CostStats(numFromDb, numWhenBeginSent, numNoRepeatWhenBeginSent, repeatSentNum, successSentNum, failSentNum);
            // 将CostStats对象序列化并保存到SettingPrefs中
            saveToCache(costStats);
        }
    }

    public void addNoRepeatWhenBeginSent(int value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(value, this, 107472966712854L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            // Only accumulates in memory; the new value reaches storage when addSuccessSent or
            // addFailedSent next persists.
            numNoRepeatWhenBeginSent += value;
        }

    }

    public void addNumWhenBeginSent(int value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(value, this, 107468671745557L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            numWhenBeginSent += value;
        }

    }

    public void addNumWhenGetFromDb(int value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(value, this, 107464376778260L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            // Example: from zero, addNumWhenGetFromDb(5) followed by addSuccessSent(3) persists
            // numFromDb 5 and successSentNum 3 in the same write.
            numFromDb += value;
        }

    }

    public void addFailedSent(int value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(value, this, 107485851615249L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            // Unlike the count-only adders, this persists immediately, carrying along any pending
            // in-memory changes to the other five counters.
            failSentNum += value;
            persistIfEnabled();
            DebugLog.logDebugWithPrefix("CheckDataCompleteBackModel", "addNumWhenGetFromDb:" + this.numFromDb + " addNoRepleatDataNumWhenBeginSent: " + this.numNoRepeatWhenBeginSent);
            DebugLog.logDebugWithPrefix("CheckDataCompleteBackModel", "eventSentFailTotleNum:" + this.failSentNum + " eventSentSuccessTotleNum: " + this.successSentNum);
        }

    }

    public void addSuccessSent(int value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(value, this, 107481556647952L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            // Persists at once, as addFailedSent does, so each success or failure batch costs one
            // JSON write.
            successSentNum += value;
            persistIfEnabled();
            DebugLog.logDebugWithPrefix("CheckDataCompleteBackModel", "addNumWhenGetFromDb:" + this.numFromDb + " addNoRepleatDataNumWhenBeginSent: " + this.numNoRepeatWhenBeginSent);
            DebugLog.logDebugWithPrefix("CheckDataCompleteBackModel", "eventSentFailTotleNum:" + this.failSentNum + " eventSentSuccessTotleNum: " + this.successSentNum);
        }

    }

    public void addRepeatSent(int value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(value, this, 107477261680151L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            repeatSentNum += value;
        }

    }

    CostStats loadFromCache() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 107455786843666L);
            if (proxy0Arg.isSupported) {
                return (CostStats) proxy0Arg.result;
            }
        }
        if (!enabled) {
            return null;
        }
        // Parse errors are reported through DebugLog instead of being thrown, and the caller sees
        // the same null as for missing data.
        String readString = SettingPrefs.getInstance().readString("EventNumBackData", "");
        try {
            CostStats costStats = new Gson().fromJson(readString, CostStats.class);
            if (costStats != null) {
                return costStats;
            }
            return null;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    public int getLastUpdateIndex() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 107442901941271L);
            if (proxy0Arg.isSupported) {
                return (Integer) proxy0Arg.result;
            }
        }
        if (!enabled) {
            return 0;
        }
        // Kept under its own key, apart from the counters blob, and read as 0 when absent or when
        // disabled.
        return SettingPrefs.getInstance().readInt("LastUpdateIndex", 0);
    }

    void saveToCache(CostStats c) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(c, this, 107451491876369L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            String json = new Gson().toJson(c);
            SettingPrefs.getInstance().saveString("EventNumBackData", json);
        }

    }

    public void setLastUpdateIndex(int index) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(index, this, 107447196909072L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            SettingPrefs.getInstance().saveInt("LastUpdateIndex", index);
        }

    }

    public void reportStatistics() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 107438606973974L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }

            // Reads the persisted blob, not the fields, so increments to numFromDb,
            // numWhenBeginSent, repeat or non-repeat made since the last success or failure add
            // are not in this upload.
            CostStats cache = loadFromCache();
            if (cache == null) {
                return;
            }

            // Skips when the stored values are unchanged since the last completed upload;
            // lastSnapshotHash starts at 0, so the first call uploads unless the hash itself is 0.
            if (this.lastSnapshotHash == snapshotHash(cache)) {
                return;
            }

            // All six events share FunctionPart1.Tm and differ by their svar1 label, with the
            // count as a decimal string in spt; each label pairs with the CostStats slot listed in
            // the constructor.
            FunctionTask fetchedTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
            fetchedTask.setSvar1("从数据库获取");
            fetchedTask.setSpt(cache.getStartMillis() + "");
            EasyTraceReporter.reportDefault(fetchedTask);
            FunctionTask toSendTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
            toSendTask.setSvar1("预备发送总数");
            toSendTask.setSpt(cache.getEndMillis() + "");
            EasyTraceReporter.reportDefault(toSendTask);
            FunctionTask failedTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
            failedTask.setSvar1("发送失败总数");
            failedTask.setSpt(cache.getTotalCost() + "");
            EasyTraceReporter.reportDefault(failedTask);
            FunctionTask succeededTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
            succeededTask.setSvar1("发送成功总数");
            succeededTask.setSpt(cache.getTotalCount() + "");
            EasyTraceReporter.reportDefault(succeededTask);
            FunctionTask resentTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
            resentTask.setSvar1("重复发送总数");
            resentTask.setSpt(cache.getMaxCost() + "");
            EasyTraceReporter.reportDefault(resentTask);
            FunctionTask firstSendTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
            firstSendTask.setSvar1("非重复发送总数");
            firstSendTask.setSpt(cache.getMinCost() + "");
            EasyTraceReporter.reportDefault(firstSendTask);
            // Recorded only after all six reportDefault calls return, so an exception midway
            // leaves the old hash and the next call sends all six again.
            this.lastSnapshotHash = snapshotHash(cache);
            DebugLog.logDebugWithPrefix("siganid", "CheckDataCompleteBackModel:发送成功");
        }

    }

    /**
     * Arrays.hashCode over the six values yields an int, widened to long for the comparison; equal
     * hashes are treated as unchanged values.
     */
    private static long snapshotHash(CostStats c) {
        return Arrays.hashCode(new long[]{c.getStartMillis(), c.getEndMillis(), c.getMinCost(),
                c.getMaxCost(), c.getTotalCount(), c.getTotalCost()});
    }
}
