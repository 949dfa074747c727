package com.zaltatro.android.common.delegate;

import android.view.View;

/**
 * A delegate with the host's lifecycle hooks: the host calls refreshTheme on a skin change,
 * onDetach when it detaches and release when it is destroyed.
 */
public abstract class CommonAbstractDelegate extends AbstractDelegate {

    public CommonAbstractDelegate(DelegateFragment fragment) {
        super(fragment);
    }

    public CommonAbstractDelegate(DelegateActivity activity) {
        super(activity);
    }

    /**
     * Lookups go through findViewById2, whichever host the delegate was built with.
     */
    public View findViewById(int id) {
        return findViewById2(id);
    }

    /**
     * Empty hooks: subclasses override only the ones they need.
     */
    public void refreshTheme() {
    }

    public void onDetach() {
    }

    public void release() {
    }
}
