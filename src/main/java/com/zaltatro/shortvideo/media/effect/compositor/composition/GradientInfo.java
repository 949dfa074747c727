package com.zaltatro.shortvideo.media.effect.compositor.composition;

import android.graphics.Color;

/**
 * Colors and their positions, matched by index.
 */
public class GradientInfo {

	/// gradient colors
	public Color[] mColors = null;
	/// locations of gradient colors
	public float[] mLocations = null;
}
