/*
 * Two vertical placements for TextBlockAttr.verticalAlign, which defaults to TOP.
 */
package app.pager

enum class VerticalAlign {
    TOP,
    BOTTOM,
}
