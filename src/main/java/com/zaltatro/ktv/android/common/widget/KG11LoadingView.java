/*
 * A KG11RefreshingLoadingView with no behaviour of its own; its three constructors pass straight
 * through, so it can be built from code or inflated from XML with or without a default style
 * attribute.
 */
package com.zaltatro.ktv.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KG11LoadingView extends KG11RefreshingLoadingView {

    public KG11LoadingView(@NonNull Context context) {
        super(context);
    }

    public KG11LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KG11LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
