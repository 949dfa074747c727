package com.zaltatro.page.framework;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zaltatro.common.base.uiframe.AnimationAccelerate;
import com.zaltatro.common.base.uiframe.FragmentViewBase;

/**
 * Builds the view for a page; activity and bundle must not be null.
 */
public interface CreateViewInterface {
    /**
     * 创建View
     *
     * @param activity 页面所在的activity
     * @param animate  动画数据
     * @param bundle   数据
     * @return 页面视图
     */
    FragmentViewBase createView(@NonNull Activity activity, AnimationAccelerate animate, @NonNull Bundle bundle);
}
