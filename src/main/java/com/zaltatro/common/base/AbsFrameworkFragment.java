package com.zaltatro.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.page4.PageKey;
import app.util.PadHelper;
import cluster.ClusterEntrance;
import de.greenrobot.event.EventBus;
import event.FragmentLifeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's pages, on the page framework's {@link KGFrameworkFragment}. A page that the
 * framework's delegate does not stack gets its page lifecycle (first start, resume, pause, stop,
 * restart) from the Fragment lifecycle here; it answers what bars the page wants, and starts and
 * finishes pages through its {@link AbsFrameworkActivity}.
 */
public abstract class AbsFrameworkFragment extends KGFrameworkFragment {

    /** The page framework of the host activity (MediaActivity's pages); null in other activities. */
    public ViewPagerFrameworkDelegate getDelegate() {
        Activity activity = getActivity();
        // Also null when the page is detached, since getActivity() is then null.
        return activity instanceof KGFragmentActivity ? ((KGFragmentActivity) activity).getDelegate() : null;
    }

    /** Lays the page out again for a pad's width; pages with a pad layout override it and call it when their size changes. */
    public void refreshPadView() {
    }

    /** Views whose touches the page's swipe-back leaves alone. */
    private final ArrayList<View> ignoredViews = new ArrayList<>();

    @Override
    public ArrayList<View> getIgnoredViews() {
        // The live list, not a copy.
        return ignoredViews;
    }

    public void addIgnoredView(View view) {
        // Null and repeated views are skipped.
        if (view != null && !ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    public void removeIgnoredView(View view) {
        ignoredViews.remove(view);
    }

    /** Whether refreshPadView runs once the page's view is created. */
    public boolean needRefreshPadViewAfterViewCreated() {
        return false;
    }

    /** On a large device, sets the views to the given share of the page's width (on the main thread). */
    protected void refreshPadLayoutWidthOnPad(List<View> views, float percent) {
        // Runs asynchronously; the widths change later, not on return.
        PadHelper.refreshPadLayoutWidthAsync(this, views, percent);
    }

    /** Page arguments that name where the page was opened from. */
    public static final String KEY_SOURCE_PATH = "source_path";
    public static final String KEY_FROM_PAGE_SN = "from_page_sn";
    public static final String KEY_FROM_PAGE_ID = "from_page_id";

    private boolean stopped;
    private boolean paused;
    private boolean finishOnFragmentResume;
    private String pageSN;

    // ---- lifecycle ----

    @Override
    public void onStart() {
        super.onStart();
        // Pages stacked by the delegate get their page lifecycle from the delegate. Returning here
        // keeps it from running twice.
        if (getDelegateBase() != null) {
            return;
        }
        // First start runs once, unless the page calls it itself. A restart is sent only after a
        // stop.
        if (!isFragmentFirstStartInvoked() && !isInvokeFragmentFirstStartBySelf()) {
            setFragmentFirstStartInvoked();
            onFragmentFirstStart();
        } else if (stopped) {
            onFragmentRestart();
        }
        stopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDelegateBase() != null) {
            return;
        }
        onFragmentResume();
        if (paused) {
            // Not on the first resume, only on one that follows a pause.
            onFragmentResumeAfterPause();
        }
        paused = false;
        if (finishOnFragmentResume) {
            // Cleared before finish() so a resume set off by finishing does not finish again.
            finishOnFragmentResume = false;
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getDelegateBase() != null) {
            return;
        }
        paused = true;
        onFragmentPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getDelegateBase() != null) {
            return;
        }
        stopped = true;
        onFragmentStop();
    }

    /** The page's view is there: the dialog regulator may hold the next dialog for it. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // identityHashCode lets listeners match this post to the FRAGMENT_DESTROY_VIEW one for the
        // same instance.
        EventBus.getDefault().post(new FragmentLifeEvent(FragmentLifeEvent.FRAGMENT_ON_VIEW_CREATED,
                System.identityHashCode(this), getArguments()));
        if (needRefreshPadViewAfterViewCreated()) {
            refreshPadView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().post(new FragmentLifeEvent(FragmentLifeEvent.FRAGMENT_DESTROY_VIEW,
                System.identityHashCode(this), getArguments()));
    }

    /** Whether the page is resumed now. */
    public boolean hasResume() {
        return isResumed();
    }

    /** Whether the framework's side menu is open over the pages; pages shown in the menu override it. */
    public boolean isMenuOpen() {
        return false;
    }

    /** Finish the page the next time it resumes (it is covered now). */
    public void setFinishOnFragmentResume(boolean finish) {
        this.finishOnFragmentResume = finish;
    }

    /** A new start of a page that is already open: its new arguments. */
    public void onNewBundle(Bundle bundle) {
        // setArguments throws once the state is saved, so the new arguments are dropped then.
        if (bundle != null && !isStateSaved()) {
            setArguments(bundle);
        }
    }

    public boolean hasMainBottomView() {
        return false;
    }

    public boolean hasReadNovelBar() {
        return false;
    }

    public boolean isShowPlayingBarBg() {
        return true;
    }

    /** Whether the bottom tab bar's backdrop shows under this page. */
    public boolean enableBottomBg() {
        return true;
    }

    /** How the status bar looks over this page (IStatusBarActionType). */
    public int getStatusBarActionType() {
        return 0;
    }

    /** Applies the page's status bar look to the activity. */
    public void updateSystemStatusBar() {
        Activity activity = getActivity();
        if (activity instanceof AbsFrameworkActivity) {
            ((AbsFrameworkActivity) activity).onStatusBarActionTypeChanged(getStatusBarActionType());
        }
    }

    // ---- identity ----

    /** Where the page was opened from, as the caller gave it in the arguments. */
    public String getSourcePath() {
        Bundle args = getArguments();
        String path = args == null ? null : args.getString(KEY_SOURCE_PATH);
        // Empty, never null.
        return path == null ? "" : path;
    }

    public String getIdentifier() {
        return getClass().getName();
    }

    /** The page's id, from its {@link PageInfoAnnotation} (the annotation's default when it has none). */
    public int getPageID() {
        PageInfoAnnotation info = getClass().getAnnotation(PageInfoAnnotation.class);
        if (info != null) {
            return info.id();
        }
        try {
            return (Integer) PageInfoAnnotation.class.getDeclaredMethod("id").getDefaultValue();
        } catch (NoSuchMethodException e) {
            return 0;
        }
    }

    /** The page's key for statistics: its source path, its id, and the id of the page that opened it. */
    public PageKey getPageKey() {
        Bundle args = getArguments();
        // An id of 0 or less gives an empty from-id.
        int fromId = args == null ? 0 : args.getInt(KEY_FROM_PAGE_ID, 0);
        return PageKey.createWithStack(getSourcePath(), getPageID(), fromId > 0 ? String.valueOf(fromId) : "");
    }

    public String getPageSN() {
        return pageSN == null ? "" : pageSN;
    }

    public void setPageSN(String pageSN) {
        this.pageSN = pageSN;
    }

    public String getFromPageSN() {
        Bundle args = getArguments();
        String from = args == null ? null : args.getString(KEY_FROM_PAGE_SN);
        return from == null ? "" : from;
    }

    // ---- opening and closing pages ----

    public void startFragment(Class<? extends Fragment> cls, Bundle bundle) {
        startFragment(cls, bundle, true);
    }

    public void startFragment(Class<? extends Fragment> cls, Bundle bundle, boolean animate) {
        startFragmentOnUIThread(cls, bundle, animate, false, false);
    }

    /** Opens a page in this page's activity, from the main thread. */
    public void startFragmentOnUIThread(Class<? extends Fragment> cls, Bundle bundle, boolean animate,
                                       boolean clearTop, boolean fromMenu) {
        final Activity activity = getActivity();
        if (!(activity instanceof AbsFrameworkActivity)) {
            return;
        }
        // the user-cluster collection samples the device on page starts (it throttles itself)
        ClusterEntrance.getInstance().onStartFragment(this, cls);
        Bundle args = bundle == null ? new Bundle() : bundle;
        // The caller's own values win. A given bundle is changed in place.
        if (!args.containsKey(KEY_FROM_PAGE_SN)) {
            args.putString(KEY_FROM_PAGE_SN, getPageSN());
        }
        if (!args.containsKey(KEY_FROM_PAGE_ID)) {
            args.putInt(KEY_FROM_PAGE_ID, getPageID());
        }
        // A page of the main screen's page stack opens the next one in that stack.
        ViewPagerFrameworkDelegate delegate = getDelegate();
        // The delegate is taken now. runOnUiThread runs at once on the main thread and posts
        // otherwise.
        activity.runOnUiThread(delegate != null
                ? () -> delegate.startFragment(this, cls, args, animate, false, false)
                : () -> ((AbsFrameworkActivity) activity).startFragment(this, cls, args, animate));
    }

    public void finish() {
        finishWithAnimation();
    }

    public void finishWithAnimation() {
        finish(true);
    }

    public void finishWithoutAnimation() {
        finish(false);
    }

    private void finish(boolean animate) {
        Activity activity = getActivity();
        setLeaving(true);
        // A page of the main screen's page stack leaves through that stack.
        ViewPagerFrameworkDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.popFragment(this, animate);
        } else if (activity instanceof AbsFrameworkActivity) {
            ((AbsFrameworkActivity) activity).finishFragment(this, animate);
        } else if (activity != null) {
            activity.finish();
        }
    }

    // ---- progress, shown by the pages that have a dialog ----

    public void showProgressDialog() {
    }

    public void dismissProgressDialog() {
    }
}
