package com.zaltatro.shortvideo.media.effect;

import java.util.ArrayList;
import java.util.List;

/**
 * The transitions of a CutToFilter: each a time window (seconds) and the engine's transition type
 * that blends the two textures inside it.
 */
public class CutToParam extends BaseParam {
    public static class CutToInternalParam {
        public float startTime;
        public float endTime;
        public int filterType;
    }

    public List<CutToInternalParam> mCutToInternalParams = new ArrayList<>();

    public void copyValueFrom(CutToParam param) {
        super.copyValueFrom(param);
        // A null list in the source becomes an empty one here. The entries are shared, so editing
        // one changes both.
        mCutToInternalParams = param.mCutToInternalParams == null
                ? new ArrayList<>() : new ArrayList<>(param.mCutToInternalParams);
    }
}
