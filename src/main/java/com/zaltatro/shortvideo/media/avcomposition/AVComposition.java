/*
 * An AVAsset built in code rather than read from a URL: callers add AVCompositionTrack objects,
 * and video decoding gathers frames from every video track. Width and height come from the
 * explicit size when it is positive, otherwise from the first video track.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public class AVComposition extends AVAsset {
    public int mWidth = 0;
    public int mHeight = 0;

    public AVComposition(int width, int height) {
        mWidth = width;
        mHeight = height;
        mDecodeAllVideoTracks = true;
    }

    public AVComposition() {
        mWidth = 0;
        mHeight = 0;
        mDecodeAllVideoTracks = true;
    }

    public AVCompositionTrack addTrack(AVMediaType type) {
        // Each new track takes the next mBaseID, starting from 0, so without removals its ID
        // equals its index in mTracks.
        AVCompositionTrack atrack = new AVCompositionTrack(this, type, mBaseID++);
        mTracks.add(atrack);
        return atrack;
    }

    @Override
    public int getHeight() {
        return mHeight > 0 ? mHeight : super.getHeight();
    }

    @Override
    public int getWidth() {
        return mWidth > 0 ? mWidth : super.getWidth();
    }

    public void removeTrack(AVCompositionTrack track) {
        if (track != null) {
            mTracks.remove(track);
        }
    }

    public void setSize(int width, int height ){
        mWidth = width;
        mHeight = height;
    }

    public int mBaseID = 0;
}
