/*
 * Buffers drawable ids, and once 200 are pending sends them as one comma-joined trace event and
 * starts a new batch.
 */
package app.density;

import android.text.TextUtils;

import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import statistics.EasyTraceReporter;

import java.util.ArrayList;

public class StatBatch {
    private ArrayList<String> pending = new ArrayList<>();

    public void add(String drawableId) {
        if (!TextUtils.isEmpty(drawableId)) {
            pending.add(drawableId);
        }
        // The size check runs even when an empty id was skipped; ids 1 through 200 produce the
        // payload "1,2,...,200," with a trailing comma.
        if (pending.size() >= 200) {
            StringBuilder builder = new StringBuilder();
            for (String id : pending) {
                builder.append(id);
                builder.append(",");
            }
            EasyTraceReporter.reportImmediate(new BaseTraceTask(EasyTraceEvents2.EVENT_128541)
                    .setSvar1(builder.toString()));
            pending.clear();
        }
    }
}
