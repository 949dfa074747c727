package com.zaltatro.shortvideo.media.effect.compositor.composition;

/**
 * Filled in by the composition for one layer key.
 */
public class LayerInfo {

	/// layer name
	public String mLayerKey = "";
	/// start time(maybe frame)
	public float mInFrame = 0.0f;
	/// end time(maybe frame)
	public float mOutFrame = 0.0f;
}
