package com.zaltatro.common.base.uiframe;

import android.content.Context;

import androidx.annotation.NonNull;

/** The page view that holds the home page. */
public class FragmentViewHome extends FragmentViewNormal {

    /**
     * This class adds no behaviour of its own beyond its superclass.
     */
    public FragmentViewHome(@NonNull Context context) {
        super(context);
    }
}
