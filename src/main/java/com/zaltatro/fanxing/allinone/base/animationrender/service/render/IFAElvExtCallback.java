/*
 * Declares a public interface with no methods, so it sets no callback contract.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IFAElvExtCallback {

}
