/*
 * Template path and dynamic config, passed to EffectTemplateFilter.PrepareTemplate.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

public class EffectTemplateParams {
	public String mTemplatePath;

	public EffectTemplateDynamicConfig mDynamicConfig;
}
