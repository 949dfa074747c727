/*
 * An empty final class with no members; it adds no behavior.
 */
package com.zaltatro.common.widget.ratingbar;

public final class RatingBarUtils {
}
