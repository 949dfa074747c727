/*
 * Declares an interface that has no methods and serves only as a type.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public interface IFATransformation {
}
