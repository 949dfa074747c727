/*
 * Drives a tab strip and a fragment pager. setTabsAndSelect feeds titles to the tab view and
 * fragments with their tags to SwipeTabAdapter, and selectPage keeps the strip, the listeners and
 * the adapter in step as pages change. It also runs a lazy first start, calling
 * onFragmentFirstStart from onPrepare, from selectPage once the host is user-visible, and from
 * dispatchPageSelected, skipping fragments whose isFragmentFirstStartInvoked is already true. The
 * nested FragmentPagerAdapterBase collects the attach, add and detach operations of one pager
 * update into a single transaction. It can also fill unopened positions with empty placeholder
 * Views that refreshItem later swaps for real fragments. Page listeners stay silent until
 * onVisibilityChanged reports the host visible, which then replays the selection.
 */
package com.zaltatro.android.common.delegate;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import app.zalvorix.EmptyChecks;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.sub.IGetItem;

import java.util.ArrayList;
import java.util.List;

public class SwipeTabDelegate extends SwipeDelegateBase {
    private SwipeDelegateBase.OnTabClickListener tabClickListener;
    private SwipeDelegateBase.OnTabSmoothScrollListener smoothScrollListener;

    /**
     * Records that selectPage has run at least once, so the first visibility change can replay the
     * selection.
     */
    private boolean pageSelected;
    /**
     * Goes true on the first visible hint and is not reset anywhere in this class. Until then,
     * selectPage holds back listener calls and the lazy first start.
     */
    private boolean userVisible;
    /**
     * skipTabUpdate and skipPostRefresh, when true, suppress the tab-strip refresh and the posted
     * dispatchPageSelected in selectPage. checkAdded, when true, makes first start wait for
     * isAdded and lets dispatchPageSelected trigger it.
     */
    private boolean skipTabUpdate;
    private boolean skipPostRefresh;
    private boolean checkAdded;
    /**
     * Master switch for the lazy first start: when false, none of onPrepare, selectPage or
     * dispatchPageSelected calls onFragmentFirstStart.
     */
    private boolean lazyFirstStart = true;

    public SwipeTabDelegate(DelegateFragment fragment, SwipeDelegateBase.OnSwipeTabSelectedListener mListener) {
        super(fragment, mListener);
    }

    public SwipeTabAdapter getAdapter() {
        return (SwipeTabAdapter) getPagerAdapter();
    }

    public void setTabs(TabItems tabs, int currentIndex) {
        setTabsAndSelect(tabs, currentIndex, false);
    }

    /**
     * v20 only switches the tab view style before the titles are set. The tab view gets the titles
     * and the adapter gets the tags, so the lists must stay index-aligned, which TabItems.addTab
     * maintains.
     */
    public void setTabsAndSelect(TabItems tabs, int currentIndex, boolean v20) {
        if (v20) {
            getTabView().setV20Type();
        }

        getTabView().setTabArray(tabs.getTitles());
        // Tags, not titles, become the adapter's fragment tags. The adapter ignores the call if
        // the lists differ in length, while the tab view above has already been updated.
        getAdapter().setFragmentsAndTitles(tabs.getFragments(), tabs.getTags(), currentIndex);
        getTabView().updateAllItemTab(currentIndex);
    }

    private List<AbsFrameworkFragment> getFragments() {
        SwipeTabAdapter adapter = getAdapter();
        return adapter != null ? adapter.getFragments() : null;
    }

    public void setAdapterPlaceholderEnabled(boolean enabled) {
        PagerAdapter adapter = getPagerAdapter();
        if (adapter instanceof SwipeTabAdapter) {
            ((SwipeTabAdapter) adapter).setPlaceholderEnabled(enabled);
        }
    }

    @Override
    protected PagerAdapter createAdapter() {
        if (fragment != null) {
            return new SwipeTabAdapter(getHostActivity(), fragment.getChildFragmentManager());
        } else if (activity != null) {
            return new SwipeTabAdapter(getHostActivity(), activity.getSupportFragmentManager());
        } else if (page != null) {
            return new SwipeTabAdapter(getHostActivity(), page.getPageFragmentManager());
        } else {
            return null;
        }
    }

    public void setOnTabClickListener(SwipeDelegateBase.OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
    /**
     * Marks a tap from a swipe: it is true between onTabSelected and the next selectPage, which
     * skips the smooth-scroll listener and then clears it.
     */
    private boolean tabClickedFlag = false;
    /**
     * Chooses what onPrepare first-starts: true starts only the current page, false starts every
     * fragment at once.
     */
    private boolean notifyOnShow = true;

    @Override
    public void onTabSelected(int position) {
        SwipeDelegateBase.OnTabClickListener tabClickListener = this.tabClickListener;
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
        super.onTabSelected(position);
        // Set only after the click listener and the base handling have run.
        tabClickedFlag = true;
    }

    @Override
    public void onPageSelectedAfterAnimation(int position) {
        super.onPageSelectedAfterAnimation(position);
        dispatchPageSelected(position);
    }

    @Override
    public void selectPage(final int position, boolean smoothScroll) {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(tag, "onPageSelected");
        }
        getTabView().setCurrentItem(position);
        pageSelected = true;
        SwipeDelegateBase.OnSwipeTabSelectedListener mTabSelectedListener = getTabSelectedListener();
        // Listener calls are held back while the host is not user-visible; onVisibilityChanged
        // replays selectPage once it becomes visible.
        if (mTabSelectedListener != null && userVisible) {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(tag, "mTabSelectedListener notif");
            }
            mTabSelectedListener.onPageSelected(position);
        }
        if (!tabClickedFlag) {
            SwipeDelegateBase.OnTabSmoothScrollListener smoothScrollListener = this.smoothScrollListener;
            if (smoothScrollListener != null && userVisible)
                smoothScrollListener.onTabSmoothScroll(position);
        }

        if (userVisible && lazyFirstStart) {
            // Uses the pager's current position rather than the argument, so the page actually
            // showing is the one first-started.
            notifyFragmentAt(getCurrentPosition());
        }

        tabClickedFlag = false;
        if (!skipTabUpdate) {
            getTabView().updateAllItemTab(position);
        }

        if (!skipPostRefresh) {
            // Posting defers the adapter refresh until after this callback returns, so
            // notifyDataSetChanged from refreshItem does not run in the middle of the selection.
            getViewPager().post(new Runnable() {
                @Override
                public void run() {
                    dispatchPageSelected(position);
                }
            });
        }
    }

    @Override
    public void onPrepare() {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(tag, "onViewShowFinish");
        }
        super.onPrepare();
        // With notifyOnShow true, only the visible page is first-started, and nothing happens
        // while getTabView() is null. With it false, every fragment is first-started together, for
        // example all three tabs at once.
        if (lazyFirstStart) {
            if (notifyOnShow) {
                if (getTabView() != null) {
                    notifyFragmentAt(getCurrentPosition());
                }
            } else {
                List<AbsFrameworkFragment> fragments = getFragments();
                if (fragments != null) {
                    for (AbsFrameworkFragment fragment : fragments) {
                        dispatchFragmentFirstStart(fragment);
                    }
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean userVisibleHint) {
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(tag, "setUserVisibleHint+" + userVisibleHint);
        }
        super.onVisibilityChanged(userVisibleHint);
        // Acts only on the first false-to-true change; later hints, including false ones, leave
        // userVisible true.
        if (!userVisible && userVisibleHint) {
            userVisible = true;
            if (pageSelected) {
                // Replays the selection so that listener calls and the first start held back while
                // hidden now run for the current page.
                selectPage(getCurrentPosition(), false);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        this.smoothScrollListener = null;
    }

    private void dispatchPageSelected(int position) {
        final PagerAdapter adapter = getPagerAdapter();
        if (adapter instanceof SwipeTabAdapter) {
            ((SwipeTabAdapter) adapter).refreshItem(position);
        }

        if (userVisible && lazyFirstStart && checkAdded) {
            notifyFragmentAt(position);
        }
    }

    private void notifyFragmentAt(int position) {
        // Both first-start helpers return without dispatching when isChildLifecycleEnabled() is
        // true.
        if (isChildLifecycleEnabled()) {
            return;
        }
        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix(tag, "notifyFragmentFirstStart");
        List<AbsFrameworkFragment> fragments = getFragments();
        if (EmptyChecks.isNotEmpty(fragments)) {
            // Out-of-range positions are ignored: position 4 with three fragments does nothing.
            if (position < fragments.size()) {
                AbsFrameworkFragment fragment = fragments.get(position);
                dispatchFragmentFirstStart(fragment);
            }
        }
    }

    private void dispatchFragmentFirstStart(AbsFrameworkFragment fragment) {
        if (isChildLifecycleEnabled()) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(tag, "notifyFragmentFirstStart2");
        }
        // Null fragments and those already reporting isFragmentFirstStartInvoked() are skipped.
        // With checkAdded false, isAdded is not consulted.
        if (fragment != null && !fragment.isFragmentFirstStartInvoked()) {
            if (!checkAdded || fragment.isAdded()) {
                if (KGLog.loggingActive)
                    KGLog.logDebugWithPrefix(tag, "notifyFragmentFirstStart3");
                fragment.onFragmentFirstStart();
            }

        }
    }

    /**
     * Builder for setTabsAndSelect holding three parallel lists, where index i in each describes
     * the same tab.
     */
    public static class TabItems {
        private ArrayList<String> tags = new ArrayList<>();
        private ArrayList<CharSequence> titles = new ArrayList<>();
        private ArrayList<AbsFrameworkFragment> fragments = new ArrayList<>();

        public TabItems() {
        }

        public void addTab(AbsFrameworkFragment fragment, CharSequence tabTitle, String tag) {
            // An entry is dropped as a whole when any part is missing, so the three lists keep
            // equal lengths; for example, addTab(f, "", "home") adds nothing.
            if (fragment == null) {
                return;
            }
            if (TextUtils.isEmpty(tabTitle)) {
                return;
            }
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            fragments.add(fragment);
            titles.add(tabTitle);
            tags.add(tag);
        }

        /**
         * Returns the live list; setFragmentsAndTitles copies its contents into the adapter's own
         * list.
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

    /**
     * Adapter over a fixed fragment list whose tags, stored in titles, identify each fragment in
     * the FragmentManager, so an existing instance is reattached instead of being added again.
     */
    public static class SwipeTabAdapter extends FragmentPagerAdapterBase implements IGetItem {
        private ArrayList<AbsFrameworkFragment> fragments = new ArrayList<>();
        private ArrayList<String> titles = new ArrayList<>();

        public SwipeTabAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        private void removeFragment(AbsFrameworkFragment fragment) {
            try {
                // commitNow applies the removal immediately. An exception is logged and clear
                // carries on with the next fragment.
                fragmentManager.beginTransaction().remove(fragment).commitNow();
            } catch (Exception e) {
                KGLog.logWarning("SwipeDelegate", e.getMessage());
            }
        }

        @Override
        protected String getFragmentTag(int position) {

            // Each position needs its own tag; a tag shared by two positions would make
            // instantiateItem find the same fragment for both.
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public KGFrameworkFragment getItem(int position) {
            return fragments.get(position);
        }

        public void clear() {
            for (AbsFrameworkFragment fragment : fragments) {
                removeFragment(fragment);
            }
            fragments.clear();
            titles.clear();
            // items also holds placeholders, so it is emptied with the two lists to keep all three
            // in step before the pager redraws.
            items.clear();
            notifyDataSetChanged();
        }

        public List<AbsFrameworkFragment> getFragments() {
            return fragments;
        }

        public void setFragmentsAndTitles(ArrayList<AbsFrameworkFragment> fragments, ArrayList<String> titles, int currentIndex) {
            // Null lists or a size mismatch leave the adapter unchanged; three fragments with two
            // tags, for example, are rejected.
            if (fragments == null || titles == null || fragments.size() != titles.size()) {
                return;
            }
            this.fragments.clear();
            this.fragments.addAll(fragments);
            this.titles.clear();
            this.titles.addAll(titles);
            // items must be emptied first, because populateItems only appends.
            items.clear();
            this.currentIndex = currentIndex;
            populateItems();
            notifyDataSetChanged();
        }
    }

    /**
     * Pager adapter whose items list holds, for each position, either a Fragment or a placeholder
     * View. Fragment operations from one pager update are gathered in curTransaction and committed
     * in finishUpdate.
     */
    public static abstract class FragmentPagerAdapterBase extends PagerAdapter {
        protected final FragmentManager fragmentManager;
        /**
         * Opened on demand by instantiateItem or destroyItem; committed and cleared by
         * finishUpdate.
         */
        private FragmentTransaction curTransaction = null;
        /**
         * The page object last passed to setPrimaryItem, the only one that keeps its menu and
         * visible hint switched on.
         */
        private Object curPrimary = null;

        /**
         * When true, destroyed fragments are removed from the FragmentManager instead of detached,
         * so a later instantiateItem cannot find them by tag.
         */
        private boolean removeOnDetach = false;

        /**
         * When true, populateItems creates a real fragment only for currentIndex and puts an empty
         * View at each other unregistered position.
         */
        private boolean placeholderEnabled = false;

        protected Context context;
        protected int currentIndex = 0;
        /**
         * Indexed like the pager's positions; getItemPosition, refreshItem and findFragment rely
         * on those indices.
         */
        protected ArrayList<Object> items = new ArrayList<>(3);

        public FragmentPagerAdapterBase(Context context, FragmentManager fm) {
            this.fragmentManager = fm;
            this.context = context;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = items.get(position);
            // A placeholder View is added only when it has no parent, since adding a view that
            // already has one throws.
            if (fragment instanceof View) {
                View view = (View) fragment;
                if (view.getParent() == null) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    container.addView(view, params);
                }
                return view;
            } else if (fragment instanceof Fragment) {
                if (curTransaction == null) {
                    curTransaction = fragmentManager.beginTransaction();
                }
                String fragmentTag = getFragmentTag(position);
                // A fragment found by tag, including one detached in destroyItem, is reattached.
                // Otherwise the adapter's getItem instance is added under the tag, not the object
                // stored in items.
                Fragment f = fragmentManager.findFragmentByTag(fragmentTag);
                if (f != null) {
                    curTransaction.attach(f);
                } else {
                    f = getItem(position);
                    curTransaction.add(container.getId(), f, getFragmentTag(position));
                }
                // Every page except the current primary starts with its menu and visible hint off;
                // setPrimaryItem turns them on for the page being shown.
                if (f != curPrimary) {
                    f.setMenuVisibility(false);
                    f.setUserVisibleHint(false);
                }
                return f;
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object item) {
            if (item instanceof View) {
                container.removeView((View) item);
            } else if (item instanceof Fragment) {
                if (curTransaction == null) {
                    curTransaction = fragmentManager.beginTransaction();
                }
                if (removeOnDetach) {
                    curTransaction.remove((Fragment) item);
                } else {
                    curTransaction.detach((Fragment) item);
                }
            }
        }

        /**
         * 刷新指定位置的内容
         */
        public void refreshItem(int position) {
            // 已存在不替换
            Fragment f = findFragment(position);
            if (f != null) {
                return;
            }

            // 重新创建
            KGFrameworkFragment newItem = getItem(position);

            // Storing a new object makes getItemPosition return POSITION_NONE for the old
            // placeholder, so the pager destroys that page and instantiates the fragment. For
            // example, items [View, F1, View] at position 2 become [View, F1, F2]. The position
            // must be valid, because getItem runs first.
            items.remove(position);
            items.add(position, newItem);
            notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Object fragment = object;
            // Repeat calls with the same object are ignored. On a change, the old page loses its
            // menu and visible hint before the new one gains them, and currentIndex follows the
            // pager.
            if (fragment != curPrimary) {
                hideFragment(curPrimary);
                showFragment(fragment);
                currentIndex = position;
                curPrimary = fragment;
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (curTransaction != null) {
                // Committing while allowing state loss keeps a page change after the host has
                // saved its state from throwing. Executing pending transactions straight after
                // makes the fragment views exist before isViewFromObject compares them.
                curTransaction.commitAllowingStateLoss();
                curTransaction = null;

                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (object instanceof Fragment) {
                // A fragment page matches the view it created; a placeholder View matches itself.
                return ((Fragment) object).getView() == view;
            } else {
                return object == view;
            }
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to read and pages are rebuilt
            // from items.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public abstract KGFrameworkFragment getItem(int position);

        protected abstract String getFragmentTag(int position);

        Fragment findFragment(int position) {
            // Returns null for out-of-range positions and for placeholder Views.
            if (items != null && (position >= 0 && position < items.size())) {
                Object item = items.get(position);
                if (item instanceof Fragment) {
                    return (Fragment) item;
                }
            }
            return null;
        }

        public Fragment getFragment(int position) {
            return findFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // An object still in items keeps its index, while a replaced placeholder is no longer
            // found and yields POSITION_NONE, so the pager rebuilds it.
            int index = items.indexOf(object);
            if (index == -1) {
                return POSITION_NONE;
            } else {
                return index;
            }
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            // Through refreshItem, this also turns a placeholder at that position into its
            // fragment.
            refreshItem(currentIndex);
        }


        void hideFragment(Object object) {
            if (object == null) {
                return;
            }

            if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
        }

        void showFragment(Object object) {
            if (object == null) {
                return;
            }
            if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
        }

        public void setPlaceholderEnabled(boolean placeholderEnabled) {
            this.placeholderEnabled = placeholderEnabled;
        }

        protected void populateItems() {
            for (int i = 0, count = getCount(); i < count; i++) {
                String name = getFragmentTag(i);
                // A fragment already registered under the tag, for example after the adapter is
                // rebuilt, is reused before any new one is created.
                Fragment item = fragmentManager.findFragmentByTag(name);
                if (item != null) {
                    this.items.add(item);
                } else {
                    if (placeholderEnabled) {
                        // Example: with three tabs, currentIndex 1 and none registered, items
                        // become [View, fragment 1, View].
                        if (currentIndex == i) {
                            this.items.add(getItem(i));
                        } else {
                            this.items.add(new View(context));
                        }
                    } else {
                        this.items.add(getItem(i));
                    }
                }
            }
        }
    }
}
