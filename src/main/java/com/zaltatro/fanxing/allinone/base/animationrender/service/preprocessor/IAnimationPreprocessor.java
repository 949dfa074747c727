/*
 * Declares an empty public interface, so implementing it requires no methods at all.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor;

public interface IAnimationPreprocessor {

}
