package com.zaltatro.shortvideo.media;

import android.content.Context;

import com.zaltatro.shortvideo.media.api.utils.JniUtils;

/**
 * Entry of the short-video media library (editing, player, export): loads its native libraries,
 * returning whether they loaded.
 */
public class SVMediaEntry {
    public static boolean init(Context appContext) {
        return JniUtils.loadLibrarys();
    }
}
