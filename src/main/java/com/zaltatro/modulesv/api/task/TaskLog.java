/*
 * Writes debug log lines under the single tag GLOBAL_TAG, adding the current thread's name so
 * lines from different threads can be told apart.
 */
package com.zaltatro.modulesv.api.task;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TaskLog {

    public static final String GLOBAL_TAG = "==TaskLog==";

    /**
     * The message gives the tag, then the cost, then the thread; the time is printed as passed,
     * with no unit added.
     */
    public static void costTime(String tag, long time) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy2Arg(tag, time, null, 223239515398680L).isSupported) {
            return;
        }
        Log.d(GLOBAL_TAG, tag + " cost time:" + time + " threadName=" + Thread.currentThread().getName());
    }

    public static void d(String tag) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy1Arg(tag, null, 223248105333274L).isSupported) {
            return;
        }
        Log.d(GLOBAL_TAG, tag + " threadName=" + Thread.currentThread().getName());
    }

    /**
     * The state number is printed as given, with no mapping to names.
     */
    public static void switchState(String tag, int state) {
        if (SwordSwitches.switches3 != null &&
                SwordProxy.proxy2Arg(tag, state, null, 223243810365977L).isSupported) {
            return;
        }
        Log.d(GLOBAL_TAG, tag + " switch state:" + state + " threadName=" + Thread.currentThread().getName());
    }
}
