/*
 * Drives a custom lifecycle for KGFrameworkFragment pages. Each dispatch method checks that the
 * fragment is ready, calls the fragment's own hook and, for most steps, its recursive variant,
 * then notifies every registered KGFragmentLifecycleCallback if it is a framework fragment. Work
 * can be queued from any thread with addPending as FragmentRemoveRequest objects. runPending
 * drains it on the main thread, cancelling restart/stop pairs and dispatching each request's slots
 * in a fixed order. The pending list is guarded by the instance lock, and every public method
 * first offers the call to SwordProxy, returning early when the proxy handles it.
 */
package page.lifecycle;

import android.os.Looper;

import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.delegate.KGFragmentLifecycleCallback;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentLifecycleDispatcher {
    /**
     * Iterators see a snapshot, so a callback added or removed during a dispatch does not change
     * who that dispatch notifies.
     */
    private CopyOnWriteArrayList<KGFragmentLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Created lazily by addPending and only touched under the instance lock. runPending empties it
     * for each batch.
     */
    private ArrayList<FragmentRemoveRequest> pending;
    /**
     * Reused across batches and replaced only when a batch is larger than it. Only runPending, on
     * the main thread, uses it.
     */
    private FragmentRemoveRequest[] pendingArray;

    /**
     * Skipped when SwordProxy handles the call; otherwise written only when LogUtil.isDebug() is
     * true.
     */
    private void logDebug(String msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(msg, this, 266807664298520L).isSupported) {
            return;
        }
        if (LogUtil.isDebug()) {
            LogUtil.debug("playerFramework", "ViewPagerFrameworkDelegate-->log," + msg);
        }
    }

    /**
     * Like every dispatcher except dispatchFragmentFirstStart, it ignores null fragments and
     * fragments whose activity is not created or whose first start has not been invoked.
     */
    public void dispatchFragmentFinish(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 266803369330719L).isSupported) {
            return;
        }
        if (fragment == null || !fragment.isActivityCreated() || !fragment.isFragmentFirstStartInvoked()) {
            return;
        }
        fragment.onFinishFragment();
        if (fragment.isFrameworkFragment()) {
            Iterator<KGFragmentLifecycleCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onFragmentViewCreated(fragment);
            }
        }
    }

    /**
     * Needs only isActivityCreated and does not check isFragmentFirstStartInvoked, unlike the
     * other dispatchers.
     */
    public void dispatchFragmentFirstStart(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 266773304559640L).isSupported) {
            return;
        }
        if (fragment == null || !fragment.isActivityCreated()) {
            return;
        }
        logDebug("dispatchFragmentFirstStart=" + fragment.getClass().getSimpleName());
        fragment.onFragmentFirstStart();
        if (fragment.isFrameworkFragment()) {
            Iterator<KGFragmentLifecycleCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onFragmentCreated(fragment);
            }
        }
    }

    public void dispatchFragmentPause(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 266786189461531L).isSupported) {
            return;
        }
        if (fragment == null || !fragment.isActivityCreated() || !fragment.isFragmentFirstStartInvoked()) {
            return;
        }
        logDebug("dispatchFragmentPause=" + fragment.getClass().getSimpleName());
        // The recursive pause runs before the fragment's own onFragmentPause, the reverse of
        // restart's order.
        fragment.recursiveOnFragmentPause(this);
        fragment.onFragmentPause();
        if (fragment.isFrameworkFragment()) {
            Iterator<KGFragmentLifecycleCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onFragmentStarted(fragment);
            }
        }
    }

    public void dispatchFragmentRestart(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 266794779396125L).isSupported) {
            return;
        }
        if (fragment == null || !fragment.isActivityCreated() || !fragment.isFragmentFirstStartInvoked()) {
            return;
        }
        logDebug("dispatchFragmentRestart=" + fragment.getClass().getSimpleName());
        // Here the fragment's own hook runs before the recursive one.
        fragment.onFragmentRestart();
        fragment.recursiveOnFragmentRestart(this);
        if (fragment.isFrameworkFragment()) {
            Iterator<KGFragmentLifecycleCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onFragmentPaused(fragment);
            }
        }
    }

    public void dispatchFragmentResume(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 266781894494234L).isSupported) {
            return;
        }
        if (fragment == null || !fragment.isActivityCreated() || !fragment.isFragmentFirstStartInvoked()) {
            return;
        }
        logDebug("dispatchFragmentResume=" + fragment.getClass().getSimpleName());
        fragment.onFragmentResume();
        // The recursive resume is skipped on the first dispatch for a fragment, because the flag
        // is false then and is set only afterwards. Example: the first call runs onFragmentResume
        // alone, and the second also runs recursiveOnFragmentResume.
        if (fragment.isOnFragmentResumeInvoked()) {
            fragment.recursiveOnFragmentResume(this);
        }
        fragment.setOnFragmentResumeInvoked(true);
        if (fragment.isFrameworkFragment()) {
            Iterator<KGFragmentLifecycleCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onFragmentResumed(fragment);
            }
        }
    }

    public void dispatchFragmentResumeAfterPause(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 266790484428828L).isSupported) {
            return;
        }
        if (fragment == null || !fragment.isActivityCreated() || !fragment.isFragmentFirstStartInvoked()) {
            return;
        }
        logDebug("dispatchFragmentResumeAfterPause=" + fragment.getClass().getSimpleName());
        fragment.onFragmentResumeAfterPause();
        // Follows the same first-call rule as dispatchFragmentResume, keyed on its own flag.
        if (fragment.isOnFragmentResumeAfterPauseInvoked()) {
            fragment.recursiveOnFragmentResumeAfterPause(this);
        }
        fragment.setOnFragmentResumeAfterPauseInvoked(true);
        if (fragment.isFrameworkFragment()) {
            Iterator<KGFragmentLifecycleCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onFragmentDestroyed(fragment);
            }
        }
    }

    public void dispatchFragmentStop(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 266799074363422L).isSupported) {
            return;
        }
        if (fragment == null || !fragment.isActivityCreated() || !fragment.isFragmentFirstStartInvoked()) {
            return;
        }
        logDebug("dispatchFragmentStop=" + fragment.getClass().getSimpleName());
        // As with pause, the recursive hook runs before the fragment's own onFragmentStop.
        fragment.recursiveOnFragmentStop(this);
        fragment.onFragmentStop();
        if (fragment.isFrameworkFragment()) {
            Iterator<KGFragmentLifecycleCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onFragmentStopped(fragment);
            }
        }
    }

    public void dispatchPersistentFragmentRestart(KGFrameworkFragment fragment) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fragment, this, 266777599526937L).isSupported) {
            return;
        }
        if (fragment == null || !fragment.isActivityCreated() || !fragment.isFragmentFirstStartInvoked()) {
            return;
        }
        logDebug("dispatchPersistentFragmentRestart=" + fragment.getClass().getSimpleName());
        fragment.onPersistentFragmentRestart();
        if (fragment.isFrameworkFragment()) {
            Iterator<KGFragmentLifecycleCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onFragmentAttached(fragment);
            }
        }
    }

    /**
     * Safe to call from any thread. The request is only stored here and takes effect when
     * runPending drains it.
     */
    public void addPending(FragmentRemoveRequest need) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(need, this, 266760419657245L).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.pending == null) {
                this.pending = new ArrayList<>();
            }
            this.pending.add(need);
        }
    }

    /**
     * Must run on the main looper, or it throws IllegalStateException. Returns true if at least
     * one batch was dispatched, and false if the queue was empty on entry.
     */
    public boolean runPending() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266769009591839L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("pending action must run in main thread!");
        }
        boolean hasPending = false;
        // Loops because dispatching can queue more requests. Each pass takes whatever is pending,
        // and the loop ends only when a check finds the list empty.
        while (true) {
            int count;
            int index;
            synchronized (this) {
                ArrayList<FragmentRemoveRequest> list = this.pending;
                if (list == null || list.size() == 0) {
                    return hasPending;
                }
                count = this.pending.size();
                FragmentRemoveRequest[] array = this.pendingArray;
                if (array == null || array.length < count) {
                    this.pendingArray = new FragmentRemoveRequest[count];
                }
                // Copying and clearing under the lock lets other threads keep queueing while this
                // batch dispatches outside it.
                this.pending.toArray(this.pendingArray);
                this.pending.clear();
                index = count - 1;
            }
            // A restart queued after a stop of the same fragment cancels both
            for (; index >= 1; index--) {
                KGFrameworkFragment restartFragment = this.pendingArray[index].restart;
                if (restartFragment != null) {
                    for (int earlier = index - 1; earlier >= 0; earlier--) {
                        FragmentRemoveRequest[] array = this.pendingArray;
                        FragmentRemoveRequest request = array[earlier];
                        if (restartFragment == request.stop) {
                            array[index].restart = null;
                            request.stop = null;
                            break;
                        }
                    }
                }
            }
            // Slots run in a fixed order for each request, and a null slot returns at once from
            // its dispatcher. Each entry is nulled after use, so the reused array keeps no request
            // past this batch.
            for (int i = 0; i < count; i++) {
                logDebug("========i=" + i + "========");
                dispatchFragmentFirstStart(this.pendingArray[i].firstStart);
                dispatchPersistentFragmentRestart(this.pendingArray[i].persistentRestart);
                dispatchFragmentResume(this.pendingArray[i].resume);
                dispatchFragmentPause(this.pendingArray[i].pause);
                dispatchFragmentResumeAfterPause(this.pendingArray[i].resume);
                dispatchFragmentRestart(this.pendingArray[i].restart);
                dispatchFragmentStop(this.pendingArray[i].stop);
                dispatchFragmentFinish(this.pendingArray[i].finish);
                this.pendingArray[i] = null;
            }
            // Set only after a whole batch, so the result reports whether anything ran.
            hasPending = true;
        }
    }

    public boolean hasPending() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 266764714624542L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The answer is a snapshot taken under the lock; nothing is run here.
        synchronized (this) {
            ArrayList<FragmentRemoveRequest> list = this.pending;
            if (list == null || list.size() <= 0) {
                return false;
            }
        }
        return true;
    }

    public void addLifecycleCallback(KGFragmentLifecycleCallback doneCallback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(doneCallback, this, 266811959265817L).isSupported) {
            return;
        }
        // Duplicates are not checked, so a callback added twice is notified twice.
        this.callbacks.add(doneCallback);
    }

    public void removeLifecycleCallback(KGFragmentLifecycleCallback doneCallback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(doneCallback, this, 266816254233114L).isSupported) {
            return;
        }
        // Stops at the first successful remove, so each call removes at most one registration of
        // the callback. An absent callback just leads to up to size failed attempts.
        for (int i = 0; i < this.callbacks.size() && !this.callbacks.remove(doneCallback); i++) {
        }
    }
}
