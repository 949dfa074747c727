/*
 * Holds the shared, reassignable log tag that AVAssetTrack passes to Log.e.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public class AVBase {
    static public String TAG = "avcomposition";
}
