package com.zaltatro.svplayer.media.player;

import com.zaltatro.svplayer.media.extractor.ISVExtractor;

import java.io.IOException;

public interface IMediaSource {

    /**
     * Video and picture are the only media types defined here for getMediaType().
     */
    int MEDIA_TYPE_VIDEO = 0;
    int MEDIA_TYPE_PICTURE = 1;

    /**
     * 播放源地址
     * @return
     */
    String getSourcePath();

    /**
     * 取值参考 {@link IMediaSource#MEDIA_TYPE_PICTURE} and {@link IMediaSource#MEDIA_TYPE_VIDEO}
     * @return
     */
    int getMediaType();

    /**
     * Returns the extractor for the video track. It may throw if the source cannot be opened.
     */
    ISVExtractor getVideoExtractor() throws IOException;

    /**
     * May return the same extractor as the video track. PlayInfo.release() allows for this.
     */
    ISVExtractor getAudioExtractor() throws IOException;

    String getSourceHash();

    /**
     * 调用mediacodec进行解码
     * @return true:使用 false:不使用解码器
     */
    boolean isUseMediacodec();

    /**
     * 模块号
     * @return
     */
    int getModuleId();

    /**
     * 免流
     * @return
     */
    boolean isUseFreeFlow();
}
