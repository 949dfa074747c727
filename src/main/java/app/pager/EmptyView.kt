/*
 * Renders a centered column for an empty state, reading every value from its EmptyViewAttr: an
 * optional square image, a title and an optional subtitle. The image and subtitle are left out
 * when their strings are empty; with the defaults the image shows and the subtitle does not.
 */
package app.pager

import app.jalderel.common.toResource
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text

class EmptyView : ComposeView<EmptyViewAttr, EmptyViewEvent>() {

    override fun createEvent(): EmptyViewEvent = EmptyViewEvent()

    override fun createAttr(): EmptyViewAttr = EmptyViewAttr()

    override fun body(): ViewBuilder {
        // Captured so the nested builders can reach this view's attributes and pagerId.
        val picker = this
        return {
            attr {
                flex(1f)
                flexDirectionColumn()
                alignItemsCenter()
                justifyContentCenter()
                backgroundColor(picker.getViewAttr().getBackgroundColor())
            }
            // A plain if, not vif, so the check is made when the builder runs; an empty imageUrl
            // drops the image entirely.
            if (picker.getViewAttr().getImageUrl().isNotEmpty()) {
                Image {
                    attr {
                        size(picker.getViewAttr().getImageSize(), picker.getViewAttr().getImageSize())
                        // The file name is turned into a resource and resolved against this view's
                        // pagerId.
                        src(picker.getViewAttr().getImageUrl().toResource().resolve(picker.pagerId))
                        resizeContain()
                        marginBottom(10f)
                    }
                }
            }

            Text {
                attr {
                    text(picker.getViewAttr().getTitle())
                    fontSize(picker.getViewAttr().getTitleSize())
                    color(picker.getViewAttr().getTitleColor())
                    textAlignCenter()
                }
            }

            if (picker.getViewAttr().getSubtitle().isNotEmpty()) {
                Text {
                    attr {
                        text(picker.getViewAttr().getSubtitle())
                        fontSize(picker.getViewAttr().getSubtitleSize())
                        color(picker.getViewAttr().getSubtitleColor())
                        marginTop(10f)
                        textAlignCenter()
                    }
                }
            }
        }
    }
}
