package com.zaltatro.modulesv.garnero.callbacks;

/**
 * Adds bottom selection-bar settings to the custom layout callback.
 */
public interface OnCustomSelectBarListener extends OnCustomLayoutListener {
    /**
     * 是否启用底部操作条
     *
     * @return 是否启用底部操作条
     * @suppress
     */
    boolean isSelectBarEnabled();

    /**
     * 底部操作条显示主题
     *
     * @return 底部操作条显示主题
     * @suppress
     */
    String getSelectBarTitle();

    /**
     * 底部操作条显示副标题
     *
     * @return 底部操作条显示副标题
     * @suppress
     */
    String getSelectBarSubtitle();

    /**
     * 底部操作条显示提示
     *
     * @return 底部操作条显示提示
     * @suppress
     */
    String getSelectBarHint();

    /**
     * 底部操作条文本样式
     *
     * @return 底部操作条文本
     * @suppress
     */
    CharSequence getSelectBarText();
}
