/*
 * Connects a sliding tab strip to a swipeable pager. initViews looks up both widgets by id, builds
 * the adapter through createAdapter, and registers this object as the tab click, page change and
 * swipe callback. Scroll and selection events are then passed on to the optional tab-selected
 * listener, and after a page settles its adapter item is refreshed. canLeftSwipe and canRightSwipe
 * let the pager ask whether a swipe past the current page is allowed, based on the page index and
 * the hosting fragment or activity. initViews must run before getCurrentPage and getPageCount,
 * which read the pager and adapter it stores.
 */
package com.zaltatro.android.common.delegate;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.config.SkinColorKey;

import com.zaltatro.common.R;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.swipeTab.SwipeViewPage;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.fanxing.widget.smarttablayout.SmartTabLayout;
import skin.SkinManager;

import java.util.List;

public class SwipeSlidingDelegate extends CommonAbstractDelegate implements ViewPager.OnPageChangeListener, SwipeViewPage.SwipeCallback, SmartTabLayout.OnTabClickListener {
    private SmartTabLayout tabLayout;
    private SwipeViewPage viewPager;
    private PagerAdapter adapter;

    /**
     * When true, canRightSwipe returns true before any page or host check.
     */
    private boolean rightSwipeForced;

    private SwipeDelegateBase.OnSwipeTabSelectedListener listener;

    protected SwipeSlidingDelegate() {
        // The base is built with no fragment, so which host branch createAdapter and canRightSwipe
        // take depends on the fragment and activity fields as the base class sets them.
        super((DelegateFragment) null);
    }

    public void initViews() {
        tabLayout = (SmartTabLayout) findViewById2(R.id.smart_tab_layout);
        tabLayout.setOnTabClickListener(this);

        if (tabLayout == null) {
            throw new RuntimeException("Your content must have a SwipeTabView whose id attribute is 'R.id.smart_tab_layout'");
        }
        // The adapter is built before the pager lookup and installed on the pager further down.
        // createAdapter returns null when neither a fragment nor an activity host is set.
        adapter = createAdapter();
        viewPager = (SwipeViewPage) findViewById2(R.id.swipe_viewpage);
        if (viewPager == null) {
            throw new RuntimeException("Your content must have a SwipeViewPage whose id attribute is 'R.id.swipe_viewpage'");
        }
        tabLayout.l(R.layout.common_sliding_tabview_layout, R.id.tab_title);
        tabLayout.setSelectedIndicatorColors(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
        viewPager.setAnimationCacheEnabled(true);
        // Page change callbacks are registered with the tab layout, not directly on the pager.
        tabLayout.setOnPageChangeListener(this);
        viewPager.setSwipeCallback(this);
        viewPager.setAdapter(adapter);
        // Starts on the first page, where canLeftSwipe reports false because getCurrentPage() is
        // 0.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Reads the listener into a local once, so the null check and the call use the same
        // reference.
        SwipeDelegateBase.OnSwipeTabSelectedListener mTabSelectedListener = this.listener;
        if (mTabSelectedListener != null) {
            mTabSelectedListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        SwipeDelegateBase.OnSwipeTabSelectedListener tabSelectedListener = this.listener;
        if (tabSelectedListener != null) {
            tabSelectedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelectedAfterAnimation(int position) {
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("SwipeSlidingDelegate", "onPageSelectedAfterAnimation");
        }

        SwipeDelegateBase.OnSwipeTabSelectedListener tabSelectedListener = this.listener;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position);
            ((SlidingTabAdapter) getPagerAdapter()).refreshItem(position);
        }
    }

    /**
     * Reuses the fragment adapter and changes only how page titles are resolved.
     */
    private static class SlidingTabAdapter extends SwipeTabDelegate.SwipeTabAdapter {
        private List<CharSequence> pageTitles;

        public SlidingTabAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Stored titles win for in-range positions. A null list, or a position past its end
            // (for example position 3 with two titles), falls back to the inherited title.
            if (pageTitles != null && position < pageTitles.size()) {
                return pageTitles.get(position);
            }
            return super.getPageTitle(position);
        }
    }

    @Override
    public void onSwipeChanged(int page) {
    }

    @Override
    public void selectPage(int position, boolean smoothScroll) {
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("SwipeSlidingDelegate", "onPageSelected");
        }
        // Unlike SwipeViewDelegate.selectPage, this only notifies the listener and moves neither
        // the pager nor the tab strip.
        if (listener != null)
            listener.onPageSelected(position);
    }

    @Override
    public boolean canLeftSwipe() {
        // Before initViews has found the tab layout, left swipes are always allowed.
        if (tabLayout == null) {
            return true;
        }
        // Blocks swiping left from page 0: it returns false at page 0 and true at page 2.
        return getCurrentPage() > 0;
    }

    @Override
    public boolean canRightSwipe() {
        if (rightSwipeForced) {
            return true;
        }
        if (fragment != null) {
            // With a fragment host, only the last page of a fragment that has a menu blocks a
            // right swipe. For example, with 4 pages, current page 3 and hasMenu true the result
            // is false; any other page, or no menu, gives true.
            return !(fragment.hasMenu() && getCurrentPage() == getPageCount() - 1);
        }
        if (activity != null) {
            // With an activity host the last page blocks a right swipe whether or not there is a
            // menu.
            return getCurrentPage() != adapter.getCount() - 1;
        }
        // With no host at all, right swipes are refused.
        return false;
    }

    protected PagerAdapter createAdapter() {
        if (fragment != null) {
            return new SlidingTabAdapter(getHostActivity(), fragment.getChildFragmentManager());
        } else if (activity != null) {
            return new SlidingTabAdapter(getHostActivity(), activity.getSupportFragmentManager());
        } else {
            return null;
        }
    }

    public void onSkinAllChanged() {
        // Re-reads the indicator colour after a skin change; before initViews it does nothing.
        if (tabLayout != null)
            tabLayout.setSelectedIndicatorColors(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
    }

    public int getCurrentPage() {
        // Needs initViews to have run, since viewPager is null until then.
        return viewPager.getCurrentItem();
    }

    public int getPageCount() {
        return adapter.getCount();
    }

    protected PagerAdapter getPagerAdapter() {
        return adapter;
    }
}
