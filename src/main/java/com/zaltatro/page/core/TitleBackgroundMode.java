package com.zaltatro.page.core;

import android.view.View;

/**
 * 页面主背景内容（即基于Fragment的内容区域背景）的基本接口
 */
public interface TitleBackgroundMode {
    /**
     * 当皮肤改变时，改变背景效果的方法
     *
     * @param view 主内容区域的background view，比如有的是线性布局，有的是相对布局
     */
    void onSkinChanged(View view);

    /**
     * 应用背景效果
     *
     * @param view 主内容区域的background view，比如有的是线性布局，有的是相对布局
     */
    void applyTo(View view);
}
