/*
 * Read-only merchant tied to a video, with ids, a title and an open link.
 */
package com.zaltatro.pulu.video.bean;

public interface IVideoMerchantContact {
    long getMerchantUserId();

    long getVideoId();

    String getTitle();

    String getOpenLink();
}
