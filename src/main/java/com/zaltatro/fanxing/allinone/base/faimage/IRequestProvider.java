/*
 * Declares a public interface without methods, constants or nested types.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public interface IRequestProvider {
}
