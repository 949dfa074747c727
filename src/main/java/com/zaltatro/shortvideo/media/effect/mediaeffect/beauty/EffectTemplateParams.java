/*
 * Names the template to load by path, with optional dynamic parameters.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect.beauty;

public class EffectTemplateParams {
    public String mTemplatePath;
    public DynamicTemplateParams mDynamicParams;
}
