package com.zaltatro.shortvideo.media;

import android.content.Context;

import com.zaltatro.shortvideo.media.api.effect.utils.JniUtils;

/**
 * Entry of the media effect library: loads its native libraries, returning whether they loaded.
 */
public class MediaEffectEntry {
    public static boolean init(Context appContext) {
        return JniUtils.loadLibrarys();
    }
}
