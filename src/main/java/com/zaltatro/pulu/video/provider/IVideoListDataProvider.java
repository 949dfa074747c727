package com.zaltatro.pulu.video.provider;

import android.content.Context;

import video.VideoPage;

import java.io.Serializable;

/**
 * 视频数据请求能力。
 */
public interface IVideoListDataProvider extends Serializable {

    /**
     * The height kept clear below the list, in px.
     */
    int getBottomOffset();

    /** The height kept clear above the list, in px; none unless a provider keeps one. */
    default int getTopInset() {
        return 0;
    }

    /** The list shown before the first load returns; null when there is none. */
    VideoPage loadCachedVideoList(Context context);

    /**
     * from and to, the first and last index, select which slice of the list to fetch.
     */
    VideoPage loadVideoList(Context context, int from, int to);
}
