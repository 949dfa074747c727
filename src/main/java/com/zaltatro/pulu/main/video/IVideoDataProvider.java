package com.zaltatro.pulu.main.video;

import android.content.Context;

import video2.VideoPageResult;

import java.io.Serializable;

/**
 * 视频数据加载接口。
 */
public interface IVideoDataProvider extends Serializable {

    /**
     * 加载视频列表数据。
     */
    public VideoPageResult loadVideos(Context context, int page, int size);
}
