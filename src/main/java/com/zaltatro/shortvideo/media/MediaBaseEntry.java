package com.zaltatro.shortvideo.media;

import android.content.Context;

import com.zaltatro.shortvideo.media.base.ffmpeg.utils.JniUtils;

/**
 * Entry of the media base library (FFmpeg and codecs): loads its native libraries, returning
 * whether they loaded.
 */
public class MediaBaseEntry {
    public static boolean init(Context appContext) {
        return JniUtils.loadLibrarys();
    }
}
