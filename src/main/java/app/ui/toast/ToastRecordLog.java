/*
 * Keeps a static queue of toast records and builds a text report headed by the current time and
 * queue size, followed by the records whose hash matches the one asked for.
 */
package app.ui.toast;

import android.os.Looper;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedList;
import java.util.Queue;

public class ToastRecordLog {
    /**
     * A plain LinkedList with no synchronisation; the matching loop in dumpRecords reads it only
     * on the main thread.
     */
    private static Queue<ToastRecord> records = new LinkedList<>();

    public static String dumpRecords(int hash) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(hash), null, 78589312753161L);
            if (result.isSupported)
                return (String) result.result;
        }
        String log = "\ntimestamp:" + System.currentTimeMillis() + " record size:" + records.size();
        // 只在主线程中列出匹配的记录
        if (hash != 0 && Looper.myLooper() == Looper.getMainLooper()) {
            for (ToastRecord record : records) {
                if (record.hash == hash)
                    log = log + "\n" + record;
            }
        }
        return log;
    }


    private static class ToastRecord {
        private int hash;
        private long timestamp;
        private String texts;
        private String content;

        @Override
        public String toString() {
            // The hash prints in hex, so 255 shows as {ff}, and content starts on its own line
            // after texts.
            return getClass().getName() + "{" + Integer.toHexString(hash) + "} timestamp:" + timestamp + " texts:" + texts + "\n" + content;
        }
    }
}
