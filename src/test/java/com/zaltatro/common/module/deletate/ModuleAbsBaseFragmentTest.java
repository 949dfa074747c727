/*
 * Checks that a module page's waiting dialog and work looper belong to the page. A
 * ModuleDelegateActivity gets two pages, so the top one can finish without ending the activity.
 * The progress dialog must be created once and reused, the work looper must be one background
 * looper returned again on each call, and finishing the page must dismiss the dialog and end the
 * looper's thread. setUp supplies the context and skin the dialog's loading view reads.
 */
package com.zaltatro.common.module.deletate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * A module page's waiting dialog and work thread live with its view: one dialog however often it
 * is asked for, and both gone when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleAbsBaseFragmentTest {

    /** The app context and skin that the start gives: the waiting dialog's loading view reads the skin. */
    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        SkinManager.getInstance().init();
    }

    /**
     * Two empty subclasses give the page under test another page to sit on.
     */
    public static class Page extends ModuleDelegateFragment {
    }

    public static class Below extends ModuleDelegateFragment {
    }

    @Test
    public void waitingDialogAndWorkThreadEndWithThePage() throws InterruptedException {
        ModuleDelegateActivity activity = Robolectric.buildActivity(ModuleDelegateActivity.class).setup().get();
        // Below goes in first, so finishing Page leaves a page in the activity.
        activity.startFragment(null, Below.class, new Bundle(), false);
        activity.startFragment(null, Page.class, new Bundle(), false);
        // Runs the queued transactions so getTopPage returns Page.
        ShadowLooper.idleMainLooper();
        Page page = (Page) activity.getTopPage();

        page.showProgressDialog();
        // The dialog field is read directly, as the test is in the same package.
        Dialog dialog = page.progressDialog;
        page.showProgressWithMessage("loading");
        // Showing again with a message reuses the same dialog instance.
        assertSame(dialog, page.progressDialog);
        assertTrue(dialog.isShowing());
        Looper work = page.getWorkLooper();
        // A second call returns the same looper rather than starting another thread.
        assertSame(work, page.getWorkLooper());
        assertNotSame(Looper.getMainLooper(), work);

        page.finish();
        // Lets the finish take effect before the dialog and thread are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Waits up to two seconds for the thread to end once its looper has quit.
        work.getThread().join(2000);
        assertFalse(work.getThread().isAlive());
    }
}
