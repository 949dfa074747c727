package com.zaltatro.android.common.delegate;

import com.zaltatro.android.common.activity.AbsBaseFragment;

/**
 * A page built from delegates (title bar, tabs, lists) that share its lifecycle:
 * enableTitleDelegate gives it the common title bar, which initDelegates binds to the page's views.
 */
public abstract class DelegateFragment extends AbsBaseFragment {

    private int[] extraParams;
    private TitleDelegate titleDelegate;

    /** Extra numbers the opener passes to the page (a width and height ratio for the web pages). */
    public void setExtraParams(int[] params) {
        this.extraParams = params;
    }

    public int[] getExtraParams() {
        return extraParams;
    }

    /** Each call replaces the title delegate. */
    public void enableTitleDelegate() {
        this.titleDelegate = new TitleDelegate(this);
    }

    public TitleDelegate getTitleDelegate() {
        return titleDelegate;
    }

    /** Binds the enabled delegates to the page's views; call it once the view is created. */
    public void initDelegates() {
        if (titleDelegate != null) {
            titleDelegate.initViews();
        }
    }

    @Override
    public void onDetach() {
        if (titleDelegate != null) {
            titleDelegate.onDetach();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (titleDelegate != null) {
            titleDelegate.release();
        }
        super.onDestroy();
    }
}
