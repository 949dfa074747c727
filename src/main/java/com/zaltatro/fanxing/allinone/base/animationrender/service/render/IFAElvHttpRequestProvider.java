/*
 * Empty public interface; any class may implement it without providing a single method.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface IFAElvHttpRequestProvider {

}
