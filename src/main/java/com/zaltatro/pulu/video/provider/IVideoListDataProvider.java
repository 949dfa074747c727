package com.zaltatro.pulu.video.provider;

import android.content.Context;

import video.VideoPage;

import java.io.Serializable;

/**
 * 视频数据请求能力。
 */
public interface IVideoListDataProvider extends Serializable {

    /**
     * Page size used when requesting further pages.
     */
    int getPageSize();

    VideoPage getInitialPage(Context context);

    /**
     * page and size select which slice of the list to fetch.
     */
    VideoPage loadPage(Context context, int page, int size);
}
