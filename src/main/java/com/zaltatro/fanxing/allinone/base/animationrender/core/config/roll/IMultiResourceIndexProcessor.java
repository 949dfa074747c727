/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.config.roll;

public interface IMultiResourceIndexProcessor {
}
