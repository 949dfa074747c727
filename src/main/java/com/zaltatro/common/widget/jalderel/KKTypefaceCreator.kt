/*
 * Maps an integer style code to a default-family Typeface: 1 gives bold, 2 italic, 3 bold-italic,
 * and any other value normal.
 */
package com.zaltatro.common.widget.jalderel

import android.graphics.Typeface

object KKTypefaceCreator {
    @Suppress("SwitchIntDef")
    fun createTypeface(textStyle: Int): Typeface {
        val style = when (textStyle) {
            1 -> Typeface.BOLD
            2 -> Typeface.ITALIC
            3 -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }
        return Typeface.defaultFromStyle(style)
    }
}
