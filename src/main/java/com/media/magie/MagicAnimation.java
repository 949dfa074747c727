package com.media.magie;

public class MagicAnimation{

    /**
     * Type 3 is matched literally by MagicMotionFilter.render.
     */
    int type; // type 3 is rendered with the rotate filter
    float startTime;
    float duration;

    public MagicAnimation(int inType, float inStartTime, float inDuration) {
        type = inType;
        startTime = inStartTime;
        duration = inDuration;
    }
}
