/*
 * Combines the render and dynamic-support interfaces and nests an empty SoLoader interface, with
 * no methods of its own.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IMP4AnimationRender extends IAnimationRender, IDynamicSupporter {

    interface SoLoader {

    }
}
