/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.zaltatro.ktv.framework.common.utils;

public interface Spanny$GetSpan {
}
