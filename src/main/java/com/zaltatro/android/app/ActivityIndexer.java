package com.zaltatro.android.app;

import android.app.Activity;

/**
 * Gives the activity behind a screen: the activity itself, or the presenter that drives it.
 */
public interface ActivityIndexer {
    /**
     * For a presenter, the activity it drives, not the presenter.
     */
    Activity getActivity();
}
