/*
 * Adds diagnostics to crash reports chosen by keyword. For OutOfMemoryError it appends leak info.
 * When more than 200 threads are active, it also adds a summary that groups all live threads by
 * the first three characters of their names, lists the ten largest groups and samples names from
 * the largest. For SocketTimeoutException it appends the last timed-out URL recorded by the
 * interceptor. For an IllegalStateException whose text also holds the given marker string, it
 * appends the crashing thread's name and a stack trace.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.app.monitor.leakcheck.LeakMonitor;
import com.zaltatro.common.network.interceptor.TimeoutRecordInterceptor;
import com.zaltatro.common.utils.StackTrackedRunnable;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThreadSummaryCrashAdapter implements JCrashedProcessAdapter {

    /**
     * Per-prefix tally: count is the group's size, and samples keeps floor(log2 n)+1 names for n
     * threads, e.g. 4 names for 10 threads.
     */
    private static class ThreadGroupStats {
        String prefix;
        int count = 0;
        int nextSampleAt = 1;
        List<String> samples = new ArrayList<>();

        public ThreadGroupStats(String prefix) {
            this.prefix = prefix;
        }

        // keeps the thread names seen at counts 1, 2, 4, 8, ...
        public void record(String threadName) {
            count++;
            if (count == nextSampleAt) {
                samples.add(threadName);
                nextSampleAt = nextSampleAt << 1;
            }
        }
    }

    private StringBuilder buildThreadReport() {
        StringBuilder report = new StringBuilder();
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        Map<String, ThreadGroupStats> gathered = new HashMap<>();
        for (Thread t : allStackTraces.keySet()) {
            String threadName = t.getName();
            // TextUtils.isEmpty is also true for null, so a null name becomes "" before substring
            // runs, and such threads share the "" group.
            if (TextUtils.isEmpty(threadName)) {
                threadName = "";
            }
            // Names shorter than three characters form their own group; "pool-1-thread-3" and
            // "pool-2-thread-1" both fall under "poo".
            String prefix3 = (threadName.length() < 3) ? threadName : threadName.substring(0, 3);

            if (!gathered.containsKey(prefix3)) {
                gathered.put(prefix3, new ThreadGroupStats(prefix3));
            }
            ThreadGroupStats stats = gathered.get(prefix3);
            if (stats != null) {
                stats.record(threadName);
            }
        }

        List<ThreadGroupStats> stats = new ArrayList<>(gathered.values());
        // Sorts by count, largest first; the subtraction of two non-negative thread tallies cannot
        // overflow. Groups with equal counts have no defined order, since they come from a
        // HashMap.
        Collections.sort(stats, new Comparator<ThreadGroupStats>() {
            @Override
            public int compare(ThreadGroupStats o1, ThreadGroupStats o2) {
                return o2.count - o1.count;
            }
        });

        report.append("top 10 thread cnt: \n");
        ThreadGroupStats topGroup = null;
        // Prints at most ten groups, and only the first and largest one has its sampled names
        // listed after the table.
        for (int i = 0; i < 10 && i < stats.size(); i++) {
            ThreadGroupStats stat = stats.get(i);
            if (stat != null) {
                report.append(String.format(Locale.getDefault(), "%s: %d\n", stat.prefix, stat.count));
                if (i == 0) {
                    topGroup = stat;
                }
            }
        }

        if (topGroup != null) {
            report.append("the most key detail (sample by log): \n");
            for (String sample : topGroup.samples) {
                report.append(sample).append("\n");
            }
        }
        return report;
    }

    @Override
    public void onJavaCrash(CrashBean bean, Thread thread, Throwable throwable, Context context) {
        if (bean.hasKeyword("OutOfMemoryError")) {
            try {
                bean.appendDetail(LeakMonitor.getInstance().dumpLeakInfo());
                int count = Thread.activeCount();
                // Thread.activeCount is an estimate covering the current thread's group, while the
                // report below walks every live thread returned by getAllStackTraces.
                if (count > 200) {
                    bean.appendDetail(new StringBuilder().append("\nThread: ").append(count).append("\n"));
                    StringBuilder report = buildThreadReport();
                    bean.appendDetail(report);
                    if (SystemUtils.isDiagnosticsEnabled()) {
                        bean.appendDetail(StackTrackedRunnable.dumpTopCounts());
                    }
                }
            } catch (OutOfMemoryError oome) {
                bean.appendMessage("oom Opus!");
            }
        } else if (bean.hasKeyword("SocketTimeoutException")) {
            bean.appendMessage(TimeoutRecordInterceptor.lastTimeoutUrl);
        } else if (!TextUtils.isEmpty(bean.crashText) && bean.crashText.contains("java.lang.IllegalStateException") && bean.crashText.contains("d.a.b.f.a")) {
            // With no throwable, the trace of a fresh Throwable is used, which shows where this
            // handler was called from.
            bean.appendMessage(thread.getName() + "#" + (throwable == null ? "Empty: " + Log.getStackTraceString(new Throwable()) : (throwable.getMessage() + Log.getStackTraceString(throwable))));
        }
    }

}
