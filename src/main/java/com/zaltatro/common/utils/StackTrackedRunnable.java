/*
 * Wraps a task so that the stack captured when it was wrapped is pushed onto StackTraceManager
 * while the task runs. It also keeps, per class name, a count of wrapped tasks not yet finished.
 * The constructor resolves the name and increments the count; run pushes the holder, runs the
 * task, pops it, then decrements. dumpTopCounts reads these counts to show the busiest classes.
 */
package com.zaltatro.common.utils;

import android.text.TextUtils;

import com.zaltatro.framework.common.utils.stacktrace.StackTraceHolder;
import com.zaltatro.framework.common.utils.stacktrace.StackTraceManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StackTrackedRunnable implements Runnable {
    /**
     * Keyed by resolved class name. Entries are never removed, only decremented.
     */
    private static final Map<String, AtomicInteger> taskCounts = new ConcurrentHashMap<>();
    private static volatile Field outerThisField;

    private final Runnable task;
    private StackTraceHolder stackTraceHolder;
    private String className;

    StackTrackedRunnable(Runnable task) {
        className = resolveClassName(task);
        incrementCount(className);
        this.task = task;
        // 记录任务入队时的堆栈信息
        stackTraceHolder = StackTraceManager.getInstance().createHolder(1, 5);
    }

    private void releaseCount() {
        if (!TextUtils.isEmpty(className)) {
            AtomicInteger count = taskCounts.get(className);
            if (count != null) {
                count.decrementAndGet();
            }
        }
    }

    private static String resolveClassName(Runnable task) {
        try {
            if (outerThisField == null) {
                synchronized (StackTrackedRunnable.class) {
                    if (outerThisField == null) {
                        // The field is taken from the first task's class only. For a task of
                        // another class, get throws, and the catch falls back to the task's own
                        // class name. If the lookup fails, the field stays null and the next task
                        // retries.
                        outerThisField = task.getClass().getDeclaredField("this$0");
                        outerThisField.setAccessible(true);
                    }
                }
            }
            Object obj = outerThisField.get(task);
            if (obj != null) {
                return obj.getClass().getName();
            }
        } catch (Exception e) {
            // ignore
        }
        // A task with no enclosing instance, such as a lambda, is counted under its own class.
        return task.getClass().getName();
    }

    public static StringBuilder dumpTopCounts() {
        int size = taskCounts.size();
        Map.Entry<String, AtomicInteger>[] entries = new Map.Entry[size];
        taskCounts.entrySet().toArray(entries);

        Arrays.sort(entries, new Comparator<Map.Entry<String, AtomicInteger>>() {
            @Override
            public int compare(Map.Entry<String, AtomicInteger> a, Map.Entry<String, AtomicInteger> b) {
                // Sorts descending by the count at sort time, so {A:3, B:7} dumps "7 : B" before
                // "3 : A".
                return b.getValue().get() - a.getValue().get();
            }
        });

        // At most five lines of "count : class" follow a leading newline.
        int top = Math.min(size, 5);
        StringBuilder sb = new StringBuilder("\n");
        for (int i = 0; i < top; i++) {
            sb.append(entries[i].getValue().get());
            sb.append(" : ");
            sb.append(entries[i].getKey());
            sb.append("\n");
        }
        return sb;
    }

    private static void incrementCount(String className) {
        AtomicInteger count = taskCounts.get(className);
        if (count == null) {
            taskCounts.put(className, new AtomicInteger(1));
        } else {
            count.incrementAndGet();
        }
    }

    @Override
    public void run() {
        if (task == null) {
            return;
        }

        // 将记录的堆栈信息压入堆栈
        StackTraceManager.getInstance().pushHolder(stackTraceHolder);
        // The finally pops even when the task throws, which keeps the manager's stack balanced for
        // the thread's next task.
        try {
            task.run();
        } finally {
            // 弹出堆栈信息
            StackTraceManager.getInstance().popHolder();
        }
        // This runs after the try, so a task that throws leaves its count raised.
        releaseCount();
    }

}
