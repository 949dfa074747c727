/*
 * A deprecated small message loading view that adds no behavior; it offers only the two
 * constructors that take attributes.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zaltatro.common.utils.SystemUtils;

@Deprecated
public class KG11MiniLoadingView extends KG11MessageSmallLoadingView {

    /**
     * Two dp converted to pixels once, when the class is loaded.
     */
    private static final int DEFAULT_PADDING = SystemUtils.dp2px(2.0F);

    public KG11MiniLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KG11MiniLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
