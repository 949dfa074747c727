/*
 * Fixed-size holder of forty float values and forty path strings.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect;

public class FilterParam {
    public float[] fValueArray = new float[40];
    public String[] sPathArray = new String[40];
}
