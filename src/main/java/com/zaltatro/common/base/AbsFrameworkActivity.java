/*
 * Keeps the activity's pages as fragments added to one container view, each add also pushing a
 * back-stack entry named after the page's class. startFragment pushes and finishFragment pops, and
 * getPages rebuilds the stack from the fragment manager each time it is asked. finishFragment
 * closes the whole activity instead when one page or fewer remains or state is already saved. Key
 * events ask the top page first and fall back to the activity, while skin changes reach every
 * AbsSkinFragment the manager holds. activityResumed and statusBarActionType are plain fields that
 * only the lifecycle callbacks and the setter change.
 */
package com.zaltatro.common.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.page.core.KGFrameworkFragment;

import java.util.List;

/**
 * The base of the app's activities. It holds the pages ({@link AbsFrameworkFragment}) as a stack in
 * its content view: a started page goes on top, a finished page comes off, and the activity closes
 * with its last page. Keys go to the top page first; skin changes go to every page.
 */
public abstract class AbsFrameworkActivity extends androidx.fragment.app.FragmentActivity {

    /**
     * Tag for the exception logged when a page class can't be instantiated.
     */
    private static final String TAG = "AbsFrameworkActivity";

    /** Set by the screen-state receiver while the screen has been off since the last start. */
    public static boolean isAfterScreenOff = false;

    /**
     * Holds the last value given to onStatusBarActionTypeChanged, and 0 until the first call.
     */
    private int statusBarActionType;

    private boolean activityResumed;

    /** The activity itself, for code that holds an activity or a page. */
    public android.app.Activity getActivity() {
        return this;
    }

    /** The view that holds the pages. */
    protected int getFragmentContainerId() {
        return android.R.id.content;
    }

    /** Puts a new page of the class on top of the stack. */
    public void startFragment(Fragment from, Class<? extends Fragment> cls, Bundle args, boolean animate) {
        FragmentManager fm = getSupportFragmentManager();
        // A transaction committed after state is saved throws, and a finishing activity gets no
        // new page, so in both cases the call is dropped silently.
        if (fm.isStateSaved() || isFinishing()) {
            return;
        }
        Fragment fragment;
        try {
            // The page is built by class name through the manager's fragment factory. A class the
            // factory can't instantiate lands in the catch, and nothing is added.
            fragment = fm.getFragmentFactory().instantiate(getClassLoader(), cls.getName());
        } catch (Fragment.InstantiationException e) {
            DebugLog.logException(TAG, e);
            return;
        }
        fragment.setArguments(args);
        // The class name serves as both tag and back-stack name. add keeps the pages underneath
        // attached, so they stay in getPages.
        fm.beginTransaction()
                .add(getFragmentContainerId(), fragment, cls.getName())
                .addToBackStack(cls.getName())
                .commit();
    }

    /** Takes the page off the stack; the activity finishes with its last page. */
    public void finishFragment(Fragment fragment, boolean animate) {
        // A page in the page framework's stack (MediaActivity's pages) comes off through its delegate.
        if (fragment instanceof KGFrameworkFragment && ((KGFrameworkFragment) fragment).getDelegateBase() != null) {
            ((KGFrameworkFragment) fragment).getDelegateBase().popFragment((KGFrameworkFragment) fragment, animate);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> pages = getPages();
        // Removing the last page would leave the container empty, so the activity finishes
        // instead. After state is saved no transaction can be committed, so finishing is the only
        // way out.
        if (pages.size() <= 1 || fm.isStateSaved()) {
            finish();
            return;
        }
        fm.beginTransaction().remove(fragment).commit();
        // The latest back-stack entry is popped only when the removed page was the top one;
        // removing a page below the top leaves the back stack as it was.
        if (fragment == pages.get(pages.size() - 1)) {
            fm.popBackStack();
        }
    }

    /** The pages on the stack, bottom first. */
    public List<Fragment> getPages() {
        List<Fragment> pages = new java.util.ArrayList<>();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Only AbsFrameworkFragment instances in the page container count. Children of other
            // containers are skipped, and so are pages already being removed, which keeps a
            // just-finished page out of the result.
            if (f instanceof AbsFrameworkFragment && f.getId() == getFragmentContainerId() && !f.isRemoving()) {
                pages.add(f);
            }
        }
        return pages;
    }

    public AbsFrameworkFragment getTopPage() {
        List<Fragment> pages = getPages();
        // The cast holds because getPages only collects AbsFrameworkFragment instances.
        return pages.isEmpty() ? null : (AbsFrameworkFragment) pages.get(pages.size() - 1);
    }

    /** The page path of the top page, for statistics: its source path. */
    public String getPagePath() {
        AbsFrameworkFragment top = getTopPage();
        // With no page on the stack, the activity's simple class name is returned instead of a
        // source path.
        return top == null ? getClass().getSimpleName() : top.getSourcePath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so the flag is false for all
        // of the framework's pause work.
        activityResumed = true;
    }

    @Override
    protected void onPause() {
        activityResumed = false;
        super.onPause();
    }

    /** True between onResume and onPause. */
    public boolean isActivityResumed() {
        return activityResumed;
    }

    /** Puts the pages back in portrait after a full-screen video left them. */
    public void notifyOrientation() {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onStatusBarActionTypeChanged(int type) {
        statusBarActionType = type;
    }

    public int getStatusBarActionType() {
        return statusBarActionType;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AbsFrameworkFragment top = getTopPage();
        // A page consumes the key by returning true. Otherwise, for example when the back key
        // reaches a page that returns false, the activity's default handling runs.
        if (top != null && top.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AbsFrameworkFragment top = getTopPage();
        if (top != null && top.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // ---- skin ----

    public void onSkinColorChanged() {
        // Walks every fragment this activity's manager holds, not only getPages, so a skin
        // fragment outside the page container is told as well.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof AbsSkinFragment) {
                ((AbsSkinFragment) f).onSkinColorChanged();
            }
        }
    }

    public void onSkinAllChanged() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof AbsSkinFragment) {
                ((AbsSkinFragment) f).onSkinAllChanged();
            }
        }
    }

    /** The skin's colour filter (gray or tinted mode) changed. */
    public void onSkinFilterChanged() {
        // A filter change is handled the same way as a colour change, so pages get
        // onSkinColorChanged.
        onSkinColorChanged();
    }
}
