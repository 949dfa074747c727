package com.zaltatro.pulu.main.manager;

/**
 * 最近使用谱子变化监听接口
 */
public interface IRecentSelnozoChangeListener {
    /**
     * 最近使用谱子列表新增谱子
     *
     * @param selnozoKey 谱子标识
     */
    void onSelnozoAdded(String selnozoKey);

    /**
     * 最近使用谱子列表移除谱子
     *
     * @param selnozoKey 谱子标识
     */
    void onSelnozoRemoved(String selnozoKey);
}
