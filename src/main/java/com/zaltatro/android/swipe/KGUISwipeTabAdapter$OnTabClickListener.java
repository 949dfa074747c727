/*
 * Declares an empty interface with no methods in the swipe package.
 */
package com.zaltatro.android.swipe;

public interface KGUISwipeTabAdapter$OnTabClickListener {
}
