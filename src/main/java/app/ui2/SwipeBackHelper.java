/*
 * Wraps an activity's content in a swipe-back layout inflated from R.layout.swipeback_layout.
 * Callers construct it with the activity, call initSwipeBackLayout, then call attachToActivity;
 * findView and getSwipeBackLayout read the layout that init created.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SwipeBackHelper {

    private Activity activity;

    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Searches only inside the swipe-back layout and returns null before initSwipeBackLayout has
     * run. The cast to T is unchecked, so a wrong type fails where the caller uses the view.
     */
    public <T extends View> T findView(int id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(id, this, 78048146865675L);
            if (proxyOneArg.isSupported) {
                return (T) proxyOneArg.result;
            }
        }
        if (swipeBackLayout != null) {
            return (T) swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 78052441832972L);
            if (proxyOneArg.isSupported) {
                return (SwipeBackLayout) proxyOneArg.result;
            }
        }
        return swipeBackLayout;
    }

    public void initSwipeBackLayout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 78039556931081L).isSupported) {
            return;
        }
        // A fully transparent window background and no decor background leave the window drawing
        // nothing behind the layout.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);

        // Inflated without a parent, so no layout params come from a root view.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
    }

    public void attachToActivity() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 78043851898378L).isSupported) {
            return;
        }
        // Requires initSwipeBackLayout first; otherwise swipeBackLayout is null and this throws.
        swipeBackLayout.attachToActivity(activity);
    }
}
