/*
 * Holds one layer's video path, start and end times, and speed.
 */
package com.zaltatro.shortvideo.media.effect.compositor.composition;

public class VideoInfo {

	public String mPath;
	public long mStartTime = 0;
	public long mEndTime = 0;
	public float mSpeed = 1;
}
