package com.zaltatro.modulesv.garnero.callbacks;

import android.content.Context;

/**
 * Tells callers when the selected count passes or drops below the maximum.
 */
public interface OverLimitCallback {
    /**
     * 控件数量超出回调
     *
     * @param context {@link Context}
     * @param current 当前选中的个数
     * @suppress
     */
    void onOverLimit(Context context, int current);

    /**
     * 控件数量小于最大的控件数量时回调
     *
     * @param context {@link Context}
     * @param current 当前选中的个数
     * @suppress
     */
    void onUnderLimit(Context context, int current);
}
