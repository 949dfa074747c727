package com.zaltatro.android.common.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.zaltatro.android.common.activity.AbsBaseFragment;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.rxlifecycle.LifecycleTransformer;

import app.lifecycle.FragmentLifecycleEvent;

/**
 * A page built from delegates (title bar, tabs, lists) that share its lifecycle.
 */
public abstract class DelegateFragment extends AbsBaseFragment {

    protected int[] extraParams;

    private TitleDelegate titleDelegate;
    private TitleDelegate extraTitleDelegate;
    private FragmentLifecycleDelegate lifecycleDelegate;
    private SwipeTabDelegate swipeDelegate;

    /** Each call replaces the title delegate (the extra one, where set); initDelegates binds it to the page's views. */
    public void enableTitleDelegate() {
        // The extra delegate counts only if setExtraTitleDelegate ran before this call; set later,
        // it takes effect at the next call.
        this.titleDelegate = extraTitleDelegate != null ? extraTitleDelegate : new TitleDelegate(this);
    }

    /** The title delegate that enableTitleDelegate takes in place of a plain one. */
    public void setExtraTitleDelegate(TitleDelegate delegate) {
        this.extraTitleDelegate = delegate;
    }

    public TitleDelegate getTitleDelegate() {
        return titleDelegate;
    }

    /** Repeated calls keep the first lifecycle delegate. */
    public void enableRxLifeDelegate() {
        if (lifecycleDelegate == null) {
            lifecycleDelegate = new FragmentLifecycleDelegate(this);
        }
    }

    /** The page's tabs over a pager; initDelegates binds it to the page's views. */
    public void enableSwipeDelegate(SwipeDelegateBase.OnSwipeTabSelectedListener listener) {
        this.swipeDelegate = new SwipeTabDelegate(this, listener);
    }

    public SwipeTabDelegate getSwipeDelegate() {
        return swipeDelegate;
    }

    /** Binds the enabled delegates to the page's views (title bar, then tabs); call it once the layout is created. */
    public void initDelegates() {
        // Title bar first, then tabs; a delegate enabled after this call stays unbound.
        if (titleDelegate != null) {
            titleDelegate.initViews();
        }
        if (swipeDelegate != null) {
            swipeDelegate.initViews();
        }
    }

    /** Ends a stream at the given lifecycle event of this page; enableRxLifeDelegate must run first. */
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentLifecycleEvent event) {
        if (lifecycleDelegate != null) {
            return lifecycleDelegate.bindUntilEvent(event);
        }
        // When the delegate is missing and failWithMessage returns, the caller gets null.
        CommonUtils.failWithMessage("lifecycle:rxLifeDelegate was not inited");
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a delegate enabled before this point sees onAttach; one enabled later first hears
        // of the events after it.
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onAttach();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Start events reach the delegate after super has run, so it sees the page already in the
        // new state.
        super.onCreate(bundle);
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onCreate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        // Stop events reach the delegate before super, mirroring the start events, so it sees the
        // page still in its state.
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The title bar is released and the delegate told before super tears the view down.
        if (titleDelegate != null) {
            titleDelegate.release();
        }
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onDestroy();
        }
        super.onDestroy();
    }

    /** Extra numbers the opener passes to the page (a width and height ratio for the web pages). */
    public void setExtraParams(int[] params) {
        // The array is kept as given, with no copy.
        this.extraParams = params;
    }

    public int[] getExtraParams() {
        return extraParams;
    }

    public void showToastLong(String text) {
        ToastUtil.show(getActivity(), text, Toast.LENGTH_LONG);
    }
}
