/*
 * Declares an empty public interface that has no constants and no methods to implement.
 */
package com.zaltatro.common.statistics.easytrace;

public interface Constants {
}
