/*
 * Horizontal text alignments, which TrianglePointerView maps to its text-align calls.
 */
package app.pager

enum class TextAlignment {
    LEFT, CENTER, RIGHT
}
