/*
 * Turns ViewPager adapter events into fragment lifecycle requests for a host fragment's pages. The
 * constructor registers a PageChangeListener on the pager and starts currentPosition at the
 * default tab. Selecting a new page while the host is active sends one request that pauses the old
 * page, resumes the new one and first-starts it if needed; pages instantiated during an adapter
 * update are queued in pendingFragments and dispatched together in onFinishUpdate; destroyed pages
 * get a stop-and-finish request. Requests go to a FragmentLifecycleDispatcher via addPending and
 * run through runPending.
 */
package com.zaltatro.page.sub;

import android.view.ViewGroup;

import com.zaltatro.common.base.ViewPager;
import com.zaltatro.page.core.ISubFragmentLifecycleManager;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import page.lifecycle.FragmentRemoveRequest;

public class ViewPagerLifecycleManager implements ISubFragmentLifecycleManager {

    /**
     * Extended by the constructor with the host's simple class name, e.g.
     * ViewPagerLifecycleHelper#Foo for a host class Foo.
     */
    private String tag = "ViewPagerLifecycleHelper";
    private page.lifecycle.FragmentLifecycleDispatcher lifecycleDispatcher;
    protected ViewPager viewPager;
    /**
     * Adapter index of the selected page; -1 only until the constructor sets the default tab, then
     * updated at the end of onPageSelected.
     */
    private int currentPosition = -1;
    private KGFrameworkFragment host;
    private IGetItem adapter;
    /**
     * Pages instantiated since the last onFinishUpdate, filled by onInstantiateItem and emptied at
     * the end of onFinishUpdate.
     */
    private List<PageEntry> pendingFragments = new LinkedList<>();
    private AutoTrimStrategy autoTrimStrategy = null;
    private KGUISwipePageTrimController trimController = null;

    public ViewPagerLifecycleManager(KGFrameworkFragment host, ViewPager viewPager, IGetItem adapter, int defaultTab) {
        tag += "#" + host.getClass().getSimpleName();
        logDebug("init, default tab: %d", defaultTab);
        this.viewPager = viewPager;
        this.host = host;
        this.adapter = adapter;
        this.currentPosition = defaultTab;
        lifecycleDispatcher = new page.lifecycle.FragmentLifecycleDispatcher();
        viewPager.addOnInfoChangeListener(new PageChangeListener());
    }

    private void logDebug(String format, Object... args) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(format, args, this, 267537808749594L).isSupported) {
            return;
        }
        // Returns before String.format when debug logging is off; callers still evaluate their
        // arguments.
        if (! LogUtil.isDebugEnabled())
            return;
        LogUtil.debug(tag, String.format(Locale.getDefault(), format, args));
    }

    @Override
    public KGFrameworkFragment getFragment() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 267542103716891L);
            if (result.isSupported) {
                return (KGFrameworkFragment) result.result;
            }
        }
        int count = adapter.getCount();
        if (currentPosition < 0 || currentPosition >= count) {
            return null;
        }
        return adapter.getItem(currentPosition);
    }

    /**
     * Does nothing unless an AutoTrimStrategy is set; otherwise hands it trimController and the
     * given position.
     */
    public void trimFragments(int currentPosition) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(currentPosition, this, 267546398684188L).isSupported) {
            return;
        }
        if (autoTrimStrategy != null) {
            autoTrimStrategy.trim(trimController, currentPosition);
        }
    }

    public interface AutoTrimStrategy {
        void trim(KGUISwipePageTrimController trimController, int currentPosition);
    }

    /**
     * Pairs an instantiated fragment with its adapter position so onFinishUpdate can tell which
     * one is current.
     */
    private static class PageEntry {
        int position;
        KGFrameworkFragment fragment;

        public PageEntry(KGFrameworkFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }
    }

    private class PageChangeListener implements ViewPager.OnInfoChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scrolling has no behaviour of its own; only the proxy is told.
            if (SwordSwitches.switches3 != null) {
                SwordProxy.proxy3Arg(position, positionOffset, positionOffsetPixels, this, 267512038945308L);
            }
        }

        @Override
        public void onPageSelected(int position, boolean smoothScroll) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(position, smoothScroll, this, 267516333912605L).isSupported) {
                return;
            }
            int preSelectedPos = currentPosition;
            // Reselecting the current position sends no lifecycle calls.
            if (preSelectedPos == position) {
                return;
            }
            KGFrameworkFragment oldFragment = null;
            // The previous position may be out of range, e.g. -1 or past a shrunken adapter, and
            // then nothing is paused.
            if (preSelectedPos >= 0 && preSelectedPos < adapter.getCount()) {
                oldFragment = adapter.getItem(preSelectedPos);
            }
            KGFrameworkFragment fragment = adapter.getItem(position);
            logDebug("onPageSelected# previousPosition: %d, previousFragment: %s", preSelectedPos, oldFragment == null ? "null" : oldFragment.getClass().getSimpleName());
            logDebug("onPageSelected# currentPosition: %d, currentFragment: %s", position, fragment.getClass().getSimpleName());
            logDebug("onPageSelected# smoothScroll: %b", smoothScroll);
            // While the host is inactive, only currentPosition moves and no lifecycle call is
            // made.
            if (host.isActive()) {
                FragmentRemoveRequest request = new FragmentRemoveRequest();
                {
                    boolean bySelf = fragment.isInvokeFragmentFirstStartBySelf();
                    boolean invoked = fragment.isFragmentFirstStartInvoked();
                    // First start is requested only when the page neither starts itself nor has
                    // been first-started; moving from tab 0 to 1 the first time yields firstStart
                    // and resume = page 1, pause = page 0 if its activity is created.
                    if (!bySelf && !invoked) {
                        request.firstStart = fragment;
                    } else {
                        logDebug("onPageSelected# bySelf: %b, invoked: %b", bySelf, invoked);
                    }
                    request.resume = fragment;
                    if (oldFragment != null && oldFragment.isActivityCreated()) {
                        request.pause = oldFragment;
                    }
                }
                lifecycleDispatcher.addPending(request);
                lifecycleDispatcher.runPending();
            }
            // Set even when the host is inactive, so the next selection compares against this
            // page.
            currentPosition = position;
        }

        @Override
        public void onPageSelectedAfterAnimation(int position) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(position, this, 267520628879902L).isSupported) {
                return;
            }
            logDebug("onPageSelectedAfterAnimation# position: %d", position);
        }

        @Override
        public void onPageScrollStateChanged(int position) {
            logDebug("onPageScrollStateChanged# position: %d", position);
        }

        @Override
        public void onInstantiateItem(Object result, int position) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(result, position, this, 267524923847199L).isSupported) {
                return;
            }
            logDebug("onInstantiateItem# result: %s, position: %d", String.valueOf(result), position);
            // Only KGFrameworkFragment items are queued; their lifecycle calls wait for
            // onFinishUpdate.
            if (result instanceof KGFrameworkFragment) {
                KGFrameworkFragment afterInflateFragment = (KGFrameworkFragment) result;
                pendingFragments.add(new PageEntry(afterInflateFragment, position));
            }
        }

        @Override
        public void onFinishUpdate(ViewGroup container) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(container, this, 267533513782297L).isSupported) {
                return;
            }
            logDebug("onFinishUpdate# ");
            // Each queued page gets a first start if it has had none, and only the one at
            // currentPosition is also resumed; nothing is paused and host.isActive() is not
            // checked here.
            for (PageEntry pending : pendingFragments) {
                FragmentRemoveRequest request = new FragmentRemoveRequest();
                {
                    boolean bySelf = pending.fragment.isInvokeFragmentFirstStartBySelf();
                    boolean invoked = pending.fragment.isFragmentFirstStartInvoked();
                    if (!bySelf && !invoked) {
                        request.firstStart = pending.fragment;
                    }
                    if (pending.position == currentPosition) {
                        request.resume = pending.fragment;
                    }
                }
                lifecycleDispatcher.addPending(request);
            }
            // Trimming runs only when new pages arrived, and before the queued requests are
            // executed.
            if (pendingFragments.size() > 0) {
                trimFragments(currentPosition);
            }
            lifecycleDispatcher.runPending();
            // Cleared after dispatch so each instantiated page is handled once.
            pendingFragments.clear();
        }

        @Override
        public void onDestroyItem(ViewGroup container, int position, Object object) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(container, position, object, this, 267529218815000L).isSupported) {
                return;
            }
            logDebug("onDestroyItem object: %s, position: %d", String.valueOf(object), position);
            if (object instanceof KGFrameworkFragment) {
                KGFrameworkFragment fragment = (KGFrameworkFragment) object;
                // Stop and finish travel in one request and run at once.
                FragmentRemoveRequest request = new FragmentRemoveRequest();
                request.stop = fragment;
                request.finish = fragment;
                lifecycleDispatcher.addPending(request);
                lifecycleDispatcher.runPending();
            }
        }
    }
}
