/*
 * Base type for the dynamic parameters carried in EffectTemplateParams; it declares no members.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect.beauty;

public class DynamicTemplateParams {
}
