package com.zaltatro.shortvideo.media.effect;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture effects, one entry per source: the effect type, its speed and how long it lasts.
 */
public class UnityPictureDynamicParam extends BaseParam {
    public static class UnityPictureDynamicInternalParam {
        /**
         * -1 is the default for every field until it is set.
         */
        public int type = -1;
        public int speed = -1;
        public long duration = -1;
    }

    public List<UnityPictureDynamicInternalParam> mUnityPictureDynamicInternalParamList = new ArrayList<>();

    public void copyValueFrom(UnityPictureDynamicParam param) {
        super.copyValueFrom(param);
        // The new list holds the same entry objects as param's, so editing one affects both.
        // param's list must not be null.
        mUnityPictureDynamicInternalParamList = new ArrayList<>(param.mUnityPictureDynamicInternalParamList);
    }
}
