package com.zaltatro.shortvideo.media.api.effect;

/**
 * One animation shown over the source with the given index between startTime and endTime
 * (milliseconds), read from the file or folder at path.
 */
public class AnimationParamNode {
    public long startTime = -1;
    public long endTime = -1;
    public String path = null;
    public int sourceIndex = -1;
}
