/*
 * Declares an empty interface, implemented by the base animation class here.
 */
package com.zaltatro.fanxing.allinone.base.faelv.animate;

public interface IFAElvAnimate {
}
