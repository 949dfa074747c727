/*
 * A final class with no members, so nothing can extend it.
 */
package com.zaltatro.android.common.widget;

public final class WidgetConstants {
}
