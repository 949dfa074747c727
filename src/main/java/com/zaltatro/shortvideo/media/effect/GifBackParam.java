package com.zaltatro.shortvideo.media.effect;

import java.util.ArrayList;
import java.util.List;

/**
 * Animated backgrounds, one entry per source: the image and the background colour.
 */
public class GifBackParam extends BaseParam {
    /**
     * The new list holds the same entry objects as param's, so changing an entry changes it in
     * both. param's list must not be null.
     */
    public static class GifBackInternalParam {
        public String imagePath = null;
        public float[] RGB = null;
        public int sourceIndex = -1;
    }

    public List<GifBackInternalParam> mGifBackInternalParamList = new ArrayList<>();

    public void copyValueFrom(GifBackParam param) {
        super.copyValueFrom(param);
        mGifBackInternalParamList = new ArrayList<>(param.mGifBackInternalParamList);
    }
}
