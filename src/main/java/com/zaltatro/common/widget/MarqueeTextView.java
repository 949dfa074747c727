/*
 * A single-line TextView that scrolls its text as a marquee without needing real focus. isFocused
 * reports true whenever the view is shown. onFocusChanged and onWindowFocusChanged drop focus-loss
 * events, so the scrolling that TextView starts keeps running. The setters switch between marquee,
 * clipped text and text ended with an ellipsis, and a separate flag can veto fading edges.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 文字滚动显示
 */
public class MarqueeTextView extends TextView {

    /**
     * Holds the value from the last setter call; only those setters read it.
     */
    private boolean enableMarquee = true;

    /**
     * Veto on fading edges: while it is false, the override always passes false to the parent.
     */
    private boolean horizontalFadingEdgeAllowed = true;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    private void initMarquee() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87187837407755L).isSupported) {
            return;
        }

        // TextView needs focusability plus MARQUEE ellipsize on a single line before it will
        // scroll; a repeat limit of -1 repeats without end.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 87200722309646L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }

        // Taking focus from visibility lets several of these views scroll at once, even though
        // only one view can hold real focus.
        if (isShown()) {
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(focused, direction, previouslyFocusedRect, this, 87192132375052L).isSupported) {
            return;
        }

        // Focus loss is swallowed, so the parent is never told to stop the marquee.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(hasWindowFocus, this, 87196427342349L).isSupported) {
            return;
        }

        // Losing window focus is swallowed the same way, so the marquee keeps scrolling when a
        // dialog covers the window.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * 设置是否滚动
     *
     * @param enableMarquee 是否滚动
     */
    public void setEnableMarquee(boolean enableMarquee) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(enableMarquee, this, 87205017276943L).isSupported) {
            return;
        }

        this.enableMarquee = enableMarquee;
        if (this.enableMarquee) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            // A null ellipsize clips overflowing text with no dots and no scrolling.
            setEllipsize(null);
        }
    }

    public void setEnableMarqueeEllipsize(boolean enableMarquee) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(enableMarquee, this, 87209312244744L).isSupported) {
            return;
        }

        this.enableMarquee = enableMarquee;
        if (this.enableMarquee) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            // Unlike setEnableMarquee, turning the marquee off here ends overflowing text with an
            // ellipsis.
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void setHorizontalFadingEdgeEnabled(boolean horizontalFadingEdgeEnabled) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(horizontalFadingEdgeEnabled, this, 87217902179338L).isSupported) {
            return;
        }

        // The effective state is the AND of both flags: asking for true while edges are disallowed
        // still turns them off.
        super.setHorizontalFadingEdgeEnabled(horizontalFadingEdgeAllowed && horizontalFadingEdgeEnabled);
    }

    public void setIsHorizontalFadingEdgeAllow(boolean allow) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(allow, this, 87213607212041L).isSupported) {
            return;
        }

        horizontalFadingEdgeAllowed = allow;
        // Re-applies the current state through the override. Once edges are disallowed the parent
        // reports false, so allowing them again leaves edges off until a caller enables them.
        setHorizontalFadingEdgeEnabled(isHorizontalFadingEdgeEnabled());
    }

}
