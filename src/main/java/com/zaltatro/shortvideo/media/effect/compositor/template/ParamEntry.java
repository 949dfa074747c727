/*
 * One key and an untyped value; arrays of these go to EffectTemplateFilter.SetParams.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

public class ParamEntry {
	public String mKey;
	public Object mValue;
	
	public ParamEntry(String key, Object value) {
		mKey = key;
		mValue = value;
	}
}
