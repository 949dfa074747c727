/*
 * Joins the render and dynamic-support interfaces without declaring any members of its own.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface ISVGAAnimationRender extends IAnimationRender, IDynamicSupporter {
}
