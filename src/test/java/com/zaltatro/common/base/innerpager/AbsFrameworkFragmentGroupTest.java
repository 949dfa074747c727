package com.zaltatro.common.base.innerpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.common.base.innerpager.widget.InnerViewPager;
import com.zaltatro.common.module.deletate.ModuleDelegateActivity;

import com.zaltatro.boot.process.ProcessIdentity;

import app.AppState;
import process.ProcessDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A page of tabs: its tabs are inner fragments in its pager; the shown tab is the active one, the
 * others are told they are put aside, and the page's own pause and resume reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsFrameworkFragmentGroupTest {

    /**
     * Records each active and passive call in order; passive entries carry their degree.
     */
    public static class Tab extends AbsInnerFragment {
        final List<String> calls = new ArrayList<>();
        boolean takesKeys;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onActive2(boolean isFirst, int type) {
            calls.add(isFirst ? "first" : "active");
        }

        @Override
        public void onPassive2(boolean activeOnce, int type, int degree, int callType) {
            calls.add("passive" + degree);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Whether this tab consumes the key is decided by the test.
            return takesKeys;
        }
    }

    private static InnerViewPager newPager(LayoutInflater inflater) {
        InnerViewPager pager = new InnerViewPager(inflater.getContext());
        // Each pager gets a fresh id, so the outer and nested pagers never share one.
        pager.setId(View.generateViewId());
        return pager;
    }

    /**
     * Answers the class of each tab, in position order.
     */
    private static Class[] classesOf(InnerPage[] pages) {
        Class[] classes = new Class[pages.length];
        for (int i = 0; i < pages.length; i++) {
            classes[i] = pages[i].getClass();
        }
        return classes;
    }

    /** A tab that holds tabs of its own. */
    public static class InnerTabs extends AbsInnerFragmentGroup {
        /**
         * The tabs are built with the group, so getPage hands out the very instances the test
         * inspects.
         */
        final Tab[] tabs = {new Tab(), new Tab()};
        final List<String> calls = new ArrayList<>();
        InnerViewPager pager;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return pager = newPager(inflater);
        }

        @Override
        public void onActive2(boolean isFirst, int type) {
            calls.add(isFirst ? "first" : "active");
        }

        @Override
        public void onPassive2(boolean activeOnce, int type, int degree, int callType) {
            calls.add("passive" + degree);
        }

        @Override
        public InnerPage getPage(int position) {
            return tabs[position];
        }

        @Override
        public Class[] getPageClasses() {
            return classesOf(tabs);
        }

        @Override
        public InnerViewPager getViewPager() {
            return pager;
        }
    }

    public static class Tabs extends AbsFrameworkFragmentGroup {
        /**
         * Built in a field initializer through makeTabs, so a subclass override picks the tabs. An
         * override must not use the subclass's own fields, which are not yet set at that point.
         */
        final AbsInnerFragment[] tabs = makeTabs();
        InnerViewPager pager;

        AbsInnerFragment[] makeTabs() {
            return new Tab[]{new Tab(), new Tab(), new Tab()};
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return pager = newPager(inflater);
        }

        @Override
        public InnerPage getPage(int position) {
            return tabs[position];
        }

        @Override
        public Class[] getPageClasses() {
            return classesOf(tabs);
        }

        @Override
        public InnerViewPager getViewPager() {
            return pager;
        }
    }

    public static class NestedTabs extends Tabs {
        @Override
        AbsInnerFragment[] makeTabs() {
            return new AbsInnerFragment[]{new InnerTabs(), new Tab()};
        }
    }

    /**
     * The cast holds only where tab i of the page is a Tab.
     */
    private static Tab tab(Tabs page, int i) {
        return (Tab) page.tabs[i];
    }

    @Before
    public void attachApp() {
        // as the process entry does when the app is attached
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
    }

    private ActivityController<ModuleDelegateActivity> controller;

    private Tabs open() {
        return open(Tabs.class);
    }

    private Tabs open(Class<? extends Tabs> page) {
        controller = Robolectric.buildActivity(ModuleDelegateActivity.class).setup();
        controller.get().startFragment(null, page, new Bundle(), false);
        // Idling the main looper lets the fragment start and the first active call run before the
        // top page is read.
        ShadowLooper.idleMainLooper();
        return (Tabs) controller.get().getTopPage();
    }

    private static void show(Tabs page, int tab) {
        // Switch without scrolling, then idle so the state calls land.
        page.pager.setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchingTabsMakesTheNewTabActiveAndPutsTheOldOneAside() {
        Tabs page = open();
        Tab first = tab(page, 0);
        Tab second = tab(page, 1);
        // A tab's parent group is the page that holds it.
        assertSame(page, first.getParentGroup());
        assertTrue(first.isAlive() && second.isAlive());
        // Only the shown tab is told "first"; the second hears nothing until it is shown.
        assertEquals(Arrays.asList("first"), first.calls);
        assertTrue(first.getUserVisibleHint());
        assertFalse(second.getUserVisibleHint());

        show(page, 1);
        // The old tab is put aside one position away.
        assertEquals(Arrays.asList("first", "passive1"), first.calls);
        // A tab shown for the first time gets "first".
        assertEquals(Arrays.asList("first"), second.calls);
        assertTrue(second.getUserVisibleHint());
        assertFalse(first.getUserVisibleHint());
    }

    @Test
    public void pausingThePagePutsEveryTabAsideAndResumingBringsBackTheShownOne() {
        Tabs page = open();
        show(page, 1);
        show(page, 0);
        tab(page, 0).calls.clear();
        tab(page, 1).calls.clear();

        // Pausing the page puts the shown tab aside at degree 1.
        controller.pause();
        assertEquals(Arrays.asList("passive1"), tab(page, 0).calls);
        controller.resume();
        // Resuming brings the shown tab back as "active", not "first".
        assertEquals(Arrays.asList("passive1", "active"), tab(page, 0).calls);
        // the tab beside the shown one is told again only when its distance changes
        assertEquals(Arrays.asList("passive2", "passive1"), tab(page, 1).calls);
    }

    @Test
    public void swipesStopAtTheEndsAndKeysGoToTheShownTab() {
        Tabs page = open();
        // At the first tab there is no left swipe; at the last, no right swipe.
        assertFalse(page.canLeftSwipe());
        assertTrue(page.canRightSwipe());
        show(page, 2);
        assertTrue(page.canLeftSwipe());
        assertFalse(page.canRightSwipe());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        tab(page, 0).takesKeys = true;
        // Keys go only to the shown tab: tab 0 would take the key, but tab 2 is shown.
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        tab(page, 2).takesKeys = true;
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void aTabThatHoldsTabsHandsItsStatesOnToThem() {
        Tabs page = open(NestedTabs.class);
        InnerTabs inner = (InnerTabs) page.tabs[0];
        Tab innerFirst = inner.tabs[0];
        // The nested tab's parent group is the outer page, not the tab that holds it.
        assertSame(page, innerFirst.getParentGroup());
        assertEquals(Arrays.asList("first"), inner.calls);
        assertEquals(Arrays.asList("first"), innerFirst.calls);

        show(page, 1);
        // The outer passive call is passed on to the inner shown tab with the same degree.
        assertEquals(Arrays.asList("first", "passive1"), inner.calls);
        assertEquals(Arrays.asList("first", "passive1"), innerFirst.calls);
        show(page, 0);
        assertEquals(Arrays.asList("first", "passive1", "active"), innerFirst.calls);
        // The inner second tab was never shown, so it was never called.
        assertTrue(inner.tabs[1].calls.isEmpty());
    }
}
