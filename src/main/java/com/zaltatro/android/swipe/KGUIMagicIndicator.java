package com.zaltatro.android.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 核心指示器，内部维护了IPagerNavigator
 */
public class KGUIMagicIndicator extends FrameLayout {

    private IPagerNavigator navigator;

    public KGUIMagicIndicator(Context context) {
        super(context);
    }

    public KGUIMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each dispatch does nothing until a navigator has been set.
     */
    public void dispatchPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void dispatchPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public IPagerNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Passing the current navigator again returns early, so its view is not removed and
        // re-added.
        if (this.navigator == navigator) {
            return;
        }
        // The old navigator is detached before it is replaced; the new one is attached
        // only after it is added as a child.
        if (this.navigator != null) {
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        removeAllViews();
        // A navigator that is not a View is stored but never added or attached. Passing null
        // clears all children.
        if (this.navigator instanceof View) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, params);
            this.navigator.onAttachToMagicIndicator();
        }
    }
}
