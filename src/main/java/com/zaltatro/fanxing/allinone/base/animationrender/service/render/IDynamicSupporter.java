/*
 * Member-less interface that both IMP4AnimationRender and ISVGAAnimationRender also extend.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IDynamicSupporter {

}
