package com.zaltatro.pulu.video.bean;

import java.util.List;
import java.util.Map;

/**
 * A video entry with its author, stats, play details, links to a song, an selnozo and a merchant,
 * and setters that refresh its mutable state.
 */
public interface IVideo {
    // region getter
    long getId();

    String getTitle();

    String getCoverUrl();

    String getPlayUrl();

    /**
     * Playback progress stored with the video.
     */
    int getProgress();

    // region author
    String getAuthor();

    String getAuthorAvatarUrl();

    long getAuthorId();

    // endregion

    String getDesc();

    List<String> getTags();

    String getOperateText();


    /**
     * The song linked to this video; an implementation can return null.
     */
    IRelSong getRelSong();

    /**
     * 获取视频关联的曲谱
     *
     * @return IVideoSelnozo
     */
    IVideoSelnozo getRelatedSelnozo();

    /**
     * 获取视频关联的商户
     */
    IVideoMerchantContact getMerchantContact();


    /**
     * 是否已点赞
     *
     * @return boolean
     */
    boolean isLike();

    /**
     * 获取点赞数
     */
    long getLikeCount();

    long getCollectCount();

    String getShareUrl();

    long getMediaDuration();

    String getAlgPath();

    String getPlayHash();

    int getPlayQuality();

    /**
     * Returned as an int, not a boolean; its values are not given here.
     */
    int getHasLufs();

    // LUFS
    int getMLufs();

    String getFirstFrameImg();

    Map<String, String> getExtra();


    /**
     * Expected to be -1 when the size is not valid, as updateOriginVideoSize below describes.
     */
    int getOriginVideoWidth();

    int getOriginVideoHeight();

    boolean isCanPlay();

    /**
     * Paired with isCanPlay to explain why playback is refused.
     */
    String getCantPlayReason();

    // endregion

    // region update
    void updateLike(boolean needTrace);

    void updateLike(boolean isLikeOrigin, long likeCountOrigin);

    void updateCollect();

    /**
     * 刷新视频原始分辨率，宽高不合法时重置为-1
     *
     * @param width  原始视频宽
     * @param height 原始视频高
     */
    void updateOriginVideoSize(int width, int height);

    /**
     * 刷新视频播放地址
     *
     * @param playUrl 播放url
     */
    void updatePlayUrl(String playUrl);
    // endregion
}
