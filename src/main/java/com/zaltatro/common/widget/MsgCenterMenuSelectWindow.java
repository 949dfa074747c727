/*
 * A message-center quick-action popup that tunes its parent's sizing hooks: rows are 45dp, there
 * are no dividers, the width wraps its content and the indicator follows persistent. Callers set
 * the horizontal offset, the spacing and the vertical offset before showing. showAtPosition adds
 * offsetX to the caller's x. onMeasureContent pads the content with spacing, measures it and
 * places the dropdown below the anchor rect plus verticalOffset.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MsgCenterMenuSelectWindow extends TitleQuickActionWindow {
    /**
     * Starts false; isIndicatorShown returns it.
     */
    private boolean persistent;
    /**
     * Zero makes getMenuWidth use the parent's width; any other value is returned as the menu
     * width.
     */
    private int fixedHeight;
    private int verticalOffset;
    private int offsetX;
    private int spacing;

    public MsgCenterMenuSelectWindow(Context context, int titleHeight, int contentWidth, TitleQuickActionWindow.TitleMenuItemClickListener menuItemClickListener) {
        super(context, titleHeight, contentWidth, menuItemClickListener);
        this.persistent = false;
        this.fixedHeight = 0;
        this.verticalOffset = 0;
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public int getItemHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 79023104456206L);
            if (proxyResult.isSupported) {
                return (int)proxyResult.result;
            }
        }

        // Rows are 45dp, converted to pixels for the current density.
        return SystemUtils.dpToPx(45f);
    }

    @Override
    public int getMenuWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 79031694391304L);
            if (proxyResult.isSupported) {
                return (int)proxyResult.result;
            }
        }

        if (fixedHeight != 0) {
            return fixedHeight;
        }
        return super.getMenuWidth();
    }

    @Override
    public boolean isDividerEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 79027399423503L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }

        return false;
    }

    @Override
    public boolean isIndicatorShown() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 79044579293195L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }

        return persistent;
    }

    @Override
    public boolean isWrapContentWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 79040284325898L);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
        }

        // Returning true sends onMeasureContent down its wrap branch unless the proxy answers
        // first.
        return true;
    }

    /** Moves the window sideways by this many pixels whenever it shows. */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /** The room above the first row and below the last, applied when the window next shows. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void showAtPosition(View anchor, int x) {
        // offsetX is added on every show: x 100 with offsetX -20 shows the window at 80.
        super.showAtPosition(anchor, x + offsetX);
    }

    public void setVerticalOffset(int offset) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(offset, this, 79048874260492L).isSupported) {
            return;
        }

        // Applied on the next onMeasureContent call, not immediately.
        this.verticalOffset = offset;
    }

    @Override
    public void onMeasureContent(Rect rect, View contentView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(rect, contentView, this, 79053169227789L).isSupported) {
            return;
        }

        // The content fills the window's width and wraps its height before it is measured.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The left and right padding are kept and only the top and bottom come from spacing, so
        // spacing 12 pads 12px above and below.
        contentView.setPadding(contentView.getPaddingLeft(), spacing, contentView.getPaddingRight(), spacing);
        int widthSpec;
        if (this.isWrapContentWidth()) {
            widthSpec = -2;
        } else {
            // For a fixed width, the content is measured exactly 50px narrower than the screen.
            int screenWidth = getScreenWidth() - 50;
            widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        }
        contentView.measure(widthSpec,-2);
        // TOP is combined with the window's gravity field, so the dropdown hangs from the top and
        // keeps its horizontal alignment.
        setDropdownGravity(0 | Gravity.TOP | this.gravity);
        // The dropdown's y is the anchor rect's bottom plus verticalOffset: a bottom of 200 with
        // an offset of 10 gives 210.
        applyOffset(rect.bottom + this.verticalOffset, false);
    }
}
