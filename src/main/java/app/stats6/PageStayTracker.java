/*
 * Measures how long a detail page is both started and visible and reports the total as a
 * "page_exit" trace event. begin stores the extra fields and opens the first interval. After that,
 * the lifecycle callbacks flip the started and visible flags and recordTransition appends
 * alternating start (0) and stop (1) marks with timestamps. reportExit adds up start-to-stop spans
 * and sends them with the extras and fragment arguments. Before begin, every lifecycle method
 * returns at once because extras is null.
 */
package app.stats6;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PageStayTracker {
    private final List<Transition> events = new ArrayList<>();
    private JSONObject extras;
    private boolean started = false;
    private boolean visible = false;


    private void recordTransition() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16346645771789L).isSupported) {
            return;
        }
        // A start is added only when there is no mark yet or the last mark is a stop, so repeated
        // onStart/onResume calls do not put two starts in a row.
        if (started && visible) {
            if (events.isEmpty() || events.get(events.size() - 1).type != 0) {
                events.add(new Transition(0, System.currentTimeMillis()));
            }
        } else {
            // A stop is added only after at least one mark exists and the last one is not a stop,
            // so no stop comes before the first start.
            if (events.size() > 0) {
                Transition lastEvent = events.get(events.size() - 1);
                if (lastEvent.type != 1) {
                    events.add(new Transition(1, System.currentTimeMillis()));
                }
            }
        }
    }

    public static boolean isOperaDetailPage(String eventId, String pageSn) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(eventId, pageSn, null, 16338055837195L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Without a proxy result, true only for eventId "page_view" on pageSn "selnozo_detail".
        return TextUtils.equals(eventId, "page_view") && TextUtils.equals(pageSn, "selnozo_detail");
    }

    public void reportExit(DelegateFragment fragment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragment, this, 16368120608778L).isSupported) {
            return;
        }
        // Nothing is sent before begin or when no mark was ever recorded.
        if (extras == null || events.isEmpty()) {
            return;
        }
        // Two equal types in a row anywhere from index 1 onward abort the report. This loop starts
        // at i = 2, so the first two marks are not compared.
        for (int i = 2; i < events.size(); i++) {
            Transition last = events.get(i - 1);
            Transition current = events.get(i);
            if (last.type == current.type) {
                return;
            }
        }
        // Each stop adds its time since the last start. For example, start 1000, stop 4000, start
        // 6000, stop 7000 gives 3000 + 1000 = 4000 ms; a trailing start with no stop adds nothing.
        long staySum = 0;
        Transition start = events.get(0);
        for (int i = 1; i < events.size(); i++) {
            Transition current = events.get(i);
            if (current.type == 1) {
                staySum += current.timestamp - start.timestamp;
            } else if (current.type == 0) {
                start = current;
            }
        }
        StarlinkEvent event = StarlinkEvent.create("page_exit").setField("page_sn", "selnozo_detail").setField("dur", staySum + "");
        for (Iterator<String> iterator = extras.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            // Extras with an empty key or an empty string value are left out of the event.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = extras.optString(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            event.setField(key, value);
        }
        BaseBundle bundle = fragment.getArguments();
        String ffrom = extras.optString("ffrom");
        // With no fragment arguments, neither ffrom nor search_id is added here. ffrom from the
        // fragment is used only when extras gave none.
        if (bundle != null) {
            int searchId = bundle.getInt("search_id", -1);
            if (TextUtils.isEmpty(ffrom)) {
                event.setField("ffrom", fragment.getFromPageSN());
            }
            // search_id defaults to -1 when absent, so only a non-negative id is sent.
            if (searchId >= 0) {
                event.setField("search_id", searchId + "");
            }
        }
        StarlinkTrace.trace(event);
    }

    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16359530674184L).isSupported) {
            return;
        }
        if (extras == null) {
            return;
        }
        // Clearing visible makes recordTransition append a stop when the last mark is a start.
        visible = false;
        recordTransition();
    }

    public void onResume() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16355235706383L).isSupported) {
            return;
        }
        if (extras == null) {
            return;
        }
        visible = true;
        recordTransition();
    }

    public void onStop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16350940739086L).isSupported) {
            return;
        }
        if (extras == null) {
            return;
        }
        // Clearing started ends the interval even if visible is still true, because a start needs
        // both flags.
        started = false;
        recordTransition();
    }

    public void onStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16363825641481L).isSupported) {
            return;
        }
        if (extras == null) {
            return;
        }
        started = true;
        recordTransition();
    }

    public void begin(JSONObject extras) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extras, this, 16342350804492L).isSupported) {
            return;
        }
        // Calling begin again keeps the recorded marks; if the last mark is already a start, no
        // new one is added.
        this.extras = extras;
        started = true;
        visible = true;
        recordTransition();
    }

    public static class Transition {
        // 0：开始计时，1：结束计时
        public int type;
        /**
         * Wall-clock milliseconds from System.currentTimeMillis, so the summed duration is in
         * milliseconds.
         */
        public long timestamp;

        public Transition(int type, long timestamp) {
            this.type = type;
            this.timestamp = timestamp;
        }
    }
}
