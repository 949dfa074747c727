/*
 * Counts events as they are created and as they are inserted into the database, saving both counts
 * as a LongPair JSON blob in SettingPrefs on every increment. The constructor restores the counts
 * from that blob; reportStatistics rereads it and uploads the two counts as FunctionTask events
 * only when they changed since the last upload. reportLoadingDuration uploads a separate duration
 * value directly and keeps no state. Most methods first defer to SwordProxy, and the counting,
 * storage and reporting bodies are gated by the static enabled flag.
 */
package app.report3;

import com.google.gson.Gson;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Objects;

import app.AppState;

import statistics.EasyTraceReporter;

public class DataCompleteForceModel {
    static DataCompleteForceModel instance;
    long numWhenEventCreate; // 事件产生总数
    long numWhenAddDb;      // 插入数据库总数
    /**
     * Shared flag; while false, loads return null, saves and increments do nothing, and neither
     * report is sent.
     */
    static boolean enabled;
    /**
     * Objects.hash of the last uploaded pair, held only in memory.
     */
    long lastSnapshotHash;
    long lastUpdateTime;

    public static DataCompleteForceModel getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(null, 107150844161043L);
            if (proxy0Arg.isSupported) {
                return (DataCompleteForceModel) proxy0Arg.result;
            }
        }
        // 如果实例对象为空，则创建新的实例
        if (instance == null) {
            instance = new DataCompleteForceModel();
        }
        return instance;// 返回实例对象
    }


    /**
     * Sends right away with reportTask and puts the value in ivar1, unlike the reportDefault and
     * spt pairing used for the counters.
     */
    public static void reportLoadingDuration(long loadingDuration) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(loadingDuration, null, 107172318998032L).isSupported) {
                return;
            }
        }
        if (!enabled) {
            return;
        }


        FunctionTask loadingTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
        loadingTask.setSvar1("loading时长数");
        loadingTask.setIvar1(loadingDuration + "");
        EasyTraceReporter.reportTask(loadingTask);
    }


    /**
     * Writes both counters as one pair, overwriting the whole stored blob on each call.
     */
    synchronized void persistIfEnabled() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 107176613965329L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            LongPair costTime = new LongPair(this.numWhenEventCreate, this.numWhenAddDb);
            // 将CostTime对象序列化并保存到SettingPrefs中
            saveToCache(costTime);
        }

    }


    public void addNumWhenAddDb(int size) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(size, this, 107185203899923L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            // Adds the whole batch size, e.g. 20 inserted rows at once, and persists immediately
            // so the stored count keeps up with memory.
            this.numWhenAddDb += size;
            persistIfEnabled();
            this.lastUpdateTime = System.currentTimeMillis();
            DebugLog.logDebugWithPrefix("siganid", "添加成功addNumWhenAddDb:" + this.numWhenAddDb + " addNumWhenEventCreate: " + this.numWhenEventCreate);
        }

    }

    public void addNumWhenEventCreate() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 107180908932626L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            // Counts one event per call and persists immediately, so every created event costs one
            // JSON write to SettingPrefs.
            this.numWhenEventCreate++;
            persistIfEnabled();
            DebugLog.logDebugWithPrefix("siganid", "addNumWhenEventCreate:" + this.numWhenEventCreate + " addNumWhenAddDb: " + this.numWhenAddDb);
        }

    }

    DataCompleteForceModel() {
        this.numWhenEventCreate = 0L;
        this.numWhenAddDb = 0L;
        this.lastSnapshotHash = 0L;
        this.lastUpdateTime = 0L;
        // A null result (disabled, nothing stored, or unparsable) falls back to a fresh LongPair.
        LongPair costTime = loadFromCache();
        if (costTime == null) {
            costTime = new LongPair();
        }
        // first holds the created count and second the inserted count; persistIfEnabled and
        // reportStatistics use the same order.
        this.numWhenEventCreate = costTime.getFirst();
        this.numWhenAddDb = costTime.getSecond();

    }


    LongPair loadFromCache() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 107163729062934L);
            if (proxy0Arg.isSupported) {
                return (LongPair) proxy0Arg.result;
            }
        }
        if (!enabled) {
            return null;
        }
        // Gson returns null for the empty default string, so a first run yields null rather than
        // an exception.
        String readString = SettingPrefs.getInstance().readString("EventNumForceData", "");
        try {
            LongPair costTime = new Gson().fromJson(readString, LongPair.class);
            if (costTime != null) {
                return costTime;
            }
            return null;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }

    void saveToCache(LongPair c) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(c, this, 107159434095637L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            String json = new Gson().toJson(c);
            SettingPrefs.getInstance().saveString("EventNumForceData", json);
        }

    }

    public void reportStatistics() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 107155139128340L).isSupported) {
            // 判断当前对象是否允许持久化存储
            if (!enabled) {
                return;
            }
            // The stored pair matches the fields here, because both increments persist as soon as
            // they change a count.
            LongPair cache = loadFromCache();
            if (cache == null) {
                return;
            }
            // Objects.hash boxes both longs; a hash equal to the last upload means nothing
            // changed, and the initial 0 lets the first call through unless the hash is 0.
            if (this.lastSnapshotHash == Objects.hash(cache.getFirst(), cache.getSecond())) {
                return;
            }

            FunctionTask producedTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
            producedTask.setSvar1("数据产生总数");
            producedTask.setSpt(cache.getFirst() + "");
            EasyTraceReporter.reportDefault(producedTask);
            FunctionTask insertedTask = new FunctionTask(AppState.getContext(), FunctionPart1.Tm);
            insertedTask.setSvar1("插入数据库总数");
            insertedTask.setSpt(cache.getSecond() + "");
            EasyTraceReporter.reportDefault(insertedTask);
            // Updated only after both uploads return, so a failure between them makes the next
            // call send both again.
            this.lastSnapshotHash = Objects.hash(cache.getFirst(), cache.getSecond());
            DebugLog.logDebugWithPrefix("siganid", "CheckDataCompleteForceModel发送成功");
        }

    }


}
