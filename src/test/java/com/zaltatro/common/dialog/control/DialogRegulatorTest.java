package com.zaltatro.common.dialog.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.zaltatro.android.app.boot.fast.BootMagicBoxImpl;
import com.zaltatro.android.app.boot.fast.IBootMagicBox;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** A page's dialogs show one at a time: queued ones wait for the boot and for the one on screen, then go by priority. */
@RunWith(RobolectricTestRunner.class)
public class DialogRegulatorTest {
    /**
     * The order of shows, and of blocked notices, across a test.
     */
    private final List<String> shown = new ArrayList<>();
    private ActivityController<Activity> page;

    /** A dialog as the app's queued dialogs are written: it queues its member and reports its stop. */
    class QueuedDialog implements DocileInterface {
        final String name;
        /**
         * Built on this dialog; the constructor queues it with its priority.
         */
        final DialogRegulator.DocileMember member = new DialogRegulator.DocileMember(this);
        boolean showing;

        QueuedDialog(String name, float priority) {
            this.name = name;
            member.setPriorityAndEnqueue(priority);
        }

        @Override public void show() { showing = true; shown.add(name); }
        /**
         * Reporting the stop is what lets the next queued dialog show.
         */
        @Override public void dismiss() { showing = false; member.notifyStop(); }
        /**
         * The regulator is kept per activity, and this is the test's page.
         */
        @Override public Context getDialogContext() { return page.get(); }
        @Override public boolean isShowing() { return showing; }
        @Override public void onBlocked() { shown.add(name + " blocked"); }
        @Override public DialogInfoBean getDialogInfoBean() { return null; }
    }

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616,
                new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // The show checks run on the io scheduler; here they run at once, the show itself on the main looper.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // A fresh manager watches this test's application; the boot starts over, as at the app's start.
        DialogRegulatorManager.getInstance().release();
        // The boot restarts as not complete, so nothing shows until notifyBootComplete.
        box().reset();
        page = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // Puts back the real io scheduler for other tests.
        RxJavaHooks.reset();
    }

    private static BootMagicBoxImpl box() {
        return (BootMagicBoxImpl) IBootMagicBox.getInstance();
    }

    private void settle() {
        // Runs the main looper 2 seconds ahead, so posted and delayed show steps run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void queuedDialogsWaitForTheBootAndTheDialogOnScreenThenGoByPriority() {
        // The queue only runs in the foreground process.
        assertTrue(AppState.isForeProcess());
        QueuedDialog first = new QueuedDialog("first", 50f);
        settle();
        // Until the boot completes, a queued dialog waits.
        assertEquals(List.of(), shown);
        box().notifyBootComplete();
        settle();
        assertEquals(List.of("first"), shown);

        QueuedDialog low = new QueuedDialog("low", 20f);
        QueuedDialog high = new QueuedDialog("high", 99.5f);
        settle();
        assertEquals(List.of("first"), shown);
        // The count of 3 includes the dialog on screen and the two waiting.
        assertEquals(3, DialogRegulator.getInstanceFor(page.get()).getQueueSize(0));

        first.dismiss();
        settle();
        high.dismiss();
        settle();
        // 99.5 goes before 20, though it was queued later.
        assertEquals(List.of("first", "high", "low"), shown);
        low.dismiss();
        // The queue empties at the dismiss itself, with no settle.
        assertEquals(0, DialogRegulator.getInstanceFor(page.get()).getQueueSize(0));
    }

    @Test
    public void aDialogBelowPriorityTenShowsOnlyWhenNothingIsQueued() {
        box().notifyBootComplete();
        QueuedDialog queued = new QueuedDialog("queued", 50f);
        settle();
        // A dialog below priority 10 that arrives while another is queued is dropped, not kept: it
        // never shows later.
        new QueuedDialog("passing", 1f);
        settle();
        assertEquals(List.of("queued"), shown);

        queued.dismiss();
        settle();
        new QueuedDialog("passing again", 1f);
        settle();
        assertEquals(List.of("queued", "passing again"), shown);
    }

    @Test
    public void closingThePageDropsItsQueue() {
        box().notifyBootComplete();
        QueuedDialog onScreen = new QueuedDialog("on screen", 50f);
        settle();
        new QueuedDialog("waiting", 50f);
        settle();
        DialogRegulator regulator = DialogRegulator.getInstanceFor(page.get());
        assertEquals(2, regulator.getQueueSize(0));

        // Destroying the page empties its queue, so dismissing the dialog on screen shows nothing
        // more.
        page.pause().stop().destroy();
        assertEquals(0, regulator.getQueueSize(0));
        onScreen.dismiss();
        settle();
        assertEquals(List.of("on screen"), shown);
    }
}
