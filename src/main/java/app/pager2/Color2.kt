package app.pager2

/** The pages' colour (ARGB, e.g. Color2(0xFF000000)): Kuikly's Color under the name these pages use. */
typealias Color2 = com.tencent.kuikly.core.base.Color
