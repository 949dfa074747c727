package com.zaltatro.common.base;

import com.zaltatro.android.common.delegate.DelegateFragment;

/**
 * A page shown under one of the main page's bottom tabs: it reloads or refreshes its content on
 * request and follows the user's login state.
 */
public abstract class PuluBaseTabFragment extends DelegateFragment {

    /** Loads the page's content again from the start. */
    public void onPageReload() {
    }

    /** Refreshes the content already shown. */
    public void onPageRefresh() {
    }

    /**
     * The defaults do nothing, so a page overrides only the login changes it follows.
     */
    public void onUserLogin() {
    }

    public void onUserLogout() {
    }
}
