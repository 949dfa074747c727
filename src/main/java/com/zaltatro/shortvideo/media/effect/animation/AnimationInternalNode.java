package com.zaltatro.shortvideo.media.effect.animation;

/**
 * One phase of an animation segment: how far it moves position and alpha, over how many ms.
 */
public class AnimationInternalNode {
	/**
	 * These are differences from where the phase starts, not absolute values.
	 */
	public float diffLeft;
	public float diffTop;
	public float diffAlpha;
	public float diffTime;
}
