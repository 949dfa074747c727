/*
 * Runs a pager of inner pages for a host group: the host supplies the page classes, the view
 * pager, the activity and the child fragment manager, while this object supplies a default view
 * page, swipe limits and page callbacks. onViewCreated must run before anything that reads the
 * adapter; it builds the adapter, which fills the shared pages list with one PageState per index
 * and adds each page's view or fragment to the pager. Scroll callbacks turn the pager's scroll
 * position into per-page visibility fractions. Once the pager is idle, the selected page is marked
 * active and the others passive, and a selection reached before dispatchFirstStart is held until
 * that call.
 */
package com.zaltatro.common.base.innerpager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.base.innerpager.widget.InnerViewPager;
import com.zaltatro.common.utils.DebugLog;

import viewholder.ViewPageHolder;

import java.util.ArrayList;
import java.util.List;

public class InnerPageGroupImpl implements InnerPageGroup {
    private final String TAG = "InnerPageGroupImpl";
    /**
     * Group this object works for; page classes, the pager, the fragment manager, the initial page
     * class and each page are read from it.
     */
    private InnerPageGroup host;
    private InnerViewPager viewPager;
    private InnerPagerAdapter adapter;
    private Bundle savedState;
    /**
     * Index i holds the state of pager position i; the adapter's constructor appends to it.
     */
    private List<PageState> pages = new ArrayList<PageState>();
    /**
     * Selection that arrived before dispatchFirstStart; each early idle scroll replaces it, so
     * only the latest one runs.
     */
    private Runnable pendingAction;
    private boolean ready = false;
    
    InnerPageGroupImpl(InnerPageGroup host) {
        this.host = host;
    }
    
    @Override
    public InnerPage getPage(int position) {
        // Every position gets a plain view page built with the host's activity.
        return new ViewInnerPage(host.getActivity());
    }
    
    @Override
    public Class[] getPageClasses() {
        // These lookups have no default here and throw, so the host must provide them.
        throw unsupportedError();
    }

    @Override
    public InnerViewPager getViewPager() {
        throw unsupportedError();
    }
    
    @Override
    public Activity getActivity() {
        throw unsupportedError();
    }

    @Override
    public FragmentManager getChildFragmentManager() {
        throw unsupportedError();
    }

    @Override
    public boolean canLeftSwipe() {
        // With 3 pages, index 0 cannot swipe left and index 2 cannot swipe right; before any
        // primary item the index is -1, so left is refused and right allowed.
        return adapter.getPrimaryIndex() > 0;
    }

    @Override
    public boolean canRightSwipe() {
        return adapter.getPrimaryIndex() < (adapter.getCount() - 1);
    }
    
    /**
     * Marks the group started and runs any selection deferred by the scroll listener, exactly
     * once.
     */
    @Override
    public final void dispatchFirstStart() {
        ready = true;
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * State 1 sends 1 to the primary page and 2 to all others, state 2 sends 2 to every page, and
     * any other value is passed unchanged to each page.
     */
    @Override
    public final void dispatchState(int state) {
        int count = pages.size();
        int position = adapter.getPrimaryIndex();
        // No primary item yet means the adapter has not placed a page, so nothing is sent.
        if (position < 0) return;
        int innerState = state;
        for (int i = 0; i < count; i++) {
            if (state == 1) {
                if (Math.abs(position - i) == 0) {
                    innerState = 1;
                } else {
                    innerState = 2;
                }
            } else if (state == 2) {
                innerState = 2;
            }
            applyState(pages.get(i), innerState);
        }
    }
    
    /**
     * Replays the selection for the current page; calls that find no change are skipped by the
     * helpers, so a resume with nothing changed fires no page callbacks.
     */
    @Override
    public void dispatchResume() {
        int position = adapter.getPrimaryIndex();
        if (position < 0) return;
        dispatchPageSelected(position);
    }
    
    /**
     * Example with 5 pages and position 2: page 2 gets offset 1 and becomes active, pages 1 and 3
     * go passive with direct 1, and pages 0 and 4 go passive with direct 2.
     */
    private void dispatchPageSelected(int position) {
        DebugLog.logWarning(TAG, "dispatchPageSelected => position = " + position);
        for (int i = 0, count = pages.size(); i < count; i++) {
            PageState state = pages.get(i);
            /**
             * 确定skip的目标页置最大，再处理visibility、lifecycle
             */
            setPageOffset(state, (position == i) ? 1 : 0);
            if (position == i) {
                markSelected(state);
            } else {
                // 1: adjacent page, 2: farther page
                int direct = (Math.abs(position - i) == 1) ? 1 : 2;
                applyState(state, direct);
            }
        }
    }
    
    /**
     * The position must be within the pages list.
     */
    public final InnerPage getPage2(int position) {
        return null != pages ? pages.get(position).page : null;
    }
    
    public int getPageCount() {
        return host.getPageClasses().length;
    }

    @Override
    public Class getPageClass() {
        return null;
    }

    /**
     * Returns null while no primary item exists (index -1).
     */
    public final InnerPage getCurrentPage() {
        int position = getCurrentIndex();
        return position >= 0 ? getPage2(position) : null;
    }

    public final int getCurrentIndex() {
        return adapter.getPrimaryIndex();
    }
    
    /**
     * Key events go only to the current page and report unhandled when there is none.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KeyEvent.Callback pager = getCurrentPage();
        return (null != pager && pager.onKeyDown(keyCode, event));
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        KeyEvent.Callback pager = getCurrentPage();
        return (null != pager && pager.onKeyLongPress(keyCode, event));
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        KeyEvent.Callback pager = getCurrentPage();
        return (null != pager && pager.onKeyMultiple(keyCode, repeatCount, event));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        KeyEvent.Callback pager = getCurrentPage();
        return (null != pager && pager.onKeyUp(keyCode, event));
    }

    /**
     * Order matters: the pager comes from the host, then the offscreen limit, the listener and the
     * adapter are set before the initial item is chosen.
     */
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        viewPager = host.getViewPager();
        if (viewPager == null) {
            throw new IllegalArgumentException("Method findViewPager() must return a not null value.");
        }
        // A limit of count minus one keeps every page instantiated, for example 3 with 4 pages, so
        // the offset and state callbacks always reach live pages.
        viewPager.setOffscreenPageLimit(getPageCount() - 1);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        adapter = new InnerPagerAdapter(host.getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setInnerPageGroup(host);
        int position = findInitialPosition();
        viewPager.setCurrentItem(position);
    }

    /**
     * Doubles as the fragment tag, so a host class named Foo gives the tag "Foo:2" at position 2;
     * it must stay stable for fragments to be found again.
     */
    @Override
    public String getPageTitle(int position) {
        return host.getClass().getSimpleName() + ":" + position;
    }
    
    /**
     * With width 1000 and scrollX 300, page 0 (offset -300) gets 0.7, page 1 (offset 700) gets
     * 0.3, and page 2 (offset 1700) is a full width away and gets 0.
     */
    private void updateOffsets() {
        int trough = viewPager.getWidth();
        for (int i = 0, count = pages.size(); i < count; i++) {
            PageState state = pages.get(i);
            // Offset in pixels of page i from the visible window, measured against the absolute
            // scroll position. With width 1000 and scrollX 300, page 1 sits at 700.
            int offset = i * trough - viewPager.getScrollX();
            if (offset < trough && offset > -trough) {
                setPageOffset(state, (float) (trough - Math.abs(offset)) / trough);
            } else {
                setPageOffset(state, 0);
            }
        }
    }
    
    /**
     * Callbacks fire only when the fraction changes, and they receive both the new and the
     * previous value.
     */
    private void setPageOffset(PageState state, float offset) {
        float last = state.offset;
        state.offset = offset;
        if (last != offset) {
            state.page.setDegree(offset, last);
            applyScroll(state, offset);
        }
    }
    
    /**
     * Only a change into state 1 notifies the page. The visible flag starts true and is cleared
     * after the first activation, so later callbacks see it false.
     */
    private void markSelected(PageState state) {
        int last = state.state;
        if (last != 1) {
            state.state = 1;
            state.page.dispatchActive(state.visible, last);
            if (state.visible) state.visible = false;
        }
    }
    
    /**
     * Any fraction strictly between 0 and 1 moves the page into the scrolling state; whole values
     * leave the state as it is.
     */
    private void applyScroll(PageState state, float offset) {
        if ((state.state != 2)
                && offset != 0 && offset != 1) {
            state.state = 2;
        }
        state.page.dispatchMutative(!state.visible, offset);
    }
    
    /**
     * Pages still in state 0 are never notified. A page already skipped with the same direction is
     * left alone, so a repeated selection does not notify it twice. Example: a selected page moved
     * to direct 2 becomes state 3, extra 2, and is told its old state 1 and old extra.
     */
    private void applyState(PageState state, int direct) {
        int last = state.state;
        if ((last != 0)
                && ((last != 3) 
                        || state.extra != direct)) {
            int extra = state.extra;
            state.state = 3;
            state.extra = direct;
            state.page.dispatchPassive(!state.visible, last, direct, extra);
        }
    }
    
    /**
     * Matches classes by identity and returns the first hit; with no target or no match the pager
     * opens at 0.
     */
    private int findInitialPosition() {
        Class target = host.getPageClass();
        if (null != target) {
            Class[] classes = host.getPageClasses();
            for (int i = 0; i < classes.length; i++) {
                if (classes[i] == target) {
                    return i;
                }
            }
        }
        return 0;
    }
    
    private UnsupportedOperationException unsupportedError() {
        return new UnsupportedOperationException("No default implement on InnerPageGroupImpl");
    }
    
    /**
     * Adapter whose items are the PageState objects themselves; view work and fragment work are
     * each batched and committed in finishUpdate.
     */
    private class InnerPagerAdapter extends PagerAdapter {
        private final FragmentManager fragmentManager;
        private FragmentTransaction transaction = null;
        private ViewPageHolder pageHolder = null;
        private PageState primaryPage = null;
        private int primaryIndex = -1;
        private int lastPrimaryIndex = -1;
        
        InnerPagerAdapter(FragmentManager fm) {
            fragmentManager = fm;
            createPages();
        }
        
        /**
         * Asks the host for one page per index and wraps each in a new PageState.
         */
        private void createPages() {
            int count = getPageCount();
            for (int i = 0; i < count; i++) {
                InnerPage pager = host.getPage(i);
                PageState state = new PageState();
                state.page = pager;
                pages.add(state);
            }
        }
        
        /**
         * Only fragment pages (type 1) have menu and user-visible flags to toggle; null states are
         * ignored.
         */
        private void setPageVisible(PageState state, boolean visible) {
            if (null != state && null != state.page) {
                if (state.page.getType() == 1) {
                    AbsInnerFragment fragment = (AbsInnerFragment)state.page;
                    fragment.setMenuVisibility(visible);
                    fragment.setUserVisibleHint(visible);
                } else if (state.page.getType() == 0) {
                    
                }
            }
        }
        
        public int getLastPrimaryIndex() {
            return lastPrimaryIndex;
        }
        
        public int getPrimaryIndex() {
            return primaryIndex;
        }
        
        /**
         * View pages (type 0) go through one shared holder, and fragment pages through one shared
         * transaction, both created on first need.
         */
        @SuppressWarnings("deprecation")
        @Override
        public PageState instantiateItem(ViewGroup container, int position) {
            PageState state = pages.get(position);
            InnerPage page = state.page;
            if (page.getType() == 0) {
                if (null == pageHolder) {
                    pageHolder = new ViewPageHolder(container);
                }
                pageHolder.attach((ViewInnerPage) page);
            } else if (page.getType() == 1) {
                if (null == transaction) {
                    transaction = fragmentManager.beginTransaction();
                }
                String tag = host.getPageTitle(position);
                // A fragment already registered under this tag is reattached and replaces the page
                // object in the state, so the state points at the live fragment.
                AbsInnerFragment f = (AbsInnerFragment) fragmentManager.findFragmentByTag(tag);
                if (null != f) {
                    state.page = f;
                    transaction.attach(f);
                } else {
                    f = (AbsInnerFragment) page;
                    transaction.add(container.getId(), f, tag);
                }
                // Fragments other than the primary one start hidden so that only one shows its
                // menu.
                if (state != primaryPage) {
                    f.setMenuVisibility(false);
                    f.setUserVisibleHint(false);
                }
            }
            return state;
        }
        
        /**
         * Only view pages are removed from the container; fragment pages are not touched here.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            PageState state = (PageState) obj;
            if (state.page.getType() == 0) {
                container.removeView(state.page.getView());
            }
            DebugLog.logWarning(TAG, "destroyItem(), position = " + position
                    + ", pager = " + state.page);
        }
        
        /**
         * Commits the batched view attaches first, then commits the fragment transaction and
         * executes it at once, so fragments exist before the pager continues.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void finishUpdate(ViewGroup container) {
            if (null != pageHolder) {
                pageHolder.commit();
                pageHolder = null;
            }
            if (null != transaction) {
                transaction.commitAllowingStateLoss();
                transaction = null;
                fragmentManager.executePendingTransactions();
            }
        }
        
        
        @Override
        public int getCount() {
            return getPageCount();
        }

        /**
         * Page states found in the list keep their index; unknown objects report POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object obj) {
            int position  = pages.indexOf((PageState) obj);
            return (position >= 0) ? position : POSITION_NONE;
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            PageState state = (PageState) object;
            return view == state.page.getView();
        }
        
        @Override
        public void restoreState(Parcelable state, ClassLoader classLoader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
        
        /**
         * On a change, the old primary is hidden before the new one is shown and recorded.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            PageState state = (PageState) object;
            // lastPrimaryIndex is set only on the first primary item, so it keeps the initial
            // page.
            boolean first = (primaryIndex < 0);
            if (state != primaryPage) {
                setPageVisible(primaryPage, false);
                setPageVisible(state, true);
                primaryPage = state;
                primaryIndex = position;
                DebugLog.logInfoWithTag(TAG, "setPrimaryItem:" + position
                        + ", pager = " + state.page);
            }
            if (first) lastPrimaryIndex = position;
        }
    }
    
    /**
     * Feeds pager movement into offsets and, once idle, into the page selection.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        
        @Override
        public void onPageScrolled(final int position, float positionOffset,
                int positionOffsetPixels) {
            DebugLog.logErrorWithTag(TAG, "onPageScrolled => position = " + position
                    + ", offset = " + positionOffset);
            // Ignores scrolling until the adapter has a primary item.
            if (adapter.getPrimaryIndex() < 0) return;
            updateOffsets();
            // 0: scroll state idle
            if (viewPager.getScrollState() == 0) {
                // Before dispatchFirstStart the selection is stored instead of sent.
                if (ready) {
                    dispatchPageSelected(position);
                } else {
                    pendingAction = new Runnable() {
                        @Override
                        public void run() {
                            dispatchPageSelected(position);
                        }
                    };
                }
            }
        }

        /**
         * A selection is handled as a scroll that ends exactly on that page.
         */
        @Override
        public void onPageSelected(int position) {
            onPageScrolled(position, 0, 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSettled(int targetPos, boolean visible) {
        }
    }
}
