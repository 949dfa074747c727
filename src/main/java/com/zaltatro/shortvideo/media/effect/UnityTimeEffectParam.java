package com.zaltatro.shortvideo.media.effect;

import java.util.ArrayList;
import java.util.List;

/**
 * Time effects: each entry applies one effect type between a start and an end time.
 */
public class UnityTimeEffectParam extends BaseParam {
    public static class UnityTimeEffectInternalParam {
        /**
         * Times are longs here, while transitions keep theirs as floats. -1 is the default.
         */
        public long startTime = -1;
        public long endTime = -1;
        public int filterType = -1;
    }

    public List<UnityTimeEffectInternalParam> mUnityTimeEffectInternalParams = new ArrayList<>();

    public void copyValueFrom(UnityTimeEffectParam param) {
        super.copyValueFrom(param);
        // The copy shares its entries with param, and param's list must not be null.
        mUnityTimeEffectInternalParams = new ArrayList<>(param.mUnityTimeEffectInternalParams);
    }
}
