/*
 * Keeps one shared controller that shows or hides an alarm text view plus a list of text views,
 * and passes each visibility change to registered listeners. dismiss flags the alarm cancelled,
 * stops its timer and hides everything. Each method first lets SwordProxy handle the call when its
 * switch table is set, and returns early if the proxy reports the call supported.
 */
package app.alarm;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.iservice.musicalarm.IAlarmListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class MusicAlarmController {

    private static volatile MusicAlarmController instance;

    private List<IAlarmListener> listeners = new ArrayList<>();
    private boolean shown = false;
    private boolean forcedHidden = false;
    private ArrayList<TextView> textViews = new ArrayList<>();
    private TextView alarmText;
    private Timer timer;
    /**
     * Keys are view hashCode values boxed as Integer. A view whose hash is present keeps its
     * current visibility whenever setAlarmVisible runs.
     */
    private HashMap<Integer, Object> hiddenViewHashes = new HashMap<>();
    private volatile boolean cancelled = false;

    public static MusicAlarmController getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult r = SwordProxy.proxy0Arg(null, 193836170387986L);
            if (r.isSupported) return (MusicAlarmController) r.result;
        }
        // This is double-checked locking. The volatile field lets the unlocked first check skip
        // the lock once the instance is set, and the second check inside the lock stops two
        // threads from both constructing one.
        if (instance == null) {
            synchronized (MusicAlarmController.class) {
                if (instance == null) {
                    instance = new MusicAlarmController();
                }
            }
        }
        return instance;
    }

    private void setAlarmVisible(boolean visible) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy1Arg(visible, this, 193853350257174L).isSupported) return;
        }
        if (alarmText != null && !hiddenViewHashes.containsKey(Integer.valueOf(alarmText.hashCode()))) {
            alarmText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        Iterator<TextView> it = textViews.iterator();
        while (it.hasNext()) {
            TextView tv = it.next();
            if (!hiddenViewHashes.containsKey(Integer.valueOf(tv.hashCode()))) {
                tv.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        // Listeners receive the flag even when every view was skipped as hidden.
        for (IAlarmListener l : listeners) {
            l.onAlarmChanged(visible);
        }
    }

    public void dismiss() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 193870530126866L).isSupported) return;
        }
        cancelled = true;
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a second dismiss skip the cancel and only hide the views
            // again.
            timer = null;
        }
        DebugLog.logErrorWithTag("devAlarm", "手动取消定时关闭");
        setAlarmVisible(false);
    }
}
