package com.zaltatro.pulu.main.video;

import java.util.Map;

/**
 * 视频项数据接口。
 */
public interface IVideoItem {

    /**
     * 视频 id。
     */
    public long getVideoId();

    /**
     * 封面地址。
     */
    public String getCoverUrl();

    /**
     * 标题。
     */
    public String getTitle();

    /**
     * 副标题。
     */
    public String getSubtitle();

    /**
     * 播放时长。
     */
    public long getDuration();

    /**
     * 播放量。
     */
    public long getPlayCount();

    /**
     * 额外透传字段。
     */
    public Map<String, Object> getExtra();
}
