package app.pager

import app.jalderel.common.toResource
import t30.Image
import t30.Text
import app.pager2.a0_2
import app.pager2.x0_2

/**
 * Lays out an optional image, a title that always shows, and an optional subtitle, all read from
 * EmptyViewAttr.
 */
class EmptyView : a0_2<EmptyViewAttr, EmptyViewEvent>() {

    override fun t0(): EmptyViewEvent = EmptyViewEvent()

    override fun s0(): EmptyViewAttr = EmptyViewAttr()

    override fun a2(): x0_2<*, *>.() -> Unit {
        val picker = this
        return {
            attr {
                Z0(1f)
                R1()
                W1()
                M1()
                O0(picker.B0().getBackgroundColor())
            }
            // An empty imageUrl removes the image entirely, so no blank space is left for it.
            if (picker.B0().getImageUrl().isNotEmpty()) {
                Image {
                    attr {
                        // The image is square, with imageSize used for both width and height.
                        A1(picker.B0().getImageSize(), picker.B0().getImageSize())
                        src(toResource(picker.B0().getImageUrl()))
                        S1()
                        i1(10f)
                    }
                }
            }

            // The title is always added, even when it is an empty string.
            Text {
                attr {
                    b2(picker.B0().getTitle())
                    O1(picker.B0().getTitleSize())
                    M1(picker.B0().getTitleColor())
                    c2()
                }
            }

            // The subtitle and its 10f top spacing only appear when the subtitle is non-empty.
            if (picker.B0().getSubtitle().isNotEmpty()) {
                Text {
                    attr {
                        b2(picker.B0().getSubtitle())
                        O1(picker.B0().getSubtitleSize())
                        M1(picker.B0().getSubtitleColor())
                        l1(10f)
                        c2()
                    }
                }
            }
        }
    }
}
