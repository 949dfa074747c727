/*
 * A pull list whose header height is set through layout params on slideHeaderView and copied to an
 * optional background view. Once setDefaultSlideHeaderViewHeight has stored a default,
 * setHeaderHeight never lets the header drop below it and records in isHeaderStretched whether it
 * went above. The list counts as scrolled to top when the header's parent has no scroll and the
 * first child's top is 0. setSlideHeaderView must come first, since several methods dereference
 * the header without a check.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FakeKgPullListView extends KGPullListView {
    private View headerBgView;
    /**
     * -1 until a default is stored; while it is -1, setHeaderHeight does not clamp.
     */
    int defaultHeaderHeight = -1;

    public FakeKgPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return super.getLayoutParams();
    }

    @Override
    protected boolean isScrolledToTop() {
        // Assumes the header is attached to a parent that is a View.
        View view = (View) slideHeaderView.getParent();
        return view.getScrollY() == 0 && getFirstItem().getTop() == 0;
    }

    @Override
    public void setSlideHeaderView(View slideHeaderView) {
        this.slideHeaderView = slideHeaderView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        hasMeasured = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected View getFirstItem() {
        return getChildAt(0);
    }

    public boolean isHeaderAtDefault() {
        // Compares the laid-out height, not the requested one; with no default (-1), any height
        // returns false.
        int complete = slideHeaderView.getHeight();
        return complete <= defaultHeaderHeight;
    }

    @Override
    protected int getCurSlideHeaderViewHeight() {
        // Reads the requested height, which can differ from getHeight until the next layout.
        return slideHeaderView.getLayoutParams().height;
    }

    @Override
    protected int getDefaultHeaderHeight() {
        return defaultHeaderHeight;
    }

    @Override
    protected boolean isSlideHeaderEnabled() {
        return true;
    }

    @Override
    protected boolean isFirstItemAboveTop() {
        View view = getChildAt(0);
        return view.getTop() < 0;
    }

    @Override
    public void setDefaultSlideHeaderViewHeight(int height) {
        if (height < 0) {
            return;
        }
        if (slideHeaderView == null) {
            return;
        }
        // Stored only after both checks pass, so a call made before setSlideHeaderView leaves the
        // default unset.
        defaultHeaderHeight = height;

        ViewGroup.LayoutParams params = slideHeaderView.getLayoutParams();
        params.height = height;
        if (slideHeaderView != null) {
            slideHeaderView.setLayoutParams(params);
            slideHeaderView.invalidate();
        }
        if (headerBgView != null) {
            ViewGroup.LayoutParams bgParams = headerBgView.getLayoutParams();
            bgParams.height = height;
            headerBgView.setLayoutParams(bgParams);
            headerBgView.invalidate();
        }
    }

    @Override
    protected void setHeaderHeight(int height) {
        if (height < 0) {
            return;
        }
        if (slideHeaderView == null) {
            return;
        }

        // Example with a default of 300: 350 sets the flag, 250 clears it and is then raised to
        // 300, and exactly 300 leaves it unchanged. With no default, any height of 0 or more sets
        // it.
        if (height > defaultHeaderHeight && !isHeaderStretched) {
            isHeaderStretched = true;
        } else if (height < defaultHeaderHeight && isHeaderStretched) {
            isHeaderStretched = false;
        }
        ViewGroup.LayoutParams params = slideHeaderView.getLayoutParams();
        if (defaultHeaderHeight != -1 && height < defaultHeaderHeight) {
            height = defaultHeaderHeight;
        }
        params.height = height;
        if (slideHeaderView != null) {
            slideHeaderView.setLayoutParams(params);
            slideHeaderView.invalidate();
        }
        if (headerBgView != null) {
            ViewGroup.LayoutParams bgParams = headerBgView.getLayoutParams();
            bgParams.height = height;
            headerBgView.setLayoutParams(bgParams);
            headerBgView.invalidate();
        }
    }

    @Override
    protected View getHeaderView() {
        return slideHeaderView;
    }

    public void setHeaderBgView(View headerBgView) {
        this.headerBgView = headerBgView;
    }
}
