/*
 * Samples the threads of the current process and reports the busiest ones as one trace event.
 * collectAndReport hands the work to a pool thread. That thread first snapshots every Java
 * thread's name and stack, then walks this process's task entries under /proc, parsing each stat
 * file and reading a per-thread counter from schedstat. A callback copies the Java names and
 * stacks onto the kernel entries, the results are keyed by thread id, and sendThreadReport sorts
 * them by that counter and sends the top ten. Two entry points gate this on remote config: one on
 * a device whitelist, the other on CPU or temperature thresholds plus random sampling.
 */
package com.zaltatro.common.apm.thread;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.app.monitor.util.PerformanceSampler;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import statistics.EasyTraceReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

import config3.ConfigManager2;

import app.AppState;

/**
 * 线程监控：采集进程内各线程的CPU时间与堆栈信息并上报
 */
public class ThreadMonitor {

    /**
     * Shared source of draws for isSampled.
     */
    private static final Random random = new Random();

    /**
     * Callback that collectProcessThreads invokes once for each parsed thread, after the entry is
     * added to its result set, so the caller can enrich that same object in place.
     */
    private interface IThreadInfoIterator {
        void accept(ThreadInfo threadInfo);
    }

    /**
     * Passes its arguments straight to sendThreadReport.
     */
    static void reportThreads(HashMap<Long, ThreadInfo> threads, float consumeSeconds, float cpu, float batteryTemperature) {
        sendThreadReport(threads, consumeSeconds, cpu, batteryTemperature);
    }

    private static String stackTraceToString(StackTraceElement[] stackTraceElements) {
        // When the switch object is set and the proxy reports the call as supported, the proxy's
        // result is returned in place of the body below; the same guard opens most methods in this
        // class.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(stackTraceElements, null, 186685049733649L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // Null or empty frames give the fixed placeholder; otherwise each frame is written on its
        // own line, with a newline after the last one too.
        if (stackTraceElements == null || stackTraceElements.length == 0) {
            return "No Stack Trace";
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement ste : stackTraceElements) {
            sb.append(ste.toString()).append("\n");
        }
        return sb.toString();
    }

    public static String readStream(InputStream inputStream) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(inputStream, null, 186667869863957L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            // Decodes as UTF-8 and rebuilds the text line by line, so every line, the last
            // included, ends with a single newline whatever terminator the source used.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            // Closing the reader also closes the wrapped stream; the null check covers a failure
            // while building the reader.
            if (reader != null) {
                reader.close();
            }
        }
        return sb.toString();
    }

    /**
     * @return 获取所有线程信息，包括线程名和堆栈信息. key：（方便和proc信息匹配）
     * 原生线程：threadId
     * 通过HandlerThread创建的线程：所在线程的线程id
     */
    public static Map<Long, ThreadInfo> getAllThreadInfos() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 186689344700946L);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
        }
        // Keys are chosen so they can line up with /proc task ids, which collectAndReport looks up
        // later.
        Map<Long, ThreadInfo> map = new HashMap<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            ThreadInfo threadInfo = new ThreadInfo();
            threadInfo.threadName = t.getName();
            String stack = stackTraceToString((t.getStackTrace()));
            threadInfo.stackTrace = stack.isEmpty() ? "No Stack Trace" : stack;
            // HandlerThread.getThreadId gives the kernel thread id of a running thread, matching
            // the /proc entries; other threads use the Java id, which need not match, hence the
            // name fallback in collectAndReport.
            if (t instanceof HandlerThread) {
                threadInfo.isHandlerThread = true;
                map.put((long) ((HandlerThread) t).getThreadId(), threadInfo);
            } else {
                threadInfo.isHandlerThread = false;
                map.put(t.getId(), threadInfo);
            }
        }
        return map;
    }

    /**
     * @param tid 线程id
     */
    public static long getThreadCpuTime(long tid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(tid, null, 186676459798551L);
            if (proxy.isSupported) {
                return (long) proxy.result;
            }
        }
        // tid must be a kernel thread id of this process, not a Java Thread id.
        String pid = String.format("/proc/%s/task/%s/schedstat", Process.myPid(), tid);
        try {
            String threadCpuTime = readFileToString(pid);
            if (threadCpuTime != null) {
                // Newlines are stripped, the text is split on single spaces and the third value is
                // returned; a thread that has exited, or content with fewer than three values,
                // throws and yields -2.
                String[] timeInfo = threadCpuTime.replaceAll("\n", "").split(" ");
                return Long.parseLong(timeInfo[2]);
            }
            // -1 marks null content and -2 any read or parse failure, so both sort below real
            // non-negative values.
            return -1;
        } catch (Exception e) {
            return -2;
        }
    }

    public static String readFileToString(String filePath) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(filePath, null, 186672164831254L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // readStream does the decoding; this stream is closed here too, whether reading succeeds
        // or throws.
        File file = new File(filePath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return readStream(fis);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * 通过读取/proc/{pid}/task/目录下的所有线程文件来获取进程中的所有线程。
     * 不使用反射和Runtime.exec()，仅通过文件读取来实现。
     * 通过 getThreadCpuTime 去获取线程的CPU时间。
     *
     * @return 包含所有线程信息的ThreadInfo对象集合
     */
    public static Set<ThreadInfo> collectProcessThreads(IThreadInfoIterator action) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(action, null, 186680754766352L);
            if (proxy.isSupported) {
                return (Set<ThreadInfo>) proxy.result;
            }
        }
        Set<ThreadInfo> threads = new HashSet<>();
        // 获取当前进程ID
        String taskPath = String.format("/proc/%s/task/", Process.myPid());
        File taskDir = new File(taskPath);
        // 检查目录是否存在且可访问
        if (!taskDir.isDirectory()) {
            return threads;
        }
        // 获取目录下的所有线程文件（每个线程对应一个文件夹）
        File[] threadFiles = taskDir.listFiles();
        for (File threadFile : threadFiles) {
            try {
                // Each task entry name is a kernel thread id, and its stat line sits in that
                // entry's own directory.
                String filePath = taskPath + threadFile.getName() + "/stat";
                String statContent = readFileToString(filePath);
                if (statContent != null) {
                    // Fields are taken by position after a plain space split: 0 is the id, 1 the
                    // name in parentheses, 2 the state, and fixed positions 23 and 28 feed the
                    // memory and baseline values.
                    String[] stats = statContent.replaceAll("\n", "").split(" ");
                    ThreadInfo threadInfo = new ThreadInfo();
                    threadInfo.threadId = Long.parseLong(stats[0]);
                    threadInfo.threadName = stats[1].replace("(", "").replace(")", "");
                    threadInfo.state = stats[2].replace("'", "");
                    // A second file read per thread, so cpuTime can be -1 or -2 for a thread that
                    // ended between the two reads.
                    threadInfo.cpuTime = getThreadCpuTime(threadInfo.threadId);
                    threadInfo.virtualMemory = Long.parseLong(stats[23].trim());

                    long currentCpuTime = Long.parseLong(stats[28].trim());
                    // lastCpuTimes is static and outlives each collection; an id seen for the
                    // first time stores its value as the baseline with a delta of zero, and later
                    // collections compare against that stored first value.
                    if (ThreadInfo.lastCpuTimes.containsKey(threadInfo.threadId)) {
                        threadInfo.cpuDelta = Math.max(0, ThreadInfo.lastCpuTimes.get(threadInfo.threadId) - currentCpuTime);
                    } else {
                        ThreadInfo.lastCpuTimes.put(threadInfo.threadId, currentCpuTime);
                        threadInfo.cpuDelta = 0;
                    }
                    threads.add(threadInfo);
                    // The callback gets the same object held in the set, so its updates show in
                    // the returned set.
                    action.accept(threadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return threads;
    }

    /**
     * 判断一个逗号分割的字符串中是否包含某个特定的元素
     */
    public static boolean isInCommaList(String list, String target) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(list, target, null, 186693639668243L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // Matching is exact and case-sensitive with no trimming: for list "a, b" the items are "a"
        // and " b", so target "b" gives false; an empty list splits to one empty item, matching
        // only an empty target.
        String[] split = list.split(",");
        for (String item : split) {
            if (item.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否需要命中采样
     *
     * @param value 概率，最大不超过1千万，如100概率就为100/1千万=十万分之一
     */
    public static boolean isSampled(int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(value, null, 186702229602837L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // Values outside 1..10,000,000 are never sampled.
        if ((value < 1) || (value > 10000000)) {
            return false;
        }
        // The rate is inverted into a range size and one draw is taken from it: value 100 gives
        // 100/10,000,000 = 0.00001, pp ≈ 100000, nextInt yields 1..pp and true comes back about
        // once in that many calls; value 10,000,000 gives pp = 1 and always true.
        float pro = (float) value / (float) 10000000;
        int pp = (int) (1 / pro);
        int flag = random.nextInt(pp) + 1;
        return flag == 1;
    }

    /**
     * Reports at once, with zero CPU, temperature and duration values, when this device's mid
     * appears in mid_white_list of the performance-report config.
     */
    public static void reportMidWhiteList() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 186706524570134L);
            if (proxy.isSupported) {
                return;
            }
        }
        String config = ConfigManager2.getInstance().getConfig(KGConfigKeys.performanceReportCtrl);
        // A missing or empty config means no report.
        if (config != null && !config.equals("")) {
            String midWhiteList = "";
            try {
                JSONObject jsonObject = new JSONObject(config);
                // optString gives an empty string when the key is absent, which matches no
                // non-empty mid.
                midWhiteList = jsonObject.optString("mid_white_list");
            } catch (Exception e) {
                DebugLog.logErrorWithTag("liucy", "reportForMidWhiteList error=" + e.getMessage());
                return;
            }
            boolean inCommaList = isInCommaList(midWhiteList, SystemUtils.getMid(AppState.getContext()));
            if (inCommaList) {
                // collectAndReport only queues the work, so the logged time covers handing it to
                // the pool, not the collection.
                long startTime = System.currentTimeMillis();
                collectAndReport(0.00000f, 0.00000f, 0.00000f);
                long consumeTime = System.currentTimeMillis() - startTime;
                DebugLog.logDebugWithPrefix("liucy", "report 耗时=" + consumeTime);
            }
        }
    }

    /**
     * Reports when isFixReport is set, or when cpu reaches cpu_flag or batteryTemperature reaches
     * battery_temperature_flag and a sampling draw with the configured probability hits.
     */
    public static void reportForPerformance(float consumeSeconds, float cpu, float batteryTemperature, boolean isFixReport) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy4Arg(consumeSeconds, cpu, batteryTemperature, isFixReport, null, 186710819537431L);
            if (proxy.isSupported) {
                return;
            }
        }
        String config = ConfigManager2.getInstance().getConfig(KGConfigKeys.performanceReportCtrl);
        if (config != null && !config.equals("")) {
            float cpuFlag = 0;
            float batteryTemperatureFlag = 0;
            int probability = 0;
            try {
                JSONObject jsonObject = new JSONObject(config);
                // Both thresholds must parse as floats; an absent key yields an empty string,
                // which throws here, and the method then returns without reporting even when
                // isFixReport is true.
                cpuFlag = Float.parseFloat(jsonObject.optString("cpu_flag"));
                batteryTemperatureFlag = Float.parseFloat(jsonObject.optString("battery_temperature_flag"));
                probability = jsonObject.optInt("probability");
            } catch (Exception e) {
                DebugLog.logErrorWithTag("liucy", "reportForPerformance error=" + e.getMessage());
                return;
            }
            // 强制上报，或超过阈值且命中采样时上报
            if (isFixReport || ((cpu >= cpuFlag || batteryTemperature >= batteryTemperatureFlag) && isSampled(probability))) {
                long startTime = System.currentTimeMillis();
                collectAndReport(consumeSeconds, cpu, batteryTemperature);
                long consumeTime = System.currentTimeMillis() - startTime;
                DebugLog.logDebugWithPrefix("liucy", "report cpu=" + cpu + " cpuFlag=" + cpuFlag
                        + " batteryTemperature=" + batteryTemperature + " batteryTemperatureFlag=" + batteryTemperatureFlag + " probability=" + probability + " 耗时=" + consumeTime);
            }
        }
    }

    /**
     * @param cpu                当前CPU使用率
     * @param batteryTemperature 当前电池温度
     */
    public static void collectAndReport(float consumeSeconds, float cpu, float batteryTemperature) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy3Arg(consumeSeconds, cpu, batteryTemperature, null, 186697934635540L);
            if (proxy.isSupported) {
                return;
            }
        }
        // 在线程池中采集并上报
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Any exception during collection is swallowed, so a failed run sends nothing.
                try {
                    // 获取所有Java线程的线程名和堆栈信息
                    final Map<Long, ThreadInfo> threads = ThreadMonitor.getAllThreadInfos();
                    // 获取所有线程信息
                    Set<ThreadInfo> info = ThreadMonitor.collectProcessThreads(new IThreadInfoIterator() {
                        @Override
                        public void accept(ThreadInfo thread) {
                            if (SwordSwitches.switches2 != null) {
                                SwordProxyResult proxy = SwordProxy.proxy1Arg(thread, this, 186659279929363L);
                                if (proxy.isSupported) {
                                    return;
                                }
                            }
                            // Looks up the kernel id among the keys built by getAllThreadInfos.
                            ThreadInfo threadInfo = threads.get(thread.threadId);
                            // 主线程直接命名为main，其余线程优先按id匹配，匹配不到时按线程名匹配堆栈
                            if (thread.threadId == Process.myPid()) {
                                thread.threadName = "main";
                                thread.stackTrace = stackTraceToString(Looper.getMainLooper().getThread().getStackTrace());
                            } else if (threadInfo != null) {
                                thread.threadName = threadInfo.threadName;
                                thread.stackTrace = threadInfo.stackTrace;
                            } else if ((threadInfo = ((threads.values()).stream()
                                    .filter(t -> t.threadName.equals(thread.threadName))
                                    .findFirst().orElse(null))) != null) {
                                thread.stackTrace = threadInfo.stackTrace;
                            }
                        }
                    });
                    // Collapses entries sharing a kernel id: the later entry stays in the map but
                    // takes cpuTime, stack and delta from the earlier one when that earlier
                    // cpuTime is larger.
                    HashMap<Long, ThreadInfo> infoMap = new HashMap<>();
                    for (ThreadInfo o : info) {
                        if (infoMap.containsKey(o.threadId)) {
                            ThreadInfo threadInfo = infoMap.get(o.threadId);
                            if (threadInfo.cpuTime > o.cpuTime) {
                                o.cpuTime = threadInfo.cpuTime;
                                o.stackTrace = threadInfo.stackTrace;
                                o.cpuDelta = threadInfo.cpuDelta;
                            }
                        }
                        infoMap.put(o.threadId, o);
                    }
                    // Nothing is sent when no task entry was read.
                    if (!infoMap.isEmpty()) {
                        reportThreads(infoMap, consumeSeconds, cpu, batteryTemperature);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 采集信息封装
     */
    private static class ThreadInfo {
        /**
         * 记录每个线程首次采集到的基准值
         */
        static HashMap<Long, Long> lastCpuTimes = new HashMap<>();

        String threadName;
        long threadId;
        /**
         * Value from getThreadCpuTime, or -1/-2 when that read failed.
         */
        long cpuTime;
        /**
         * Computed against the stored baseline and clamped at zero; zero on the first collection
         * of an id.
         */
        long cpuDelta;
        long virtualMemory;
        String state;
        /**
         * Set only on entries built by getAllThreadInfos; /proc entries leave it false.
         */
        boolean isHandlerThread;
        String stackTrace;

        /**
         * Equal only when both name and id match; hashCode uses the id alone, so same-id entries
         * with different names share a bucket yet stay distinct in a HashSet.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof ThreadInfo && this.threadName.equals(((ThreadInfo) obj).threadName) && ((ThreadInfo) obj).threadId == this.threadId;
        }

        @Override
        public int hashCode() {
            return (int) threadId;
        }

        @Override
        public String toString() {
            // Every field except the stack, space-separated, for logging.
            return String.format("%s %s %s %s %s %s %s", threadName, threadId, state,
                    cpuTime, cpuDelta, virtualMemory, isHandlerThread);
        }
    }

    private static void sendThreadReport(HashMap<Long, ThreadInfo> threadInfoListMaxConsumer, float consumeSeconds,
                                         float cpu, float batteryTemperature) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy4Arg(threadInfoListMaxConsumer, consumeSeconds, cpu, batteryTemperature, null, 186715114505232L);
            if (proxy.isSupported) {
                return;
            }
        }
        // Numbers the rows from 1 in the text report.
        int index = 1;
        StringBuffer reportText = new StringBuffer();
        reportText.append("thread info begin=\n");
        List<ThreadInfo> threads = new ArrayList<>(threadInfoListMaxConsumer.values());
        // 按 cpuTime 降序排序（值越大越靠前）
        Collections.sort(threads, new Comparator<ThreadInfo>() {
            @Override
            public int compare(ThreadInfo t1, ThreadInfo t2) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxy = SwordProxy.proxy2Arg(t1, t2, this, 186663574896660L);
                    if (proxy.isSupported) {
                        return (int) proxy.result;
                    }
                }
                // Descending by cpuTime, which puts -1 and -2 failures last.
                return Long.compare(t2.cpuTime, t1.cpuTime);
            }
        });
        // Keeps at most ten rows: with 15 threads, positions 0..9 after sorting; with 3, all
        // three.
        for (ThreadInfo buffer : threads.subList(0, Math.min(10, threads.size()))) {
            // Each row is index,name,id,cpuTime,state,stack followed by &&&; stacks contain
            // newlines, so rows are delimited by that separator rather than by line breaks.
            reportText.append(index++)
                    .append(",")
                    .append(buffer.threadName)
                    .append(",")
                    .append(buffer.threadId)
                    .append(",")
                    .append(buffer.cpuTime)
                    .append(",")
                    .append(buffer.state)
                    .append(",")
                    .append(buffer.stackTrace)
                    .append("&&&");
        }
        reportText.append("=thread info end");
        DebugLog.logDebugWithPrefix("liucy", "reportText=" + reportText.toString());
        // CPU value, temperature, process name, battery status, duration and the assembled text
        // each go into a separate field of one trace event.
        EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(), EasyTraceEvents2.EVENT_128417).setSvar1(String.valueOf(cpu)).setSvar2(String.valueOf(batteryTemperature)).setAbsSvar3(AppState.getProcessName()).setAbsSvar5(String.valueOf(PerformanceSampler.batteryStatus)).setSvar4(String.valueOf(consumeSeconds)).setAbsSvar6(reportText.toString()));
    }


}
