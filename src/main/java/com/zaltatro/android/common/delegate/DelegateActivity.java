package com.zaltatro.android.common.delegate;

import com.zaltatro.android.common.activity.AbsBaseActivity;

/**
 * An activity built from delegates: enableTitleDelegate gives it the common title bar, which
 * initDelegates binds to the views once the content is set.
 */
public abstract class DelegateActivity extends AbsBaseActivity {

    private TitleDelegate titleDelegate;

    /** Each call replaces the title delegate. */
    public void enableTitleDelegate() {
        this.titleDelegate = new TitleDelegate(this);
    }

    public TitleDelegate getTitleDelegate() {
        return titleDelegate;
    }

    /** Binds the enabled delegates to the content views; call it after setContentView. */
    public void initDelegates() {
        if (titleDelegate != null) {
            // Views are bound before setupTitleBar, so a subclass sets icons and callbacks on
            // views that exist.
            titleDelegate.initViews();
            setupTitleBar();
        }
    }

    /** Called once the title bar is bound, for the activity to set its icons and callbacks. */
    public void setupTitleBar() {
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still alive.
        if (titleDelegate != null) {
            titleDelegate.release();
        }
        super.onDestroy();
    }
}
