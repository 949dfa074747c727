package com.zaltatro.common.base;

import android.view.View;

/**
 * The page stack at one moment, bottom first: each entry's container view and the page in it. A
 * slot is null where the container view or its page is missing.
 */
public class FragmentSnapshot {
    /**
     * The two arrays are read by the same index, and a slot in either may be null.
     */
    public View[] views;
    public AbsFrameworkFragment[] fragments;
}
