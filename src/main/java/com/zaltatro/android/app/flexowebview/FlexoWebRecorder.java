/*
 * Process-wide registry of open flexo web fragments, kept as weak references in the order they
 * were added, so the last entry is the top page. addFragment appends an entry and removeFragment
 * drops one. The other methods read that order to test for the top page, finish the most recent
 * pages, finish a page by index, or show one through a delegate fragment. Weak references let a
 * listed fragment be collected, so lookups check for a cleared reference.
 */
package com.zaltatro.android.app.flexowebview;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.web.IWebRequestCloseCallback;
import com.zaltatro.page.framework.persistable.FragmentPersistableEx;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlexoWebRecorder {
    /**
     * Oldest first, and the last element is treated as the top page. The list is a plain ArrayList
     * with no locking.
     */
    List<WeakReference<AbsBaseFlexoWebFragment>> fragments = new ArrayList();
    /**
     * Volatile, so a published instance is seen by other threads.
     */
    public static volatile FlexoWebRecorder instance;

    private FlexoWebRecorder() {
    }

    public static FlexoWebRecorder getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 11424613177355L);
            if (result.isSupported) {
                return (FlexoWebRecorder) result.result;
            }
        }
        if (instance == null) {
            synchronized (FlexoWebRecorder.class) {
                instance = new FlexoWebRecorder();
            }
        }
        return instance;
    }

    /**
     * Matches by the activity's simple class name, ignoring case, and not by type. A null activity
     * gives false.
     */
    private boolean isLiveRoomActivity(FragmentActivity fragmentActivity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fragmentActivity, this, 11463267883532L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (fragmentActivity == null) {
            return false;
        }
        return "FALiveRoomInOneActivity".equalsIgnoreCase(fragmentActivity.getClass().getSimpleName());
    }

    /**
     * Closes the count most recent fragments, or all of them when count exceeds their number. A persistable,
     * inactive top fragment is skipped. Example: with 5 entries and count=2, indices 3 and 4 are
     * closed.
     */
    public void finishRecentFragments(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 11458972916235L).isSupported) {
            return;
        }
        if (this.fragments.size() == 0) {
            return;
        }
        // Works on a copy, so entries added or removed while pages finish do not disturb the
        // loops.
        List<WeakReference<AbsBaseFlexoWebFragment>> snapshot = new ArrayList(this.fragments);
        WeakReference<AbsBaseFlexoWebFragment> lastReference = snapshot.get(snapshot.size() - 1);
        AbsBaseFlexoWebFragment lastFragment = null;
        if (lastReference != null) {
            lastFragment = lastReference.get();
        }
        // Only the last entry is checked: when it is persistable and not active, it is left out of
        // the selection.
        if ((lastFragment instanceof FragmentPersistableEx) && ((FragmentPersistableEx) lastFragment).isPersistable() && !lastFragment.isActive()) {
            snapshot.remove(lastReference);
        }
        int size = snapshot.size();
        if (size == 0) {
            return;
        }
        List<WeakReference<AbsBaseFlexoWebFragment>> toFinish = new ArrayList<>();
        // A count larger than the remaining size finishes every entry. A count of 0 or below
        // finishes none.
        if (count > size) {
            for (WeakReference<AbsBaseFlexoWebFragment> reference : snapshot) {
                toFinish.add(reference);
            }
        } else {
            int remaining = count;
            while (remaining > 0) {
                // Example: size 4 and count 3 give indices 1, 2 and 3, so the oldest page of the
                // selection finishes first.
                int index = size - remaining;
                if (index >= 0 && index < size) {
                    toFinish.add(snapshot.get(index));
                }
                remaining--;
            }
        }
        for (WeakReference<AbsBaseFlexoWebFragment> reference : toFinish) {
            AbsBaseFlexoWebFragment fragment = reference.get();
            if (fragment != null) {
                // A fragment with a delegate, or one hosted in the live room activity, finishes
                // itself. Otherwise its whole activity is finished.
                if (fragment.getDelegate() != null || isLiveRoomActivity(fragment.getActivity())) {
                    fragment.finish();
                } else {
                    Activity activity = fragment.getActivity();
                    if (activity instanceof CmdCallback) {
                        ((CmdCallback) activity).beforeFinish();
                    }
                    // The activity is finished only when neither the fragment nor the activity is
                    // an IWebRequestCloseCallback whose canClose() returns true.
                    if (!(fragment instanceof IWebRequestCloseCallback) || !((IWebRequestCloseCallback) fragment).canClose()) {
                        if (!(activity instanceof IWebRequestCloseCallback) || !((IWebRequestCloseCallback) activity).canClose()) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by callers affect the recorder.
     */
    public List<WeakReference<AbsBaseFlexoWebFragment>> getFragments() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 11428908144652L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        return this.fragments;
    }

    /**
     * True only when the last entry still refers to this exact instance. A null argument, an empty
     * list or a cleared top reference gives false.
     */
    public boolean isTopFragment(AbsBaseFlexoWebFragment absBaseFlexoWebFragment) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(absBaseFlexoWebFragment, this, 11446088014344L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (absBaseFlexoWebFragment != null && this.fragments != null) {
            if (this.fragments.size() > 0) {
                WeakReference<AbsBaseFlexoWebFragment> weakReference = this.fragments.get(this.fragments.size() - 1);
                if (weakReference != null) {
                    AbsBaseFlexoWebFragment topFragment = weakReference.get();
                    if (topFragment != null && topFragment == absBaseFlexoWebFragment) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes only the first entry whose referent is the given fragment, compared by identity.
     * Passing null removes the first cleared reference.
     */
    public void removeFragment(AbsBaseFlexoWebFragment absBaseFlexoWebFragment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(absBaseFlexoWebFragment, this, 11441793046543L).isSupported) {
            return;
        }
        Iterator<WeakReference<AbsBaseFlexoWebFragment>> it = this.fragments.iterator();
        while (true) {
            if (it.hasNext()) {
                WeakReference<AbsBaseFlexoWebFragment> reference = it.next();
                if (reference.get() == absBaseFlexoWebFragment) {
                    this.fragments.remove(reference);
                    break;
                }
            } else {
                break;
            }
        }
    }

    public void addFragment(AbsBaseFlexoWebFragment absBaseFlexoWebFragment) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(absBaseFlexoWebFragment, this, 11437498079246L).isSupported) {
            return;
        }
        // Appends without checking for duplicates, so adding the same fragment twice lists it
        // twice.
        this.fragments.add(new WeakReference<>(absBaseFlexoWebFragment));
    }

    /**
     * Finishes the page at the given index on the UI thread; an index out of range or a cleared reference
     * does nothing.
     */
    public void refreshFragment(int index) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(index, this, 11467562850829L).isSupported) {
            return;
        }
        int size = this.fragments.size();
        if (size <= 0) {
            return;
        }
        if (index >= 0 && index < size) {
            // The fragment is read now, on the calling thread, while finishPage runs later on the
            // UI thread.
            AbsBaseFlexoWebFragment fragment = this.fragments.get(index).get();
            if (fragment != null) {
                fragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.finishPage();
                    }
                });
            }
        }
    }

    /**
     * Tells the delegate of delegateFragment about the fragment at the given index, on the UI thread;
     * out-of-range indices are ignored.
     */
    public void notifyDelegateFragment(final DelegateFragment delegateFragment, int index, final boolean anim) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(delegateFragment, index, anim, this, 11471857818126L).isSupported) {
            return;
        }
        int size = this.fragments.size();
        if (size <= 0) {
            return;
        }
        if (index >= 0 && index < size) {
            // The target fragment is chosen now. The delegate is looked up from delegateFragment
            // only when the runnable runs.
            final AbsBaseFlexoWebFragment fragment = this.fragments.get(index).get();
            if (fragment != null) {
                delegateFragment.runOnUITread(new Runnable() {
                    @Override
                    public void run() {
                        delegateFragment.getDelegate().showFragment(fragment, anim);
                    }
                });
            }
        }
    }

    /**
     * Hook for an activity to run its own step just before finishRecentFragments finishes it.
     */
    public interface CmdCallback {
        void beforeFinish();
    }
}
