/*
 * Declares a one-method callback that takes one untyped argument and returns nothing.
 */
package com.zaltatro.common.utils;

public interface EBCallable {
	void call2(Object arg);
}
