/*
 * Holds a mutable set of public fields describing one media format: video size, bit rate, frame
 * rate, codec parameter sets, durations, rotation and audio settings. It has no logic beyond
 * toString, so callers fill in and read the fields directly.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

import java.util.Arrays;

public class FormatInfo {

    public String mime = null;
    public int width;
    public int height;
    public int bitRate;
    public int fps;
    public byte[] sps = null;
    public byte[] pps = null;
    public byte[] vps = null;
    public long codecContext = 0;
    public long vidoeDuration;
    public long audioDuraion;
    public int rotateAngle = 0;//旋转角度
    public int sampleRate;
    public int channelCount;
    public int profile;
    public byte[] audioExtradata = null;

    /**
     * Leaves out bitRate and fps. Byte arrays print element by element, or print as null when
     * unset.
     */
    @Override
    public String toString() {
        return "FormatInfo{" +
                "mime='" + mime + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", sps=" + Arrays.toString(sps) +
                ", pps=" + Arrays.toString(pps) +
                ", vps=" + Arrays.toString(vps) +
                ", codecContext=" + codecContext +
                ", vidoeDuration=" + vidoeDuration +
                ", audioDuraion=" + audioDuraion +
                ", rotateAngle=" + rotateAngle +
                ", sampleRate=" + sampleRate +
                ", channelCount=" + channelCount +
                ", profile=" + profile +
                ", audioExtradata=" + Arrays.toString(audioExtradata) +
                '}';
    }
}
