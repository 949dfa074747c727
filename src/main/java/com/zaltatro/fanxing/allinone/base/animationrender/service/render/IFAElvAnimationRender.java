/*
 * Extends the common render interface and nests an empty ErrorCode interface, adding no methods.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IFAElvAnimationRender extends IAnimationRender {

    interface ErrorCode {
    }
}
