package com.zaltatro.android.common.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * A page that hosts delegates without being a fragment or an activity; the delegates find their
 * views, arguments and host through it.
 */
public interface DelegatePage {

    /**
     * Gives delegates the page's views, whether the host is a fragment, an activity or neither.
     */
    View findViewById(int id);

    void finish();

    Activity getActivity();

    Bundle getArguments();

    Context getContext();

    /** The fragment manager that holds the page's child pages, such as its swipe tabs. */
    FragmentManager getPageFragmentManager();
}
