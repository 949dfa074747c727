/*
 * A horizontally scrolling tab bar that wraps a single SwipeKanTabView and keeps the selected tab
 * in view. setTabArray sizes the tabs from the view width before handing the titles to the tab
 * view, and selectTab or setCurrentItem marks a tab and scrolls toward it. With more than four
 * tabs and a non-null fadeOverLayout, the right edge fades, and the fade is switched off once the
 * bar is scrolled to its end or the last tab is selected. viewWidth starts at the screen width and
 * is replaced by the measured width on each measure.
 */
package com.zaltatro.common.swipeTab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DisplayUtils;

import java.util.ArrayList;

import app.AppState;

public class ScrollableSwipeKanTabView extends HorizontalScrollView {
    /**
     * Computed once when the class loads, from the app context, as the pixel size of 30dp.
     */
    public final static int EDGE_PADDING = DisplayUtils.dip2px(AppState.getContext(), 30);

    private SwipeKanTabView swipeTabView;

    // 每个Tab宽度
    private int tabWidth;

    // 可视范围
    private int viewWidth;

    // TabBar的高度
    private int tabBarHeight;

    //tab数量
    private int tabCount;

    //遮罩层
    private FadeOverKanLinearLayout fadeOverLayout;

    public ScrollableSwipeKanTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableSwipeKanTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // tabBarHeight must be set before initTabView, which uses it as the tab view's height.
        this.tabBarHeight = (int) AppState.getContext().getResources().getDimension(R.dimen.kg_common_swip_tab_height);
        this.viewWidth = DisplayUtils.getScreenWidth(getContext());

        setWillNotDraw(false);

        initAttributes(context, attrs);

        initTabView();
    }

    private int getTabOffset(int position) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(position, this, 147905789440020L);
            if (result.isSupported) return (Integer) result.result;
        }
        // Gives the distance between the tab's left edge and the position where the tab would sit
        // centered. Example: viewWidth 1080, tabWidth 200 and position 5 give |1000 - 440| = 560.
        return Math.abs(tabWidth * position - (viewWidth - tabWidth) / 2);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(context, attrs, this, 147880019635734L).isSupported) return;
    }

    private void initTabView() {
        swipeTabView = new SwipeKanTabView(getContext());
        swipeTabView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                tabBarHeight));

        // 移除tabView背景（自定义）
        swipeTabView.setBackgroundColor(Color.TRANSPARENT);
        // 禁止tabView自动设置背景色
        swipeTabView.setAutoSetBg(false);
        // 禁止tabView底部分隔线
        swipeTabView.setBottomLineVisible(false);
        addView(swipeTabView);

        // While dragging with more than four tabs, the fade turns off when the content's right end
        // is reached and back on otherwise; returning false leaves the scroll handling itself
        // untouched.
        this.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    if(tabCount > 4 && fadeOverLayout != null){
                        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) v;
                        View contentView = horizontalScrollView.getChildAt(0);
                        if(contentView != null && contentView.getMeasuredWidth() <= horizontalScrollView.getScrollX() + horizontalScrollView.getWidth()) {
                            fadeOverLayout.setFadeEnabled(false).invalidateView();
                        } else {
                            fadeOverLayout.setFadeEnabled(true).invalidateView();
                        }
                    }
                }
                return false;
            }
        });

    }

    public void selectTab(int position, boolean isSlowly) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(position, isSlowly, this, 147910084407317L).isSupported) return;
        swipeTabView.setCurrentItem(position);

        // isSlowly only controls whether the indicator is shown.
        swipeTabView.setTabIndicatorVisible(isSlowly);

        // 滚动条滚动
        scrollToTab(position);

        if(tabCount > 4 && fadeOverLayout != null){
            // Selecting the last tab switches the fade off; any other selection turns it back on.
            fadeOverLayout.setFadeEnabled(position != tabCount - 1).invalidateView();
        }
    }

    public void scrollToTab(int position) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(position, this, 147901494472723L).isSupported) return;
        // tabWidth is refreshed from the first tab's laid-out width when that tab exists,
        // overriding the value set by setTabWidth.
        if (getSwipeTabView().getTabView(0) != null) {
            tabWidth = getSwipeTabView().getTabView(0).getWidth();
        }
        // Tabs whose right edge lies within the left two thirds scroll to a negative offset, which
        // smoothScrollTo clamps to 0. Example with viewWidth 1080 and tabWidth 200: position 1
        // gives 720 - 400 >= 0, so it scrolls to -240, which is the start; position 5 gives 720 -
        // 1200 < 0, so it scrolls to 560.
        boolean isLeft = viewWidth * 2 / 3 - tabWidth * (position + 1) >= 0;
        int offset = getTabOffset(position);
        smoothScrollTo(isLeft ? -offset : offset, 0);
    }

    public SwipeKanTabView getSwipeTabView() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 147884314603031L);
            if (result.isSupported) return (SwipeKanTabView) result.result;
        }
        return swipeTabView;
    }

    @Override
    public void onMeasure(final int width, final int height) {
        super.onMeasure(width, height);

        // Later setTabWidth calls use this measured width; calls made before the first measure use
        // the screen width from the constructor.
        this.viewWidth = getMeasuredWidth();
    }

    public void setCurrentItem(int position) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(position, this, 147918674341911L).isSupported) return;
        selectTab(position, false);
    }

    public void setTabArray(ArrayList<String> tabArray) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(tabArray, this, 147888609570832L).isSupported) return;
        // Widths are set first, so the custom width is already in place when the tab view receives
        // the titles.
        setTabWidth(tabArray.size());
        swipeTabView.setTabArray(tabArray);
    }

    public void setTabWidth(int tabSize) {

        if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(tabSize, this, 147897199505426L).isSupported) return;
        tabCount = tabSize;
        // With more than four tabs, four fit within the width minus the padding, which leaves part
        // of the fifth visible. An empty list is treated as a single tab.
        tabWidth = tabSize > 4 ? (viewWidth - EDGE_PADDING) / 4 : viewWidth / Math.max(tabSize, 1);
        // The fade covers half a tab. Example with viewWidth 1080 and a 90 px padding: tabWidth is
        // (1080 - 90) / 4 = 247 and the fade width is 123. Four or fewer tabs leave the fade
        // settings unchanged.
        if (tabSize > 4){
            if (fadeOverLayout != null)
                fadeOverLayout.setFadeEnabled(true).setFadeWidth(tabWidth / 2).invalidateView();
        }
        getSwipeTabView().setCustomWidth(tabWidth);
    }
}
