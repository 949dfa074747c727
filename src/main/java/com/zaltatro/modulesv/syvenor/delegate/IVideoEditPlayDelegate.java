package com.zaltatro.modulesv.syvenor.delegate;

/**
 * 视频预览播放接口
 */
public interface IVideoEditPlayDelegate {

    /**
     * 是否在播放
     */
    boolean isPlaying();

    /** 获取当前播放位置 */
    int getCurrentPosition();

    /** 获取影片总长度 */
    int getDuration();

    /**
     * 获取svVideo宽度
     */
    int getVideoWidth();

}
