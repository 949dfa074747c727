/*
 * Scroller subclass that applies one duration, 1500 ms unless changed by setDuration, to every
 * scroll it starts, whichever startScroll overload the caller uses. Each method first consults the
 * SwordProxy hook when SwordSwitches.switches1 is set, and returns early if the hook handles the
 * call.
 */
package scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FixedScroller extends Scroller {
    /**
     * In milliseconds, as Scroller expects; it is read at each startScroll, so setDuration affects
     * only scrolls started afterwards.
     */
    private int duration = 1500;
    
    // The requested duration is ignored; the configured duration is always used.
    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration), this, 91255171497486L).isSupported) {
            return;
        }
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
    
    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), this, 91259466464783L).isSupported) {
            return;
        }
        // Routing the four-argument form through the five-argument super call applies the fixed
        // duration here too, instead of Scroller's default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
    
    public FixedScroller(final Context context, final Interpolator interpolator) {
        super(context, interpolator);
    }
    
    public void setDuration(final int duration) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(new Integer(duration), this, 91263761432584L).isSupported) {
            return;
        }
        // There is no range check, so zero or negative values are handed straight to Scroller on
        // the next scroll.
        this.duration = duration;
    }
}
