/*
 * Declares an empty interface, so implementing it adds no required methods to a class.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IPAGAnimationRenderDelegate {

}
