package com.zaltatro.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page lifecycle that pages build on, driven by the fragment's own callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AbsFrameworkFragmentTest {

    /**
     * Counts how often each lifecycle hook runs.
     */
    public static class Page extends AbsFrameworkFragment {
        int firstStarts;
        int restarts;
        int resumesAfterPause;

        @Override
        public void onFragmentFirstStart() {
            firstStarts++;
        }

        @Override
        public void onFragmentRestart() {
            restarts++;
        }

        @Override
        public void onFragmentResumeAfterPause() {
            resumesAfterPause++;
        }
    }

    /**
     * The annotation gives this page the id 42.
     */
    @com.zaltatro.common.base.page.PageInfoAnnotation(id = 42)
    public static class AnnotatedPage extends Page {
    }

    @Test
    public void firstStartRunsOnceAndLaterStartsAreRestarts() {
        Page page = new Page();
        page.onStart();
        page.onResume();
        page.onPause();
        page.onStop();
        // A second onStart after onStop is a restart, not a first start. Only the resume that
        // follows onPause counts as a resume after pause.
        page.onStart();
        page.onResume();

        assertEquals(1, page.firstStarts);
        assertEquals(1, page.restarts);
        assertEquals(1, page.resumesAfterPause);
        assertTrue(page.isFragmentFirstStartInvoked());
    }

    @Test
    public void pageThatStartsItselfIsNotStartedByTheLifecycle() {
        Page page = new Page();
        // This must be set before onStart. The lifecycle then skips the first start, and the
        // invoked flag stays false.
        page.setInvokeFragmentFirstStartBySelf();
        page.onStart();
        assertEquals(0, page.firstStarts);
        assertFalse(page.isFragmentFirstStartInvoked());
    }

    @Test
    public void pageMarkedToFinishOnResumeLeavesOnce() {
        Page page = new Page();
        page.onStart();
        // The flag is set after the start and takes effect on the next resume.
        page.setFinishOnFragmentResume(true);
        page.onResume();
        assertTrue(page.isLeaving());
        assertFalse(page.isAlive());
    }

    @Test
    public void pageKeyCarriesTheAnnotatedIdAndTheOpener() {
        Page page = new AnnotatedPage();
        Bundle args = new Bundle();
        args.putString(AbsFrameworkFragment.KEY_SOURCE_PATH, "home/list");
        args.putInt(AbsFrameworkFragment.KEY_FROM_PAGE_ID, 7);
        page.setArguments(args);

        assertEquals(42, page.getPageKey().getPageId());
        // The page stack is the opener's id as a string: 7 gives "7".
        assertEquals("7", page.getPageKey().getPageStack());
        assertEquals("home/list", page.getPageKey().getPagePath());
        // A page without the annotation still gets a positive id.
        assertTrue(new Page().getPageID() > 0);
    }
}
