/*
 * Handles queued messages that drive page navigation on a ViewPagerFrameworkDelegate2, which it
 * holds only weakly. The message code selects the action: 1 opens a fragment from a
 * FragmentSwitchRequest, 2 pops that request's fragment, 4 shows the menu fragments, and 5
 * destroys a persistent fragment by a String key. While code 1 runs, isHandling reports that an
 * open is in progress.
 */
package page.lifecycle;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.page.framework.delegate.ViewPagerFrameworkDelegate2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class DelegateHandler extends Handler {
    private boolean handling = false;
    /**
     * Weak, so queued messages don't keep the delegate alive. handleMessage drops messages once
     * the delegate has been collected.
     */
    private final WeakReference<ViewPagerFrameworkDelegate2> activityRef;

    public DelegateHandler(ViewPagerFrameworkDelegate2 activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * When SwordSwitches.switches3 is set and SwordProxy reports the call as supported, the
     * proxy's result is returned instead of the flag.
     */
    public boolean isHandling() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267473384239131L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.handling;
    }

    @Override
    public void handleMessage(Message msg) {
        ViewPagerFrameworkDelegate2 activity = this.activityRef.get();
        // Messages that arrive after the activity is gone or finishing are dropped, as are unknown
        // codes such as 3.
        if (activity != null && activity.getActivity() != null && !activity.getActivity().isFinishing()) {
            int what = msg.what;
            if (what == 1) {
                // True only while openFragment runs, so code it calls sees isHandling return true.
                this.handling = true;
                FragmentSwitchRequest need = (FragmentSwitchRequest) msg.obj;
                activity.openFragment(need.fragment, need.fragmentClass, need.args, need.animated, need.replace, need.addToStack, need.allowStateLoss);
                this.handling = false;
            } else if (what == 2) {
                activity.popFragment(((FragmentSwitchRequest) msg.obj).fragment, true);
            } else if (what == 4) {
                activity.showMenuFragments();
                // Drops any further queued code-4 messages, so a burst of requests shows the menus
                // once.
                removeMessages(4);
            } else if (what == 5) {
                Object obj = msg.obj;
                // Non-String payloads are ignored.
                if (obj instanceof String) {
                    activity.destroyPersistentFragment((String) obj);
                }
            }
        }
    }
}
