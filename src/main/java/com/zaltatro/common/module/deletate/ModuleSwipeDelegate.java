/*
 * Wires a tab strip and a swipeable pager of child pages together for a host page, and passes
 * their events on to an optional listener. A tab click selects the page through the pager. The
 * pager's onPageSelected then moves the tab highlight and reports the selection, and scroll
 * progress drives the tab indicator. Selection reports and each child's first start are held back
 * until the host has been shown or made visible once, then replayed for the current position.
 * initViews must run before setTabData, setCurrentItem and release, since they use the views and
 * adapter it creates. The nested adapter attaches and detaches child fragments by tag, using one
 * transaction per pager update.
 */
package com.zaltatro.common.module.deletate;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.swipeTab.SwipeTabView;
import com.zaltatro.common.swipeTab.SwipeViewPage;

import java.util.ArrayList;
import java.util.List;

public class ModuleSwipeDelegate extends ModuleBaseDelegate implements ViewPager.OnPageChangeListener,
        SwipeViewPage.SwipeCallback, SwipeTabView.OnTabSelectedListener {
    private SwipeViewPage viewPage;
    private SwipeTabView tabView;
    private SwipeFragmentAdapter adapter;
    private OnTabSmoothScrollListener smoothScrollListener;

    private int startIndex = 1; // 开始节点的index
    private boolean smoothScroll = true; // 是否进行过渡动画
    /**
     * Set by onTabSelected and cleared at the end of onPageSelected, so a selection caused by a
     * tab click is not passed to smoothScrollListener.
     */
    private boolean tabClicked = false; // 是否从tab点击切换的
    /**
     * When true, prepare starts only the child at currentPosition; otherwise it starts every
     * child.
     */
    private boolean loadCurrentOnly = true; // 是否只加载当前的页面
    /**
     * When false, neither prepare nor onPageSelected calls onFragmentFirstStart on any child.
     */
    private boolean fragmentStartEnabled; // 是否触发fragment的首次启动
    /**
     * Used with the host's hasMenu in canRightSwipe to decide whether the last page may still
     * swipe right.
     */
    private boolean menuOverride = false; //是否重载menu
    private List<AbsFrameworkFragment> fragments;

    private OnSwipeTabSelectedListener swipeListener;

    public ModuleSwipeDelegate(ModuleDelegateFragment fragment, OnSwipeTabSelectedListener swipeListener) {
        super(fragment);
        this.swipeListener = swipeListener;
        this.fragmentStartEnabled = true;
    }

    /**
     * wasVisible comes from setUserVisibleHint and visibleOnce from setHiddenState; either one
     * makes onPageSelected treat the host as ready, and pageSelected records that a selection
     * arrived so the first showing can replay it.
     */
    private boolean wasVisible;
    private boolean visibleOnce;
    private boolean pageSelected;
    /**
     * Index of the selected page; it starts at 0, which initViews hands to the pager.
     */
    private int currentPosition;

    /**
     * Positions at or past the end, and a list not yet set by setTabData, are ignored.
     */
    private void startFragmentAt(int position) {
        if (fragments == null) return;
        if (position < fragments.size()) {
            AbsFrameworkFragment fragment = fragments.get(position);
            startFragment(fragment);
        }
    }

    /**
     * Guarded by the child's isFragmentFirstStartInvoked, so repeated calls from prepare and
     * onPageSelected skip a child that reports it has already started.
     */
    private void startFragment(AbsFrameworkFragment fragment) {
        if (fragment != null && !fragment.isFragmentFirstStartInvoked()) {
            fragment.onFragmentFirstStart();
        }
    }

    /**
     * Receives tab and pager events; onPageSelected here arrives only once the host is ready,
     * while the other callbacks are passed on as they come.
     */
    public interface OnSwipeTabSelectedListener {

        void onTabReselected(int position);

        void onTabClicked(int position);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float alpha, int delta);
    }

    /**
     * 监听某一标签是否由平滑滚动产生
     */
    public interface OnTabSmoothScrollListener {
        void onScrollTo(int index);
    }

    /**
     * The listener hears the click before the page changes, and tabClicked is set before
     * selectPage so a resulting onPageSelected skips smoothScrollListener.
     */
    @Override
    public void onTabSelected(int position) {
        if (swipeListener != null) {
            swipeListener.onTabClicked(position);
        }
        tabClicked = true;
        viewPage.selectPage(position, smoothScroll);
    }

    public void onTabReselected(int position) {
        if (swipeListener != null) {
            swipeListener.onTabReselected(position);
        }
    }

    /**
     * Only the first page, position 0, blocks a left swipe.
     */
    @Override
    public boolean canLeftSwipe() {
        return currentPosition > 0;
    }

    /**
     * With a host fragment, the last page may swipe right only when the host has no menu and
     * menuOverride is off; any other page may. Example: 3 pages, currentPosition 2, host with a
     * menu gives false. With neither host nor activity, false.
     */
    @Override
    public boolean canRightSwipe() {
        if (fragment != null){
            return (!fragment.hasMenu() && !menuOverride) || (currentPosition != adapter.getCount() - 1);
        }else if(activity != null){
            return (currentPosition != adapter.getCount() - 1);
        }
        return false;
    }

    /**
     * 页面切换时的回调
     *
     * @param position
     * @param animation
     */
    @Override
    public void onPageSelected(int position, boolean animation) {
        currentPosition = position;
        tabView.setCurrentItem(currentPosition);
        pageSelected = true;
        // ready stays false until the host was shown or made visible; until then the tab highlight
        // and pageSelected still update, but the listeners and the first start wait for the
        // replay.
        boolean ready = visibleOnce || wasVisible;
        if (swipeListener != null && ready) {
            swipeListener.onPageSelected(currentPosition);
        }
        if (!tabClicked && smoothScrollListener != null && ready) {
            smoothScrollListener.onScrollTo(position);
        }

        if (ready && fragmentStartEnabled) {
            startFragmentAt(currentPosition);
        }
        // Cleared here so the next pager-driven selection counts as a swipe again.
        tabClicked = false;
        tabView.setCurrentItem(position);
    }

    /**
     * Runs the first starts when enabled: just the current page with loadCurrentOnly, else every
     * child in list order.
     */
    @Override
    public void prepare() {
        super.prepare();
        if (fragmentStartEnabled) {
            if (loadCurrentOnly) {
                startFragmentAt(currentPosition);
            } else {
                if (fragments != null) {
                    for (AbsFrameworkFragment fragment : fragments) {
                        startFragment(fragment);
                    }
                }
            }
        }
    }

    /**
     * Only the first shown state counts; if a page was already selected, its selection is replayed
     * without animation so the listener call and first start happen now.
     */
    @Override
    public void setHiddenState(boolean shown) {
        super.setHiddenState(shown);
        if (!visibleOnce && shown) {
            visibleOnce = true;
            if (pageSelected) {
                onPageSelected(currentPosition, false);
            }
        }
    }

    /** The host page's first start starts its tab pages (see prepare). */
    public void onFragmentFirstStart() {
        prepare();
    }

    /**
     * The host page became visible to the user: the first time, the selection held back until then
     * is delivered, as setHiddenState does for a shown host.
     */
    public void setUserVisibleHint(boolean visible) {
        if (visible && !wasVisible) {
            wasVisible = true;
            if (pageSelected) {
                onPageSelected(currentPosition, false);
            }
        }
    }

    /** The host's view is gone: the tabs and pager are let go. */
    public void onDestroyView() {
        release();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public SwipeTabView getTabView() {
        return tabView;
    }

    /**
     * Both views must be found, or a RuntimeException stops setup; the host fragment must be
     * non-null here because its child fragment manager backs the adapter. The adapter is set
     * before the stored position is applied to the pager.
     */
    public void initViews() {
        tabView = (SwipeTabView) findView(R.id.tab_view);
        if (tabView == null)
            throw new RuntimeException("Your content must have a SwipeTabView whose id attribute is 'R.id.tab_view'");
        tabView.setOnTabSelectedListener(this);
        adapter = new SwipeFragmentAdapter(fragment.getChildFragmentManager());
        // 设置viewpage
        viewPage = (SwipeViewPage) findView(R.id.swipe_viewpage);
        if (viewPage == null)
            throw new RuntimeException(
                    "Your content must have a SwipeViewPage whose id attribute is 'R.id.swipe_viewpage'");
        viewPage.setAnimationCacheEnabled(true);
        viewPage.setOnPageChangeListener(this);
        viewPage.setSwipeCallback(this);
        viewPage.setAdapter(adapter);
        viewPage.setCurrentItem(currentPosition);
    }

    /**
     * fragments keeps the TabData list itself for first starts, while the adapter copies it. If
     * fragment and tag counts differ, the adapter keeps its old pages while the tab view and
     * fragments take the new data.
     */
    public void setTabData(TabData tabData) {
        fragments = tabData.getFragments();
        tabView.setTabArray(tabData.getTitles());
        adapter.setFragments(tabData.getFragments(), tabData.getTags());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (swipeListener != null) {
            swipeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Each scroll step tells the listener first, then moves the tab indicator to match.
     */
    @Override
    public void onPageScrolled(int position, float alpha, int delta) {
        if (swipeListener != null) {
            swipeListener.onPageScrolled(position, alpha, delta);
        }
        tabView.updateIndicatorByCoordinate(position, alpha, delta);
    }

    /**
     * Drops both listeners and the adapter's pages, then releases the pager; adapter and viewPage
     * are dereferenced, so initViews must have run.
     */
    public void release() {
        swipeListener = null;
        smoothScrollListener = null;
        adapter.clearFragments();
        viewPage.release();
    }

    /**
     * Unlike a tab click, this leaves tabClicked false, so the resulting onPageSelected may notify
     * smoothScrollListener.
     */
    public void setCurrentItem(int position, boolean smoothScroll) {
        currentPosition = position;
        tabView.setCurrentItem(position);
        viewPage.selectPage(position, smoothScroll);
    }

    /**
     * Holds copies of the pages and their tags; a tag is both the fragment manager tag and the key
     * instantiateItem looks up.
     */
    private static class SwipeFragmentAdapter extends BaseFragmentPagerAdapter {

        private ArrayList<AbsFrameworkFragment> fragments = new ArrayList<AbsFrameworkFragment>();
        private ArrayList<String> titles = new ArrayList<String>();

        public SwipeFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces both lists only when both are non-null and equal in length, then notifies the
         * pager; otherwise the call does nothing.
         */
        private void setFragments(ArrayList<AbsFrameworkFragment> fragments, ArrayList<String> titles) {
            if (fragments != null && titles != null && fragments.size() == titles.size()) {
                this.fragments.clear();
                this.fragments.addAll(fragments);
                this.titles.clear();
                this.titles.addAll(titles);
                notifyDataSetChanged();
            }
        }

        @Override
        public String getItemTag(int position) {
            return titles.get(position);
        }

        /**
         * Empties the pages but not the tags, so getCount becomes 0.
         */
        public void clearFragments() {
            fragments.clear();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Collects one pending transaction across an update until finishUpdate, and tracks the primary
     * fragment for menu and visibility hints.
     */
    public abstract static class BaseFragmentPagerAdapter extends PagerAdapter {

        private FragmentTransaction transaction = null;

        private Fragment currentFragment = null;

        private final FragmentManager fragmentManager;

        public BaseFragmentPagerAdapter(FragmentManager fm) {
            this.fragmentManager = fm;
        }

        public abstract Fragment getItem(int position);

        public abstract String getItemTag(int position);

        /**
         * Detaches rather than removes, so the fragment stays in the manager under its tag and
         * instantiateItem can reattach it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.detach((Fragment) object);
        }

        /**
         * Commits every attach, add and detach from this update at once, allowing state loss, then
         * runs them immediately instead of leaving them queued.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                transaction.commitAllowingStateLoss();
                transaction = null;
                fragmentManager.executePendingTransactions();
            }
        }

        /**
         * A fragment already in the manager under the position's tag is reattached; otherwise
         * getItem's fragment is added to the pager container under that tag. Any page other than
         * the primary one starts with its menu and user-visible hint off.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }

            final String tag = getItemTag(position);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                fragment = getItem(position);
                transaction.add(container.getId(), fragment, getItemTag(position));
            }
            if (fragment != currentFragment) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }

        /**
         * No pager state is saved or restored; pages are found again by tag.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * When the primary page changes, the old one loses its menu and visible hint and the new
         * one gains both; repeated calls for the same page do nothing.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            if (fragment != currentFragment) {
                if (currentFragment != null) {
                    currentFragment.setMenuVisibility(false);
                    currentFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                currentFragment = fragment;
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }
    }

    /**
     * addTab appends to all three lists or to none, dropping a tab whose fragment is null or whose
     * title or tag is empty, so the lists stay aligned index by index.
     */
    public static class TabData {

        private ArrayList<String> tags = new ArrayList<String>();
        private ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
        private ArrayList<AbsFrameworkFragment> fragments = new ArrayList<AbsFrameworkFragment>();

        public void addTab(AbsFrameworkFragment fragment, String title, String tag) {
            if (fragment != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(tag)) {
                fragments.add(fragment);
                titles.add(title);
                tags.add(tag);
            }
        }

        /**
         * The getters return the lists themselves, not copies.
         */
        public ArrayList<AbsFrameworkFragment> getFragments() {
            return fragments;
        }

        public ArrayList<CharSequence> getTitles() {
            return titles;
        }

        public ArrayList<String> getTags() {
            return tags;
        }
    }
}
