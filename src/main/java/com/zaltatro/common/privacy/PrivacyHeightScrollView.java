/*
 * A ScrollView that caps its own height, by default at 0.67 of the display height in pixels, and
 * can ask its parent to stop intercepting touches. The cap is recomputed from the ratio at
 * construction, on configuration change and whenever the ratio is set, and onMeasure folds it into
 * the height spec before the normal measure. Apart from the constructors and onMeasure, each
 * method first defers to SwordProxy when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.common.privacy;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.annotation.FloatRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PrivacyHeightScrollView extends ScrollView {
    /**
     * A maxHeight of this value, or any value at or below 0, turns the cap off in onMeasure.
     */
    public static int NO_MAX_HEIGHT = -1;

    private int maxHeight = NO_MAX_HEIGHT;
    private float maxHeightRatio = 0.67F;
    private boolean disallowIntercept = false;

    public PrivacyHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivacyHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Example: a 2400 px tall display gives (int)(2400 * 0.67) = 1608 px.
        this.maxHeight = (int) ((float) getScreenHeight(context) * this.maxHeightRatio);
    }

    private static int getScreenHeight(Context context) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(context, null, 42494407059469L);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // Null display metrics give 0, which leaves the view uncapped.
        return metrics == null ? 0 : metrics.heightPixels;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(config, this, 42498702026766L);
            if (proxy.isSupported) {
                return;
            }
        }
        super.onConfigurationChanged(config);
        // Recomputes from the ratio, so a value given to setMaxHeight is replaced on any
        // configuration change, such as a rotation.
        this.maxHeight = (int) ((float) getScreenHeight(this.getContext()) * this.maxHeightRatio);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(ev, this, 42515881896458L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // While the flag is set, every intercept check asks the parent not to intercept the
        // current gesture, so the parent cannot take over scrolls that start here.
        if (this.disallowIntercept) {
            ViewParent parent = this.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(this.disallowIntercept);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.maxHeight > 0) {
            int newHeightSpec = heightMeasureSpec;
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // With a 1608 px cap: EXACTLY 2000 becomes EXACTLY 1608, AT_MOST 1000 stays AT_MOST
            // 1000, and UNSPECIFIED becomes AT_MOST 1608 so shorter content can still wrap.
            switch (mode) {
                case MeasureSpec.EXACTLY:
                    newHeightSpec = View.MeasureSpec.makeMeasureSpec(Math.min(size, this.maxHeight), MeasureSpec.EXACTLY);
                    break;
                case MeasureSpec.AT_MOST:
                    newHeightSpec = View.MeasureSpec.makeMeasureSpec(Math.min(size, this.maxHeight), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    newHeightSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
                    break;
            }
            heightMeasureSpec = newHeightSpec;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(disallowIntercept, this, 42511586929161L);
            if (proxy.isSupported) {
                return;
            }
        }
        this.disallowIntercept = disallowIntercept;
    }

    public void setMaxHeight(int maxHeight) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(maxHeight, this, 42507291961864L);
            if (proxy.isSupported) {
                return;
            }
        }
        this.maxHeight = maxHeight;
    }

    /**
     * The range annotation requires a ratio above zero; the cap is recomputed at once from the
     * current display height.
     */
    public void setMaxHeightRatio(@FloatRange(from = 1.401298464324817e-45) float maxHeightRatio) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(maxHeightRatio, this, 42502996994063L);
            if (proxy.isSupported) {
                return;
            }
        }
        this.maxHeightRatio = maxHeightRatio;
        this.maxHeight = (int) ((float) getScreenHeight(this.getContext()) * maxHeightRatio);
    }
}
