/*
 * Declares a memberless interface; the animation and surface view setters accept it.
 */
package com.zaltatro.fanxing.allinone.base.faelv.animate;

public interface IFAElvPAGProvider {
}
