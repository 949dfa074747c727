/*
 * Declares an empty annotation type with default class retention.
 */
package com.zaltatro.android.swipe;

public @interface KGUISwipePageCooker$Item$Type {
}
