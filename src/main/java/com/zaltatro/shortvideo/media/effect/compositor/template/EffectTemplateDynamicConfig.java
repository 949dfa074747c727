/*
 * Empty base type; EffectTemplateParams carries an instance in mDynamicConfig.
 */
package com.zaltatro.shortvideo.media.effect.compositor.template;

public class EffectTemplateDynamicConfig {
}
