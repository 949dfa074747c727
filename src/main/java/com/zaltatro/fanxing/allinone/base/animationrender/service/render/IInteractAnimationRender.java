/*
 * Adds nothing beyond the common render interface it extends; it declares no members.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IInteractAnimationRender extends IAnimationRender {
}
