/*
 * Links a SwipeTabView strip to a SwipeViewPage pager for one host. bindViews makes this delegate
 * the listener of both views, builds the pager adapter through the subclass's createAdapter and
 * starts at page 0. After that, tab taps move the pager and pager scrolls move the tab indicator.
 * Both are forwarded to the optional OnSwipeTabSelectedListener. The swipe callbacks decide at
 * each edge whether the pager may be swiped further. initViews or bindViews must run before any
 * method that reads tabView, viewPager or pagerAdapter.
 */
package com.zaltatro.android.common.delegate;

import androidx.viewpager.widget.PagerAdapter;

import com.zaltatro.common.R;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.swipeTab.SwipeTabView;
import com.zaltatro.common.swipeTab.SwipeViewPage;
import com.zaltatro.page.sub.IGetItem;
import com.zaltatro.page.sub.ViewPagerLifecycleManager;

public abstract class SwipeDelegateBase extends AbstractDelegate implements ViewPager.OnPageChangeListener,
        SwipeViewPage.SwipeCallback, SwipeTabView.OnTabSelectedListener {

    /**
     * When true, the matching swipe check returns true without looking at the position.
     */
    private boolean leftLocked = false;
    private boolean rightLocked = false;

    /**
     * smoothScroll and animateOnSelect are OR-ed wherever a page change is requested, so either
     * one being true animates the change.
     */
    protected boolean smoothScroll = true;
    protected boolean animateOnSelect = false;
    private PagerAdapter pagerAdapter;
    private SwipeTabView tabView;
    private SwipeViewPage viewPager;
    private boolean childLifecycleEnabled = false;
    private OnSwipeTabSelectedListener tabSelectedListener;

    public SwipeDelegateBase(DelegateFragment fragment, OnSwipeTabSelectedListener tabSelectedListener) {
        super(fragment);
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * Passes straight to the pager, so it must follow initViews or bindViews.
     */
    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setAnimateOnSelect(boolean animate) {
        this.animateOnSelect = animate;
    }

    /** Whether a tab tap scrolls the pager smoothly to its page. */
    public void setSmoothScrollEnabled(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * Snaps the indicator to a tab with zero offset: for example, position 2 calls
     * updateIndicatorByCoordinate(2, 0, 0).
     */
    public void updateIndicator2(int position) {
        tabView.updateIndicatorByCoordinate(position, 0, 0);
    }

    @Override
    public void onTabSelected(int index) {
        // With smoothScroll false but animateOnSelect true, the move still animates.
        viewPager.setCurrentItem(index, smoothScroll || animateOnSelect);
    }

    /**
     * The listener's onTabSelected is reached through this pager callback, not through
     * onTabSelected above.
     */
    @Override
    public void onPageSelectedAfterAnimation(int position) {
        if (this.tabSelectedListener != null) {
            this.tabSelectedListener.onTabSelected(position);
        }
    }

    @Override
    public boolean canLeftSwipe() {
        // With no tab view, a left swipe is allowed. Otherwise it is allowed away from the first
        // page: position 0 gives false, position 1 gives true.
        return leftLocked ? true : (tabView == null || getCurrentPosition() > 0);
    }

    @Override
    public boolean canRightSwipe() {
        if (rightLocked) {
            return true;
        } else if (fragment != null) {
            // A fragment with no menu always allows a right swipe. With a menu, only the last page
            // blocks it: with 4 pages, position 3 gives false and position 2 gives true.
            return !fragment.hasMenu() || (getCurrentPosition() != (getPageCount() - 1));
        } else if (activity != null) {
            // An activity host uses the same last-page test, reading pagerAdapter directly; a page
            // host always allows the swipe, and with no host it is refused.
            return getCurrentPosition() != (pagerAdapter.getCount() - 1);
        } else if (page != null) {
        	return true;
        }

        return false;
    }


    /**
     * 继承类实现: 创建adapter
     */
    protected abstract PagerAdapter createAdapter();

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (this.tabSelectedListener != null) {
            this.tabSelectedListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (this.tabSelectedListener != null) {
            this.tabSelectedListener.onPageScrolled(position, offset, offsetPixels);
        }
        // The listener is told first, then the indicator follows the drag, so it tracks partial
        // offsets between tabs.
        tabView.updateIndicatorByCoordinate(position, offset, offsetPixels);
    }

    /**
     * The tab view, not the pager, is the source of the current position.
     */
    public int getCurrentPosition() {
        return tabView.getCurrentItem();
    }

    public int getPageCount() {
        return pagerAdapter.getCount();
    }

    protected OnSwipeTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    protected PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public SwipeTabView getTabView() {
        return tabView;
    }

    public SwipeViewPage getViewPager() {
        return viewPager;
    }

    public void initViews() {
        // Both views are looked up through the host; a missing one throws before anything is
        // bound.
        this.tabView = (SwipeTabView) findViewById2(R.id.tab_view);
        this.viewPager = (SwipeViewPage) findViewById2(R.id.swipe_viewpage);

        if (this.tabView == null) {
            throw new RuntimeException("Your content must have a SwipeTabView whose id attribute is 'R.id.tab_view'");
        }

        if (this.viewPager == null) {
            throw new RuntimeException(
                    "Your content must have a SwipeViewPage whose id attribute is 'R.id.swipe_viewpage'");
        }

        bindViews(this.tabView, this.viewPager);
    }

    public void bindViews(SwipeTabView tabView, SwipeViewPage viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;
        this.tabView.setOnTabSelectedListener(this);
        // createAdapter runs every time bindViews is called, so a rebind gets a fresh adapter.
        pagerAdapter = createAdapter();
        this.viewPager.setAnimationCacheEnabled(true);

        this.viewPager.setOnPageChangeListener(this);
        this.viewPager.setSwipeCallback(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(0);

        // Installed only when child lifecycle is enabled, the host is a fragment and the adapter
        // implements IGetItem. It starts at page 0, matching setCurrentItem(0) above.
        if (this.childLifecycleEnabled && this.fragment != null && this.pagerAdapter instanceof IGetItem) {
            this.fragment
                    .setChildFragmentLifecycleManager(new ViewPagerLifecycleManager(this.fragment, this.viewPager,
                            (IGetItem) this.pagerAdapter, 0));
        }
    }

    public boolean isChildLifecycleEnabled() {
        return childLifecycleEnabled;
    }

    public void release() {
        // The listener is dropped before the pager is released, so later scroll callbacks are not
        // forwarded; viewPager must already be bound.
        tabSelectedListener = null;
        viewPager.release();
    }

    /**
     * 对应 ViewPager的setCurrentItem(int item, boolean smoothScroll)
     *
     * @param position 目标page位置
     * @param smooth 是否平滑滚动
     */
    public void selectPage(int position, boolean smooth) {
        // The tab view is updated first, then the pager. A
        // SwipeTabDelegate.FragmentPagerAdapterBase adapter is also told the index, which keeps
        // all three on the same position.
        tabView.setCurrentItem(position);
        this.viewPager.setCurrentItem(position, smooth || animateOnSelect);
        final PagerAdapter pagerAdapter = getPagerAdapter();
        if (pagerAdapter != null && pagerAdapter instanceof SwipeTabDelegate.FragmentPagerAdapterBase) {
            ((SwipeTabDelegate.FragmentPagerAdapterBase) pagerAdapter).setCurrentIndex(position);
        }
    }

    /**
     * Receives the events this class forwards: the selected position after animation, scroll
     * progress and scroll-state changes.
     */
    public static interface OnSwipeTabSelectedListener {
        /**
         * @param position 启用的page位置
         */
        void onTabSelected(int position);

        void onPageScrolled(int arg0, float arg1, int arg2);

        void onPageScrollStateChanged(int arg0);

        void onPageSelected(int pos);
    }

    public static interface OnTabSmoothScrollListener {
        void onTabSmoothScroll(int tabIndex);
    }

    public static interface OnTabClickListener {
        void onTabClick(int tabIndex);
    }

}
