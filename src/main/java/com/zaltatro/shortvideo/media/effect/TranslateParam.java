package com.zaltatro.shortvideo.media.effect;

import java.util.ArrayList;
import java.util.List;

/**
 * Transitions: each entry applies one transition type between a start and an end time.
 */
public class TranslateParam extends BaseParam {
    public static class TranslateInternalParam {
        /**
         * Without initialisers these fields start at 0, unlike the -1 defaults of the time effect
         * entries.
         */
        public float startTime;
        public float endTime;
        public int filterType;
    }

    public List<TranslateInternalParam> mTranslateInternalParamList = new ArrayList<>();

    public void copyValueFrom(TranslateParam param) {
        super.copyValueFrom(param);
        // The copy shares its entries with param, and param's list must not be null.
        mTranslateInternalParamList = new ArrayList<>(param.mTranslateInternalParamList);
    }
}
