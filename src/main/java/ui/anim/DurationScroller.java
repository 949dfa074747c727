/*
 * Scroller that makes every scroll last scrollDuration milliseconds, 1500 by default, whatever
 * duration callers pass.
 */
package ui.anim;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    public int scrollDuration = 1500;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the field, so setScrollDuration affects
        // only scrolls started afterwards.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 设置滚动时间
     */
    public void setScrollDuration(int time) {
        this.scrollDuration = time;
    }

}
