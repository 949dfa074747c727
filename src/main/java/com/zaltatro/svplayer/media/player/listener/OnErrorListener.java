package com.zaltatro.svplayer.media.player.listener;

import com.zaltatro.svplayer.IVideoPlayer;

/**
 * Error codes passed as "what" to onError; every specific code is negative, and zero means
 * unknown.
 */
public interface OnErrorListener {
    /**
     * Unspecified media player error.
     */
    int MEDIA_ERROR_UNKNOWN = 0;

    /**
     * Media server died. In this case, the application must release the
     * MediaPlayer object and instantiate a new one.
     */
    int MEDIA_ERROR_SERVER_DIED = -100;

    /**
     * The video is streamed and its container is not valid for progressive
     * playback i.e the video's index (e.g moov atom) is not at the start of the
     * file.
     */
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = -101;

    /**
     * File or network related operation errors.
     */
    int MEDIA_ERROR_IO = -102;
    /**
     * Bitstream is not conforming to the related coding standard or file spec.
     */
    int MEDIA_ERROR_MALFORMED = -103;
    /**
     * Bitstream is conforming to the related coding standard or file spec, but
     * the media framework does not support the feature.
     */
    int MEDIA_ERROR_UNSUPPORTED = -104;
    /**
     * Some operation takes too long to complete.
     */
    int MEDIA_ERROR_TIMED_OUT = -105;

    /**
     * 播放出错时触发
     */
    boolean onError(IVideoPlayer mp, int what, int extra);
}
