/*
 * Pairs the tint and background colors that a navigation bar uses in place of its skin colors.
 */
package app.skin

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.base.Color

class SkinThemeColors(val tintColor: Color, val backgroundColor: Color) : BaseComponent2()
