/*
 * Holds face point coordinates as a flat int array, null until set.
 */
package com.zaltatro.shortvideo.media.record;

public class DriveData {
    public int[] facePoints = null;
}
