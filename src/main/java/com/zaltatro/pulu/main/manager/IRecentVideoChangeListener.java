package com.zaltatro.pulu.main.manager;

/**
 * 最近使用视频变化监听接口
 */
public interface IRecentVideoChangeListener {
    /**
     * 最近使用视频数组新增视频
     *
     * @param videoId 视频 ID
     */
    void onVideoAdded(long videoId);

    /**
     * 最近使用视频数组移除视频
     *
     * @param videoId 视频 ID
     */
    void onVideoRemoved(long videoId);
}
