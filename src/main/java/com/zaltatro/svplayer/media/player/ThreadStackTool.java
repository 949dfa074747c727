/*
 * Logs at error level the current stack of each live thread whose name equals the given name, one
 * frame per line as class.method() line, joined by " <- ". Threads are found through
 * Thread.getAllStackTraces(), and several threads sharing the name are each logged separately.
 */
package com.zaltatro.svplayer.media.player;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.MessageFormat;
import java.util.Map;
import java.util.function.BiConsumer;

public class ThreadStackTool {
    public static void printThreadStack(String threadName){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(threadName, null, 229024836432411L).isSupported) {
            return;
        }
        Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
        stackTraces.forEach(new BiConsumer<Thread, StackTraceElement[]>() {
            @Override
            public void accept(Thread thread, StackTraceElement[] stackTraceElements) {
                if (SwordSwitches.switches3 != null
                        && SwordProxy.proxy2Arg(thread, stackTraceElements, this, 229020541465114L).isSupported) {
                    return;
                }
                if(threadName.equals(thread.getName())) {
                    // The stack is read again from the thread rather than taken from the map, so
                    // it reflects the moment of printing.
                    StackTraceElement[] stackTrace = thread.getStackTrace();
                    if (stackTrace == null) {
                        // A missing stack is noted on standard output instead of the log.
                        System.out.println("无堆栈...");
                        return;
                    }

                    StringBuffer sb = new StringBuffer();
                    for (StackTraceElement element : stackTrace) {
                        // The separator goes before every frame except the first, so the text
                        // neither starts nor ends with it.
                        if (sb.length() > 0) {
                            sb.append(" <- ");
                            sb.append(System.getProperty("line.separator"));
                        }
                        sb.append(MessageFormat.format("{0}.{1}() {2}",
                                element.getClassName(),
                                element.getMethodName(),
                                element.getLineNumber()));
                    }
                    Log.e("ThreadStackTool", sb.toString());
                }
            }
        });
    }
}
