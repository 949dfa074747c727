package app.minutepicker

import app.page.PageUrl
import app.pager2.BaseCallbackHolder
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.ViewView

/**
 * Tile showing a badge, a price toggle and a summary line, all driven by one PickerDialogState.
 */
class PrivilegePage : ComposeView<PrivilegePageState, BaseCallbackHolder>() {

    companion object {}

    override fun createAttr() = PrivilegePageState()

    override fun createEvent() = BaseCallbackHolder()

    override fun body(): ViewBuilder {
        // The holder is read once, when the content builder is created.
        val holder = getViewAttr().holder
        return { buildRoot(holder) }
    }

    private fun ViewContainer<*, *>.buildRoot(holder: PickerDialogState) {
        View { buildContainer(holder) }
    }

    private fun ViewView.buildContainer(holder: PickerDialogState) {
        attr { styleContainer() }
        View { buildCard(holder) }
        Text { buildTitleText(holder) }
    }

    private fun ContainerAttr.styleContainer() {
        width(90F)
        height(145.5F)
        marginTop(10f)
        flexDirectionColumn()
        backgroundColor(Color.TRANSPARENT)
    }

    private fun ViewView.buildCard(holder: PickerDialogState) {
        attr { styleBadge(holder) }
        Image { buildLevelImage(holder) }
        Text { buildLevelText(holder) }
        Text { buildSubtitleText(holder) }
        View { buildToggle(holder) }
    }

    private fun ContainerAttr.styleBadge(holder: PickerDialogState) {
        width(90f)
        height(110f)
        paddingTop(8f)
        paddingLeft(7f)
        // Selected artwork shows only when the state is both expanded and checked; a checked but
        // collapsed state still shows the unselected image.
        val url = if (holder.isExpanded && holder.isChecked) {
            "fx_m_privilege_select.png"
        } else {
            "fx_m_privilege_unselect.png"
        }
        backgroundImage(PageUrl.fromPath(url).resolve(pagerId))
        alignItemsCenter()
        justifyContentCenter()
    }


    private fun ViewView.buildToggle(holder: PickerDialogState) {
        attr { styleGradientTag() }
        event { bindClick(holder) }
        Text { buildPriceText(holder) }
    }

    private fun Event.bindClick(holder: PickerDialogState) {
        click { onToggleClicked(holder) }
    }

    /**
     * Collapsed, a tap leaves isChecked unchanged but still fires onConfirm, so the callback runs
     * on every tap.
     */
    private fun onToggleClicked(holder: PickerDialogState) {
        if (holder.isExpanded) {
            holder.isChecked = !holder.isChecked
        }
        // The callback runs after the flip, so it sees the new isChecked; it is skipped when
        // onConfirm is null.
        holder.onConfirm?.invoke()
    }

    private fun TextView.buildPriceText(holder: PickerDialogState) {
        attr { stylePriceText(holder) }
    }

    private fun TextAttr.stylePriceText(holder: PickerDialogState) {
        // Follows the same expanded-and-checked rule as the badge image, so label and artwork
        // switch together.
        text(if (holder.isExpanded && holder.isChecked) holder.hourText else holder.confirmText)
        color(holder.color)
        alignSelfCenter()
        fontSize(10f)
    }

    private fun ContainerAttr.styleGradientTag() {
        // Pinned 7.5 from the right of the 90-wide badge, the 75-wide tag spans x 7.5 to 82.5.
        size(75f, 20f)
        positionAbsolute()
        alignSelfCenter()
        bottom(6.5f)
        right(7.5f)
        allCenter()
        borderRadius(4f)
        // Fades top to bottom from opaque white to an opaque peach tone.
        backgroundLinearGradient(
            Direction.TO_BOTTOM,
            ColorStop(Color(0xFFFFFFFF), 0f),
            ColorStop(Color(0xFFFFC6A9), 1f),
        )
    }

    private fun ImageView.buildLevelImage(holder: PickerDialogState) {
        attr { styleLevelImage(holder) }
    }

    private fun ImageAttr.styleLevelImage(holder: PickerDialogState) {
        size(25f, 14f)
        src(holder.cancelText)
        // Shown until the level picture loads.
        placeholderSrc(PageUrl.fromPath("fx_m_privilege_level_5.png").resolve(pagerId))
        alignSelfCenter()
    }

    private fun TextView.buildLevelText(holder: PickerDialogState) {
        attr { styleLevelText(holder) }
    }

    private fun TextAttr.styleLevelText(holder: PickerDialogState) {
        fontSize(13f)
        alignSelfCenter()
        marginLeft(5f)
        color(Color.WHITE)
        text(holder.title)
    }

    private fun TextView.buildSubtitleText(holder: PickerDialogState) {
        attr { styleSubtitleText(holder) }
    }

    private fun TextAttr.styleSubtitleText(holder: PickerDialogState) {
        fontSize(10f)
        // 0xB2 alpha is about 70% opacity white.
        color(Color(0xB2FFFFFF))
        text(holder.subtitle)
    }

    private fun TextView.buildTitleText(holder: PickerDialogState) {
        attr { styleTitleText(holder) }
    }

    private fun TextAttr.styleTitleText(holder: PickerDialogState) {
        marginLeft(7.5f)
        fontSize(10f)
        // 0x80 alpha is about 50% opacity white.
        color(Color(0x80FFFFFF))
        textAlignCenter()
        width(75f)
        height(28f)
        text(holder.summaryText)
    }

}
