package app.minutepicker

import app.page.PageUrl
import app.pager2.BaseCallbackHolder
import app.pager2.BasePicker
import app.pager2.Color2
import app.pager2.ColorStop
import app.pager2.ComponentBuilder
import app.pager2.GradientDirection
import styles.backgroundImage
import views.AttrScope
import views.Image
import views.ImageAttr
import views.ImageBuilder
import views.Text
import views.TextAttr
import views.TextBuilder
import views.View
import views.ViewBuilder
import views.ViewEvent2

/**
 * Tile showing a badge, a price toggle and a summary line, all driven by one PickerDialogState.
 */
class PrivilegePage : BasePicker<PrivilegePageState, BaseCallbackHolder>() {

    companion object

    override fun createState() = PrivilegePageState()

    override fun createCallbackHolder() = BaseCallbackHolder()

    override fun buildContent(): ComponentBuilder<*, *>.() -> Unit {
        // The holder is read once, when the content builder is created.
        val holder = currentState().holder
        return { buildRoot(holder) }
    }

    private fun ComponentBuilder<*, *>.buildRoot(holder: PickerDialogState) {
        View { buildContainer(holder) }
    }

    private fun ViewBuilder.buildContainer(holder: PickerDialogState) {
        attr { styleContainer() }
        View { buildCard(holder) }
        Text { buildTitleText(holder) }
    }

    private fun AttrScope.styleContainer() {
        width(90F)
        height(145.5F)
        marginTop(10f)
        flexDirectionColumn()
        backgroundColor(Color2.defaultBackground())
    }

    private fun ViewBuilder.buildCard(holder: PickerDialogState) {
        attr { styleBadge(holder) }
        Image { buildLevelImage(holder) }
        Text { buildLevelText(holder) }
        Text { buildSubtitleText(holder) }
        View { buildToggle(holder) }
    }

    private fun AttrScope.styleBadge(holder: PickerDialogState) {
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
        backgroundImage(PageUrl[url].toUrl(pageId()).toString())
        alignItemsCenter()
        justifyContentCenter()
    }


    private fun ViewBuilder.buildToggle(holder: PickerDialogState) {
        attr { styleGradientTag() }
        event { bindClick(holder) }
        Text { buildPriceText(holder) }
    }

    private fun ViewEvent2.bindClick(holder: PickerDialogState) {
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

    private fun TextBuilder.buildPriceText(holder: PickerDialogState) {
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

    private fun AttrScope.styleGradientTag() {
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
            GradientDirection.TO_BOTTOM,
            ColorStop(Color2(0xFFFFFFFF), 0f),
            ColorStop(Color2(0xFFFFC6A9), 1f),
        )
    }

    private fun ImageBuilder.buildLevelImage(holder: PickerDialogState) {
        attr { styleLevelImage(holder) }
    }

    private fun ImageAttr.styleLevelImage(holder: PickerDialogState) {
        size(25f, 14f)
        b(holder.cancelText)
        // Shown until the image given to b loads.
        placeholder(PageUrl["fx_m_privilege_level_5.png"].toUrl(pageId()))
        alignSelfCenter()
    }

    private fun TextBuilder.buildLevelText(holder: PickerDialogState) {
        attr { styleLevelText(holder) }
    }

    private fun TextAttr.styleLevelText(holder: PickerDialogState) {
        fontSize(13f)
        alignSelfCenter()
        marginLeft(5f)
        color(Color2.defaultText())
        text(holder.title)
    }

    private fun TextBuilder.buildSubtitleText(holder: PickerDialogState) {
        attr { styleSubtitleText(holder) }
    }

    private fun TextAttr.styleSubtitleText(holder: PickerDialogState) {
        fontSize(10f)
        // 0xB2 alpha is about 70% opacity white.
        color(Color2(0xB2FFFFFF))
        text(holder.subtitle)
    }

    private fun TextBuilder.buildTitleText(holder: PickerDialogState) {
        attr { styleTitleText(holder) }
    }

    private fun TextAttr.styleTitleText(holder: PickerDialogState) {
        marginLeft(7.5f)
        fontSize(10f)
        // 0x80 alpha is about 50% opacity white.
        color(Color2(0x80FFFFFF))
        textAlignCenter()
        width(75f)
        height(28f)
        text(holder.summaryText)
    }

}
