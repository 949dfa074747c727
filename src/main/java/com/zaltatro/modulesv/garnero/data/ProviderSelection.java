package com.zaltatro.modulesv.garnero.data;

/**
 * Lets outside code read the current selection paths, names and folder title.
 */
public interface ProviderSelection {
    /**
     * 外部得到最新的选中的数据
     *
     * @return 选中的数据
     * @suppress
     */
    String[] getSelectedPaths();

    /**
     * 外部得到上一次选中的数据
     *
     * @return 选中的名称
     * @suppress
     */
    String[] getSelectedNames();

    /**
     * 外部得到当前选择的数据所属文件夹名称
     *
     * @return 选择的文件名称
     * @suppress
     */
    String getSelectionTitle();
}
