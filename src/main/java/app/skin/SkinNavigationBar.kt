/*
 * Builds a navigation bar: an outer view with the theme background, holding a 44-high centered row
 * with an optional back button and a one-line title. The back button is a tappable view with a
 * skin-colored image. Tapping it closes the current pager when that pager is a BasePager. Its
 * width and image margins depend on whether the screen is a tablet. When customThemeAttr is set,
 * its background color is also set on both views, and its tint color fixes the icon and title
 * colors in place of the color type.
 */
package app.skin

import app.directive.vif
import app.pager2.BaseCallbackHolder
import app.pager2.BasePicker
import app.pager2.ComponentBuilder
import app.views.View
import dialog.BasePager

/**
 * 导航栏
 */
class SkinNavigationBar : BasePicker<SkinNavigationBarAttr, BaseCallbackHolder>() {

    override fun createAttr(): SkinNavigationBarAttr {
        return SkinNavigationBarAttr()
    }

    override fun createEvent(): BaseCallbackHolder {
        return BaseCallbackHolder()
    }

    override fun createBuilder(): (ComponentBuilder<*, *>) -> Unit {
        // The custom theme is read once when the builder is created
        val customThemeAttr = attr.customThemeAttr
        return { builder ->
            builder.buildNavigationBar(customThemeAttr)
        }
    }

    private fun ComponentBuilder<*, *>.buildNavigationBar(
        customThemeAttr: SkinThemeColors?
    ) {
        View {
            attr {
                setBackground(this@SkinNavigationBar.themeInfo().backgroundColor)
                customThemeAttr?.let { setBackgroundColor(it.backgroundColor) }
            }
            View {
                attr {
                    setHeight(44f)
                    setAlignCenter()
                    customThemeAttr?.let { setBackgroundColor(it.backgroundColor) }
                }
                // Only the back button sits inside this condition and is built only while hidden
                // is false. The title below is always added.
                vif({
                    !this@SkinNavigationBar.attr.hidden
                }) {
                    View {

                        // Read once and shared by the container width and the icon margins. On
                        // tablets the width is 44 with margins 13, 11, 13, 15. Otherwise the width
                        // is 64 with margins 13, 13, 13, 33.
                        val isTablet = pagerScope().screenInfo().isTablet()

                        attr {
                            setMargin(0f, 0f, 0f)
                            setWidth(if (isTablet) 44f else 64f)
                            setFlexLayout()
                            setFillParentWidth()
                        }
                        events {
                            onClick {
                                // Only a BasePager is closed; a tap on any other pager type does
                                // nothing.
                                val pager = currentPager()
                                if (pager is BasePager) {
                                    pager.closePage()
                                }
                            }
                        }
                        addSkinImage {
                            attr {
                                if (isTablet) {
                                    setMargin(13f, 11f, 13f, 15f)
                                } else {
                                    setMargin(13f, 13f, 13f, 33f)
                                }
                                setSize(18f, 18f)
                                setSource(
                                    "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADMAAAAzCAYAAAA6oTAqAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAM6ADAAQAAAABAAAAMwAAAADPDU1YAAACCUlEQVRoBe2avyuFURjHXb9/lIjIHSQDg8XAYmExsTDZTJjYbBSDMlAGZVCUMihFioRMFgvKYjAYblFKSelGXJ9T99TTk3/g+3Lq23nee5bv55x73ff/Tl7vyq5Pp9lGJC2HkHj9DPOzJuqZt5H5Jk8xk+Dpn7uQrtyDqAx6rsmnKnt6JdbhsXyamuoW4a9TZ4nA5sJc3VUGnLTPEmtpEbhLiPQQE63Y9FJJQvBeSZ9OQ1ErqOVFYP50Hl6G3mxsC6sKCp92lnuJK4JRbSm9dG2NqHnNSCpSX0vIj9QTFGSmt3lgKn9MeCrdb0BVopE2ECm4vVDz1N7W9mG6SSqfAXMQK6EBYrFfV8TbE9nnYuxmu9e9Id4oOIJw1eAvzbEzVtBo/xP0cZ3lX0K7SPOiXlaREZLvQxfZmSQmKUSpTUH3DAQ1FEzkfkEYwFhVq/6iEhuiylbFFEoAMDomGLcyn+ttiVtVkrCpK5MAMeOLQpEAA==",
                                    false
                                )
                                // With a custom theme, the icon gets a fixed fillColor, which
                                // makes SkinImageView skip skin recoloring. Without one, the icon
                                // follows the bar's color type. Exactly one of the two branches
                                // assigns, so colorType stays unset only when fillColor is set.
                                customThemeAttr?.let {
                                    fillColor = it.tintColor
                                } ?: run {
                                    colorType = this@SkinNavigationBar.attr.colorType
                                }
                            }
                        }
                    }
                }
                // The title's color comes from the bar's color type. A custom tint, passed through
                // setFillColor, replaces that color whenever the text applies its color.
                addSkinText(this@SkinNavigationBar.attr.colorType) {
                    attr {
                        tagText(this@SkinNavigationBar.attr.title)
                        tagFontSize(18f)
                        tagLines(1)
                        tagMargin(0f, 60f, 0f, 60f)
                        if (customThemeAttr != null) {
                            this@addSkinText.setFillColor(customThemeAttr.tintColor)
                        }
                    }
                }
            }
        }
    }

}
