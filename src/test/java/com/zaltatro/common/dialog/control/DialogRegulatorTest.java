/*
 * Tests DialogRegulator's queues on one activity, using QueuedDialog doubles that write their
 * shows and blocks into the shared list shown. setUp initialises AppState and makes the io
 * scheduler run tasks at once. It then releases the manager and resets the boot box before it
 * builds the activity. settle runs the main-looper tasks that have been posted. The last test uses
 * two real threads, together with reflection on the private orderLock, to recreate a lock
 * interleaving between the main thread and the io thread.
 */
package com.zaltatro.common.dialog.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.AppState;
import process.ProcessDescriptor;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** A page's dialogs show one at a time: queued ones wait for the boot and for the one on screen, then go by priority. */
@RunWith(RobolectricTestRunner.class)
public class DialogRegulatorTest {
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time. Shows
     * are recorded by name, and blocks by name followed by " blocked".
     */
    private final List<String> shown = new ArrayList<>();
    private ActivityController<Activity> page;

    /** A dialog as the app's queued dialogs are written: it queues its member and reports its stop. */
    class QueuedDialog implements DocileInterface {
        final String name;
        /**
         * The member is a field initialiser, so it exists before the constructor body calls
         * setQueueType and setPriorityAndEnqueue on it.
         */
        final DialogRegulator.DocileMember member = new DialogRegulator.DocileMember(this);
        boolean showing;

        QueuedDialog(String name, float priority) {
            this(name, priority, 0);
        }

        QueuedDialog(String name, float priority, int queueType) {
            this.name = name;
            // The queue type is set before the enqueue, so the member joins the queue that
            // getQueueSize(type) reads later.
            member.setQueueType(queueType);
            // Because the dialog enqueues itself in the constructor, creating a QueuedDialog is
            // all it takes to queue one.
            member.setPriorityAndEnqueue(priority);
        }

        @Override public void show() { showing = true; shown.add(name); }
        /**
         * notifyStop is what lets the regulator move on to the next queued dialog.
         */
        @Override public void dismiss() { showing = false; member.notifyStop(); }
        /**
         * The context is the test's page, which ties each dialog to the regulator returned by
         * getInstanceFor(page.get()).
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
        box().reset();
        page = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static BootMagicBoxImpl box() {
        return (BootMagicBoxImpl) IBootMagicBox.getInstance();
    }

    private void settle() {
        // idleFor advances the paused main looper by two seconds, which also runs tasks posted
        // with a delay that a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void queuedDialogsWaitForTheBootAndTheDialogOnScreenThenGoByPriority() {
        assertTrue(AppState.isForeProcess());
        QueuedDialog first = new QueuedDialog("first", 50f);
        settle();
        // No dialog shows before notifyBootComplete, even though one is queued.
        assertEquals(List.of(), shown);
        box().notifyBootComplete();
        settle();
        assertEquals(List.of("first"), shown);

        QueuedDialog low = new QueuedDialog("low", 20f);
        QueuedDialog high = new QueuedDialog("high", 99.5f);
        settle();
        assertEquals(List.of("first"), shown);
        // The count of 3 includes the dialog on screen: first, low and high.
        assertEquals(3, DialogRegulator.getInstanceFor(page.get()).getQueueSize(0));

        first.dismiss();
        settle();
        high.dismiss();
        settle();
        // Low was queued before high, yet high (99.5) shows first and low (20) shows after it.
        assertEquals(List.of("first", "high", "low"), shown);
        low.dismiss();
        // The count drops at the dismiss itself, without a settle.
        assertEquals(0, DialogRegulator.getInstanceFor(page.get()).getQueueSize(0));
    }

    @Test
    public void aDialogBelowPriorityTenShowsOnlyWhenNothingIsQueued() {
        box().notifyBootComplete();
        QueuedDialog queued = new QueuedDialog("queued", 50f);
        settle();
        // With the queued dialog on screen, a priority-1 dialog neither shows nor waits; it is
        // still missing after queued closes.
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
        // The count of 2 covers the dialog on screen and the one waiting.
        assertEquals(2, regulator.getQueueSize(0));

        // Destroying the page empties its queue, so the waiting dialog never shows after the one
        // on screen is dismissed.
        page.pause().stop().destroy();
        assertEquals(0, regulator.getQueueSize(0));
        onScreen.dismiss();
        settle();
        assertEquals(List.of("on screen"), shown);
    }

    @Test
    public void aBlockDialogStoppedByItsChecksOnTheIoThreadDoesNotHangAnOrderDialogBeingQueued() throws Exception {
        box().notifyBootComplete();
        // A block dialog that may show only on the home page, with no home page open.
        QueuedDialog block = new QueuedDialog("block", 50f, 1) {
            @Override public DialogInfoBean getDialogInfoBean() { return new DialogInfoBean("D-1"); }
        };
        DialogRegulator regulator = DialogRegulator.getInstanceFor(page.get());
        // Queue type 1 is the block queue, and it now holds only this dialog.
        assertEquals(1, regulator.getQueueSize(1));

        // The main thread is inside the order queue's lock, queueing a dialog, when the io thread
        // turns the block dialog down and moves its queue on.
        Field orderLockField = DialogRegulator.class.getDeclaredField("orderLock");
        orderLockField.setAccessible(true);
        Object orderLock = orderLockField.get(regulator);
        CountDownLatch inOrderLock = new CountDownLatch(1);
        AtomicReference<Thread> io = new AtomicReference<>();
        // This thread plays the main thread. It holds orderLock, waits up to 5 s for the io thread
        // to block on a lock that this thread owns, and only then queues the order dialog.
        Thread main = new Thread(() -> {
            synchronized (orderLock) {
                inOrderLock.countDown();
                long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
                while (System.nanoTime() < end) {
                    // A lockOwnerId equal to this thread's id means the io thread is waiting for a
                    // lock held here.
                    ThreadInfo info = io.get() == null ? null : ManagementFactory.getThreadMXBean().getThreadInfo(io.get().getId());
                    if (info != null && info.getThreadState() == Thread.State.BLOCKED
                            && info.getLockOwnerId() == Thread.currentThread().getId()) {
                        break;
                    }
                    Thread.yield();
                }
                new QueuedDialog("order", 50f);
            }
        }, "main-enqueue");
        // Both threads are daemons, so a thread left stuck in a deadlock cannot keep the JVM
        // running.
        main.setDaemon(true);
        main.start();
        // The wait makes sure orderLock is held before the io thread starts its checks.
        inOrderLock.await(5, TimeUnit.SECONDS);
        // displayDialog runs the block dialog's checks directly on this thread, in the role the io
        // scheduler plays in the app.
        io.set(new Thread(block.member::displayDialog, "io-checks"));
        io.get().setDaemon(true);
        io.get().start();

        // Both joins are limited to 5 s, so a thread still alive afterwards means the two are
        // waiting on each other.
        main.join(5000);
        io.get().join(5000);
        assertFalse("the two threads wait on each other's queue lock", main.isAlive() || io.get().isAlive());
        settle();
        // The block dialog, once refused, has left queue 1.
        assertEquals(0, regulator.getQueueSize(1));
        // The two answers reach the main thread from two threads, in either order.
        shown.sort(null);
        assertEquals(List.of("block blocked", "order"), shown);
    }
}
