/*
 * Declares an empty interface with no methods to implement.
 */
package com.zaltatro.android.common.widget;

public interface keyboard$KeyboardListener {
}
