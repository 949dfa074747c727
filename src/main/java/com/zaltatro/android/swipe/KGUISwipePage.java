/*
 * Tab container that stacks a KGUIMagicIndicator tab strip over a SwipeViewPage inside a
 * ConstraintLayout and relays pager events between them. Both constructors build the children and
 * then register this object as the pager's swipe callback and page-change listener. Scroll and
 * state events go to an optional external swipeListener and then to the tab indicator, and
 * selections also reach the KGUISwipePageCooker created with this page. The cooker's host fragment
 * decides whether right swipes are allowed. updateSkin refreshes a list of weakly held skin views
 * and drops any that were collected.
 */
package com.zaltatro.android.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltatro.common.R;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.swipeTab.SwipeViewPage;
import com.zaltatro.common.utils.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 通用的分页（页卡）容器
 * 1、带有多个Tag的导航部分（使用 {@link KGUIMagicIndicator}作为核心控件）
 * 2、有多个页面的展示部分（使用 {@link SwipeViewPage}作为核心控件）
 */
public class KGUISwipePage extends ConstraintLayout
        implements SwipeViewPage.SwipeCallback,
        ViewPager.OnPageChangeListener,
        ISkinViewUpdate {

    /**
     * Created with this page; its fragment field is read directly by canRightSwipe.
     */
    protected KGUISwipePageCooker cooker = new KGUISwipePageCooker(this);
    protected SwipeViewPage viewPager = null;
    protected KGUIMagicIndicator tabIndicator = null;
    private ViewPager.OnPageChangeListener swipeListener = null;
    /**
     * Weak references let registered views be garbage collected; updateSkin removes entries whose
     * referent is gone.
     */
    private final List<WeakReference<ISkinViewUpdate>> skinViews = new ArrayList<>();

    public KGUISwipePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public KGUISwipePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void logDebug(String format, Object... args) {
        // The message is formatted with the default locale before DebugLog is called, so %f can
        // print a comma decimal separator, such as 0,500000.
        DebugLog.logDebugWithPrefix("KGUISwipePage", String.format(Locale.getDefault(), format, args));
    }

    protected void createChildViews(Context context) {
        tabIndicator = new KGUIMagicIndicator(context);
        // The pager's constraint refers to this id, so the id must be set before layout.
        tabIndicator.setId(R.id.kgui_swipe_tab_indicator);

        // The tab strip has a fixed pixel height from resources and is pinned to the parent's top,
        // left and right.
        final int height = getResources().getDimensionPixelSize(R.dimen.kg_common_swip_tab_height);
        final LayoutParams tabLP = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        tabLP.leftToLeft = 0;
        tabLP.rightToRight = 0;
        tabLP.topToTop = 0;

        tabIndicator.setOverScrollMode(OVER_SCROLL_NEVER);

        viewPager = new SwipeViewPage(context, null);
        viewPager.setId(R.id.kgui_swipe_viewpage);
        // A height of 0 with the top constrained below the tab strip and the bottom to the parent
        // makes the pager fill the remaining space.
        final LayoutParams viewpagerLP = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        viewpagerLP.verticalWeight = 1f;
        viewpagerLP.bottomToBottom = 0;
        viewpagerLP.leftToLeft = 0;
        viewpagerLP.rightToRight = 0;
        viewpagerLP.topToBottom = R.id.kgui_swipe_tab_indicator;

        addView(tabIndicator, tabLP);
        addView(viewPager, viewpagerLP);
    }

    @Override
    public boolean canLeftSwipe() {
        // Left swipes are allowed only past the first page, so item 0 returns false.
        return viewPager.getCurrentItem() > 0;
    }

    @Override
    public boolean canRightSwipe() {
        // Needs an adapter to be set, otherwise getCount throws NullPointerException. Example:
        // with 3 pages, current item 2 and a host fragment that has a menu, this returns false; at
        // item 1 it returns true.
        final int count = viewPager.getAdapter().getCount();
        // 仅在有宿主Fragment时可右滑；最后一页且宿主有菜单时不可右滑
        return cooker.fragment != null && (viewPager.getCurrentItem() != count - 1 || !cooker.fragment.hasMenu());
    }

    @Override
    public void onPageSelected(int position) {
        // This overload does not notify the tab indicator, but it always notifies the cooker.
        if (swipeListener != null) {
            swipeListener.onPageSelected(position);
        }

        cooker.notifyPageChanged(position);
    }

    @Override
    public void onPageSelected(int position, boolean smoothScroll) {
        if (swipeListener != null) {
            swipeListener.onPageSelected(position, smoothScroll);
        }
        if (tabIndicator != null) {
            tabIndicator.dispatchPageSelected(position);
        }
        // For smooth selections the cooker is not notified from this overload.
        if (!smoothScroll) {
            cooker.notifyPageChanged(position);
        }
    }

    protected void initLayout(Context context, AttributeSet attrs) {
        //内部包含TabBar的构造
        createChildViews(context);

        // Outside code receives page events through setSwipeListener, which this page forwards to
        // after handling them.
        viewPager.setSwipeCallback(this);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAnimationCacheEnabled(true);
    }

    @SuppressWarnings("unused")
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @SuppressWarnings("unused")
    public ViewPager.OnPageChangeListener getSwipeListener() {
        return swipeListener;
    }

    public SwipeViewPage getSwipeViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (swipeListener != null) {
            swipeListener.onPageScrollStateChanged(state);
        }
        if (tabIndicator != null) {
            tabIndicator.dispatchPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame, so the formatting cost above is paid while the pager moves.
        logDebug("position: %d, positionOffset: %f, positionOffsetPixels: %d", position, positionOffset, positionOffsetPixels);
        if (swipeListener != null) {
            swipeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (tabIndicator != null) {
            tabIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @SuppressWarnings("unused")
    public void setSwipeListener(ViewPager.OnPageChangeListener swipeListener) {
        // Only one external listener is kept; a new one replaces the old, and null stops
        // forwarding.
        this.swipeListener = swipeListener;
    }

    @SuppressWarnings("unused")
    public void setViewPagerID(int newId) {
        // Changing the pager id does not affect the tab strip constraint, which refers to the
        // indicator's id.
        viewPager.setId(newId);
    }

    public KGUIMagicIndicator getTabView() {
        return tabIndicator;
    }

    @Override
    public void updateSkin() {
        // Removing through the iterator prunes dead entries during the loop without a
        // ConcurrentModificationException.
        for (Iterator<WeakReference<ISkinViewUpdate>> it = skinViews.iterator(); it.hasNext();) {
            WeakReference<ISkinViewUpdate> viewUpdaterWeak = it.next();
            if (viewUpdaterWeak == null) {
                it.remove();
                continue;
            }

            final ISkinViewUpdate updator = viewUpdaterWeak.get();
            if (updator == null) {
                it.remove();
                continue;
            }

            updator.updateSkin();
        }
    }
}
