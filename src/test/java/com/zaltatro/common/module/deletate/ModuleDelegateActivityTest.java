/*
 * Covers three behaviours of ModuleDelegateActivity's page stack: the arguments a page hands to a
 * child it opens, which page is on top after a finish, and Rx work bound to a lifecycle event.
 * Each test starts pages with startFragment and idles the main looper, so queued fragment
 * transactions run before getTopPage is read. The page classes are empty subclasses that differ
 * only by class; BoundPage turns on the Rx lifecycle delegate, which the lifecycle test uses
 * through bindUntilEvent.
 */
package com.zaltatro.common.module.deletate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.AppState;
import app.lifecycle.FragmentLifecycleEvent;
import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import process.ProcessDescriptor;

import rx.subjects.PublishSubject;

/**
 * A module activity hosts its pages; a page that opens another hands on its identifier path, and
 * a page that finishes leaves its activity open while a page stays below it; work a page binds
 * to its lifecycle ends at the chosen stage.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleDelegateActivityTest {

    public static class Page extends ModuleDelegateFragment {
    }

    public static class ChildPage extends ModuleDelegateFragment {
    }

    public static class BoundPage extends ModuleDelegateFragment {
        public BoundPage() {
            // Turned on in the constructor, before the page goes through any lifecycle step.
            enableRxLifeDelegate();
        }
    }

    @Before
    public void setUp() {
        // the pages log through KGLog, whose storage paths need the app's context
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
    }

    @Test
    public void pageOpensAChildThatCarriesItsPathAndTheChildLeavesAlone() {
        ModuleDelegateActivity activity = Robolectric.buildActivity(ModuleDelegateActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("key_identifier", "home");
        args.putString("key_custom_identifier", "banner");
        activity.startFragment(null, Page.class, args, false);
        ShadowLooper.idleMainLooper();
        Page page = (Page) activity.getTopPage();

        // The child gets no arguments of its own; its identifier is built from the parent's
        // arguments.
        page.startFragment(ChildPage.class, null);
        ShadowLooper.idleMainLooper();
        ChildPage child = (ChildPage) activity.getTopPage();
        // The path is the parent's key_identifier, then the page's own identifier, then the custom
        // identifier: "home/<id>/banner".
        assertEquals("home/" + page.getIdentifier() + "/banner", child.getArguments().getString("key_identifier"));
        // The custom identifier is taken out of the parent's arguments once it has been handed on.
        assertFalse(page.getArguments().containsKey("key_custom_identifier"));

        child.finish();
        ShadowLooper.idleMainLooper();
        assertEquals(page, activity.getTopPage());
        // The child's finish leaves the activity open because the page is still below it.
        assertFalse(activity.isFinishing());
        page.finish();
        // With no page left below, finishing the last page finishes the activity, which can be
        // checked without idling.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishingTheTopPageLeavesTheSameClassPageBelowIt() {
        ModuleDelegateActivity activity = Robolectric.buildActivity(ModuleDelegateActivity.class).setup().get();
        // Two Page instances go on a ChildPage, so the check is about the exact instance and not
        // just the class.
        activity.startFragment(null, ChildPage.class, new Bundle(), false);
        activity.startFragment(null, Page.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        Page below = (Page) activity.getTopPage();
        activity.startFragment(null, Page.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();

        activity.getTopPage().finish();
        ShadowLooper.idleMainLooper();
        // The same Page instance comes back, not a new one or the bottom ChildPage.
        assertEquals(below, activity.getTopPage());
    }

    @Test
    public void workBoundUntilPauseEndsWhenThePagePauses() {
        // The controller is kept so the test can pause the activity, and with it the page, later.
        ActivityController<ModuleDelegateActivity> controller = Robolectric.buildActivity(ModuleDelegateActivity.class).setup();
        controller.get().startFragment(null, BoundPage.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        BoundPage page = (BoundPage) controller.get().getTopPage();
        PublishSubject<String> work = PublishSubject.create();
        List<String> seen = new ArrayList<>();
        work.compose(page.<String>bindUntilEvent(FragmentLifecycleEvent.PAUSE)).subscribe(seen::add);

        work.onNext("before");
        // Pausing the activity pauses its page, which is the PAUSE event the work is bound to.
        controller.pause();
        work.onNext("after");
        assertEquals(Collections.singletonList("before"), seen);
        // Besides dropping "after", the binding unsubscribed, so the subject has no observers
        // left.
        assertFalse(work.hasObservers());
    }
}
