/*
 * Listener with one method that takes a Refresh value, plus an empty nested annotation type.
 */
package com.zaltatro.modulesv.garnero.callbacks;

public interface OnCustomLayoutListener {

    /**
     * 设置当前自定义布局状态进行显示或者隐藏切换
     *
     * @suppress
     */
    void onCustomLayout(Refresh type);

    @interface CustomLayoutType {
    }

}
