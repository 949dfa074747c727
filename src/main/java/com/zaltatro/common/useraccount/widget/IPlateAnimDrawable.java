package com.zaltatro.common.useraccount.widget;

/**
 * Marker type with no members.
 */
public interface IPlateAnimDrawable {
}
