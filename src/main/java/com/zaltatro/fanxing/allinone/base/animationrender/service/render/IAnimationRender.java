/*
 * Empty public interface that the other render interfaces here extend as their common supertype.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IAnimationRender {

}
