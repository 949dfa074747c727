package com.zaltatro.modulesv.garnero.callbacks;

/**
 * Receives picker actions with an untyped extra argument.
 */
public interface OnPickerActionListener {
    /**
     * @param actionMode 当前操作动作
     * @param bundle     扩展参数
     * @suppress
     */
    void onPickerAction(@PickerActionMode int actionMode, Object bundle);
}
