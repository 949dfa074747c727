/*
 * Defines the two anchor sides, TOP and BOTTOM, as an enum.
 */
package styles;

public enum AnchorSide { TOP, BOTTOM }
