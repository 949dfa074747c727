/*
 * Builds managers that hold lists of adapter classes and, at dispatch time, create a fresh
 * instance of each registered class by reflection and hand it the crash bean. There are three
 * kinds: statistics managers call fillCrashBean, Java-crash managers call onJavaCrash, and
 * native-crash managers call onNativeCrash. Adapters run in registration order, and each one's
 * failure is caught and logged so the rest still run. Both crash dispatchers also write the
 * collected failure messages into the bean. Because an instance is created on every dispatch,
 * adapters keep no state between calls.
 */
package com.zaltatro.crash.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.crash2.CrashDumpAttachAdapter;
import app.crash2.DatabaseInfoAdapter;
import app.crash2.ProcessKillAdapter;
import app.crash2.ZipAttachAdapter;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.CCrashedProcessAdapter;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;
import com.zaltatro.crash.adapter.statisticsprocess.StatisticsProcessAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class AdapterMgrFactory {
    /**
     * Source-retention marker for the int kind taken by createAdapterMgr. It lists no allowed
     * values itself and is dropped at compile time; the switch below accepts only 0, 1 and 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnumAdapterMgr {
    }

    /**
     * 创建捕获适配器管理器
     *
     * @param adapterKind 适配器类型
     * @param toOrange    为 true 时不注册 ProcessKillAdapter
     * @return adapterMgr
     */
    public static StatisticsAdapterMgr createAdapterMgr(@EnumAdapterMgr int adapterKind, boolean toOrange) {
        StatisticsAdapterMgr adapterMgr;
        // Kind 0 registers DatabaseInfoAdapter, then ProcessKillAdapter unless toOrange is true,
        // then CrashDumpAttachAdapter. Kind 1 registers ZipAttachAdapter, then
        // CrashDumpAttachAdapter. Kind 2 returns an empty manager. Any other kind throws
        // RuntimeException. For example, (0, true) yields the two adapters DatabaseInfo and
        // CrashDump, which run in that order.
        switch (adapterKind) {
            case 0:
                adapterMgr = createDefaultStatisticsAdapterMgr();
                adapterMgr.register(DatabaseInfoAdapter.class);

                if (!toOrange) {
                    adapterMgr.register(ProcessKillAdapter.class);
                }
                adapterMgr.register(CrashDumpAttachAdapter.class);
                break;
            case 1:
                // Both factory methods return a new StatisticsAdapterMgr, so this branch differs
                // from kind 0 only in what it registers.
                adapterMgr = createStatisticsAdapterMgr();
                adapterMgr.register(ZipAttachAdapter.class);
                adapterMgr.register(CrashDumpAttachAdapter.class);
                break;
            case 2:
                adapterMgr = createDefaultStatisticsAdapterMgr();
                break;
            default:
                throw new RuntimeException("no enum EnumAdapterMgr");
        }
        return adapterMgr;
    }

    /**
     * fireCCrashed时的适配器管理器
     *
     * @return adapterMgr
     */
    public static CCrashedProcessAdapterMgr createCCrashedProcessAdapterMgr() {
        // The manager starts with no adapters; callers must register native-crash adapters before
        // dispatching, or dispatch does nothing.
        CCrashedProcessAdapterMgr adapterMgr = new CCrashedProcessAdapterMgr();

        return adapterMgr;
    }

    /**
     * 创建一个默认的捕获数据处理管理器
     *
     * @return 一个新的默认统计过程管理器
     */
    public static StatisticsAdapterMgr createDefaultStatisticsAdapterMgr() {
        return new StatisticsAdapterMgr();
    }

    public static class StatisticsAdapterMgr extends AdapterRegistry<StatisticsProcessAdapter> {
        public void dispatchStatistics(CrashBean bean, Context context) {
            ArrayList<Class<? extends StatisticsProcessAdapter>> adapters = getAdapters();
            // Locks the same list that register locks, so a registration from another thread waits
            // until this loop ends instead of changing the list mid-iteration.
            synchronized (adapters) {
                for (Class<? extends StatisticsProcessAdapter> ad : adapters) {
                    try {
                        // newInstance needs an accessible no-argument constructor; without one the
                        // Instantiation/IllegalAccess branches log the error and the loop moves on
                        // to the next class.
                        StatisticsProcessAdapter adapter = ad.newInstance();
                        adapter.fillCrashBean(bean, context);
                    } catch (InstantiationException e) {
                        DebugLog.reportError(e);
                    } catch (IllegalAccessException e) {
                        DebugLog.reportError(e);
                    } catch (Exception e) {
                        DebugLog.reportError(e);
                    }
                }
            }
        }
    }


    /**
     * 创建jcrashed适配器管理器
     *
     * @return adapterMgr
     */
    public static CrashedProcessAdapterMgr createCrashedProcessAdapterMgr() {
        CrashedProcessAdapterMgr adapterMgr = new CrashedProcessAdapterMgr();
        return adapterMgr;
    }


    /**
     * 包装了数据采集的适配器的管理
     */
    public static class CrashedProcessAdapterMgr extends AdapterRegistry<JCrashedProcessAdapter> {
        public void dispatchJCrashed(CrashBean bean, Thread t, Throwable e, Context context) {
            ArrayList<Class<? extends JCrashedProcessAdapter>> adapters = getAdapters();
            // Collects failure messages so they can be written into the bean once, after every
            // adapter has run.
            StringBuilder sb = new StringBuilder();
            synchronized (adapters) {
                for (Class<? extends JCrashedProcessAdapter> ad : adapters) {
                    try {
                        JCrashedProcessAdapter ADapter = ad.newInstance();
                        ADapter.onJavaCrash(bean, t, e, context);
                    } catch (InstantiationException ex) {
                        // Messages are appended with no separator, and a null message appends the
                        // text "null". For example, failures with messages "a" and null give
                        // "anull".
                        sb.append(ex.getMessage());
                        DebugLog.reportError(ex);
                    } catch (IllegalAccessException ex) {
                        sb.append(ex.getMessage());
                        DebugLog.reportError(ex);
                    } catch (Exception ex) {
                        sb.append(ex.getMessage());
                        DebugLog.reportError(ex);
                    }
                }
            }
            // The bean gets the marker only when some text was collected. A failure whose message
            // is the empty string adds nothing, so it leaves no trace in the bean.
            if (!TextUtils.isEmpty(sb)) {
                bean.appendText("call_adapter_exception:");
                bean.appendBuffer(sb);
                bean.appendText("<br />");
            }
        }
    }

    /**
     * 创建一个新的StatisticsAdapterMgr
     *
     * @return 返回一个默认的StatisticsAdapterMgr
     */
    public static StatisticsAdapterMgr createStatisticsAdapterMgr() {
        return new StatisticsAdapterMgr();
    }

    /**
     * 包装了用户交互信息的C的采集管理类
     */
    public static class CCrashedProcessAdapterMgr extends AdapterRegistry<CCrashedProcessAdapter> {
        /**
         * Runs the same loop as dispatchJCrashed, passing the three trace strings unchanged to
         * each adapter's onNativeCrash.
         */
        public void dispatchCCrashed(CrashBean bean, String extra_traces, String activity_traces, String service_traces, Context context) {
            ArrayList<Class<? extends CCrashedProcessAdapter>> adapters = getAdapters();
            StringBuilder sb = new StringBuilder();
            synchronized (adapters) {
                for (Class<? extends CCrashedProcessAdapter> ad : adapters) {
                    try {
                        CCrashedProcessAdapter adapter = ad.newInstance();
                        adapter.onNativeCrash(bean, extra_traces, activity_traces, service_traces, context);
                    } catch (InstantiationException e) {
                        DebugLog.reportError(e);
                        sb.append(e.getMessage());
                    } catch (IllegalAccessException e) {
                        DebugLog.reportError(e);
                        sb.append(e.getMessage());
                    } catch (Exception e) {
                        DebugLog.reportError(e);
                        sb.append(e.getMessage());
                    }
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                bean.appendText("call_adapter_exception:");
                bean.appendBuffer(sb);
                bean.appendText("<br />");
            }
        }
    }
}
