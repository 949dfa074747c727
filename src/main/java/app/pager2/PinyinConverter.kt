package app.pager2

/**
 * A size in dp, as the footer refresh's stage is given: its width and height.
 */
class PinyinConverter(val width: Float, val height: Float)
