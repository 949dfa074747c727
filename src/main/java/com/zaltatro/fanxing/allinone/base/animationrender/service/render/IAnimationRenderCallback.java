/*
 * Public interface with no methods; implementing it places no contract on a class.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IAnimationRenderCallback {

}
