package app.webview2;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import app.log3.Logger;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps flagged copies of down and up touch events for a web view.
 */
@RequiresApi(17)
public class WebViewTouchDelegate {
    private final static String TAG = "WebViewTouchDelegate";
    // edge flag bits that mark a copied event
    private static final int COMPENSATE_FLAG = 0x5F3075EA;
    private final View webView;
    private final Map<Integer, MotionEvent> pendingEvents = new ConcurrentHashMap<>(2);

    public WebViewTouchDelegate(View webView) {
        this.webView = webView;
    }

    /**
     * Stores a flagged copy of down and up events.
     *
     * @param ev the input motion event
     * @return false for an event that already carries {@link #COMPENSATE_FLAG}, true otherwise
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches3 != null) {
            // When a proxy is installed and reports the call as handled, its result replaces the
            // rest of this method.
            SwordProxyResult result = SwordProxy.proxy1Arg(ev, this, 258621456509982L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Logger.debug(TAG, "onInterceptTouchEvent start");
        // Any overlap with the flag bits counts as a copy, so an event whose own edge flags share
        // a bit is also treated as already compensated.
        boolean alreadyCompensated = (ev.getEdgeFlags() & COMPENSATE_FLAG) != 0;
        if (alreadyCompensated) {
            Logger.debug(TAG, "onInterceptTouchEvent has COMPENSATE_FLAG, then return false, event:" + ev);
            return false;
        }
        int action = ev.getAction();
        // Only down and up are copied; move, cancel and pointer actions pass through untouched.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            final MotionEvent copyEvent = MotionEvent.obtain(ev);
            // mark the copy so the check above recognizes it
            copyEvent.setEdgeFlags(COMPENSATE_FLAG | ev.getEdgeFlags());
            // Keyed by action, so a newer down or up replaces the earlier copy of the same action
            // without recycling it.
            pendingEvents.put(ev.getAction(), copyEvent);
            Logger.debug(TAG, "onInterceptTouchEvent copyEvent:" + copyEvent);
        }
        // Every event that is not itself a copy reports true, whatever its action.
        return true;
    }
}
