package com.zaltatro.shortvideo.media.effect.animation;

/**
 * One segment of an AnimationCtrl: where it starts (position and alpha), when it runs (ms), and its
 * enter and out phases.
 */
public class AnimationNode {
	/**
	 * With no initialisers, a new node starts with zeros and null enter and out phases.
	 */
	public float srcLeft;
	public float srcTop;
	public float srcAlpha;
	public float startTime;
	public float endTime;
	public AnimationInternalNode enter;
	public AnimationInternalNode out;
}
