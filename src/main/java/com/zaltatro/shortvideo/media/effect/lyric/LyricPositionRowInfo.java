package com.zaltatro.shortvideo.media.effect.lyric;

import android.graphics.Bitmap;

import com.zaltatro.shortvideo.media.common.TextureInfo;

import java.util.List;

/**
 * A lyric line drawn into one bitmap, with where each of its rows lies in it (pixels) and its time
 * span (ms). The bitmap is dropped once it is uploaded to mTextureInfo.
 */
public class LyricPositionRowInfo {
    public Bitmap mBitmap;
    public TextureInfo mTextureInfo;
    public long mStartTime;
    public long mEndTime;
    public List<LyricPositionRowInfoInternal> mLyricPositionRowInfoInternalList;

    /** One row's horizontal span in the bitmap. */
    public static class LyricPositionRowInfoInternal {
        /**
         * Both edges are in bitmap pixels.
         */
        public int left;
        public int right;
    }
}
