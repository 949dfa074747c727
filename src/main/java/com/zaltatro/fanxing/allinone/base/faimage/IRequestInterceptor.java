/*
 * Declares an interface with no members, so any class can implement it.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public interface IRequestInterceptor {
}
