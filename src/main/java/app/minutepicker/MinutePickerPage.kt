/*
 * Builds a panel where the user scrolls through minutes 1 to 60 and then confirms or cancels.
 * Everything it shows and reports comes from the PickerHolder in the page state, and that holder
 * must be assigned before the view is built. Scrolling updates both the label kept in
 * selectedValue and the holder's selectedIndex. Confirm passes that label to the holder's
 * onConfirm, while the cancel button and the close icon both call onCancel. The panel's size and
 * position are fractions of the pager's page size, lifted by the holder's spacing.
 */
package app.minutepicker

import app.solrolin.IndexedLabel
import app.solrolin.ItemsEventState
import app.solrolin.ScaledDataSet
import app.solrolin.ScrollPicker
import app.solrolin.SpacingState
import app.solrolin.showScrollPicker
import app.pager2.BaseCallbackHolder
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.pager.PageData
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.ViewView
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.kuikly.core.views.compose.ButtonView

/**
 * PickerPageState2 carries the holder with every input and callback, and results leave through the
 * holder's callbacks rather than through the BaseCallbackHolder created here.
 */
class MinutePickerPage : ComposeView<PickerPageState2, BaseCallbackHolder>() {

    /**
     * Label sent by confirm; it is set from the holder's starting index when the view is built,
     * and "30" matches the default index 29 in PickerHolder.
     */
    private var selectedValue: String = "30"
    /**
     * The holder is lateinit in the state, so reading it before the caller assigns one throws
     * UninitializedPropertyAccessException, and every build step relies on it being set first.
     */
    private val holder: PickerHolder get() = getViewAttr().holder

    /** The size of the page the picker is shown on. */
    private val pageData: PageData get() = (getPager() as Pager).pagerData

    //创建页面
    override fun body(): ViewBuilder {
        return { buildRoot(this@MinutePickerPage, this) }
    }

    //创建响应式实例
    override fun createAttr(): PickerPageState2 {
        return PickerPageState2()
    }

    //创建回调
    override fun createEvent(): BaseCallbackHolder {
        return BaseCallbackHolder()
    }

    companion object

    private fun buildRoot(page: MinutePickerPage, builder: ViewContainer<*, *>) {
        builder.View { buildContent(page, this) }
    }

    // 构建 PickerContent
    private fun ViewView.buildContent(page: MinutePickerPage, view: ViewView) {
        view.attr { styleIndicator(page, this) }
        view.Image { buildCloseIcon(page, this) }
        view.event { bindEmptyClick(this) }
        view.Text { buildTitleText(page, this) }

        //分钟数据
        val time = arrayListOf<ScaledDataSet>()
        val minutes = arrayListOf<String>()
        // Index i holds the label for minute i + 1, so the indices run from 0 to 59 and index 29
        // holds "30".
        for (i in 1..60) minutes.add("$i")
        // Only one column is added, which is why onPickerChanged reads just array[0].
        time.add(ScaledDataSet(40f, minutes.toTypedArray(), page.holder.selectedIndex))
        // This keeps the confirm label in step with the starting index. An index outside 0..59
        // leaves selectedValue at its previous value, while the picker still receives the raw
        // index.
        minutes.getOrNull(page.holder.selectedIndex)?.let { page.selectedValue = it }
        view.View { buildMinutePicker(time, page, this) }
        view.View { buildButtonRow(page, this) }
    }

    // Styles
    private fun styleIndicator(page: MinutePickerPage, attr: com.tencent.kuikly.core.base.ContainerAttr) {
        attr.allCenter()
        // With a page height of 800 and a spacing of 0, the panel is 356 high and its top is 800 -
        // 356 - 20 = 424. Its lower edge then sits at 780, which is 20 above the page bottom.
        // Spacing lifts the panel further, and bottom keeps the same offset.
        attr.top(page.pageData.pageViewHeight - page.pageData.pageViewHeight * 0.445f - 20f - page.holder.spacing)
        attr.bottom(20f + page.holder.spacing)
        attr.positionAbsolute()
        // This is half of the width the panel leaves unused. With a page width of 400, left is 17
        // and the panel is 366 wide, which leaves 17 on the right and centres the panel.
        attr.left(page.pageData.pageViewWidth * 0.08499998f / 2)
        attr.backgroundColor(Color.WHITE)
        attr.borderRadius(10f)
        attr.size(
            page.pageData.pageViewWidth * 0.915f,
            page.pageData.pageViewHeight * 0.445f
        )
    }

    // Builders
    private fun ViewView.buildMinutePicker(
        time: ArrayList<ScaledDataSet>,
        page: MinutePickerPage,
        view: ViewView
    ) {
        view.attr { styleHeader(this) }
        view.showScrollPicker(time.toTypedArray(), { configurePickerColumn(page, this) })
        view.Text { buildUnitLabel(this) }
    }

    private fun configurePickerColumn(page: MinutePickerPage, picker: ScrollPicker) {
        picker.attr { stylePickerItems(this) }
        picker.event { bindPickerChange(page, this) }
    }

    private fun stylePickerItems(attr: SpacingState) {
        attr.count = 3
        attr.width = 45f
        attr.height = 20f
        attr.radius = 25f
        attr.startPadding = Color(0xFF999999)
        attr.endPadding = Color(0xFF17E66D)
    }

    private fun bindPickerChange(page: MinutePickerPage, event: ItemsEventState) {
        event.setItemsListener { onPickerChanged(page, it) }
    }

    private fun onPickerChanged(page: MinutePickerPage, array: Array<IndexedLabel>) {
        // An empty array leaves both the label and the holder's index unchanged.
        if (array.isNotEmpty()) {
            // A missing label falls back to "30". The holder's index is updated as well, so a
            // rebuilt page starts at the last scrolled position.
            page.selectedValue = array[0].label ?: "30"
            page.holder.selectedIndex = array[0].index
        }
    }

    private fun buildUnitLabel(text: TextView) {
        text.attr { styleUnitLabel(this) }
    }

    private fun styleUnitLabel(attr: TextAttr) {
        attr.fontSize(13f)
        attr.color(Color.BLACK)
        attr.marginLeft(15f)
        attr.text("分钟")
    }

    private fun styleHeader(attr: com.tencent.kuikly.core.base.ContainerAttr) {
        attr.flexDirectionRow()
        attr.allCenter()
        attr.marginLeft(35.5f)
        attr.marginTop(39.5f)
        attr.marginBottom(48.5f)
    }

    private fun ViewView.buildButtonRow(page: MinutePickerPage, view: ViewView) {
        view.attr { styleButtonRow(this) }
        view.Button { buildCancelButton(page, this) }
        view.Button { buildConfirmButton(page, this) }
    }

    private fun styleButtonRow(attr: com.tencent.kuikly.core.base.ContainerAttr) {
        attr.flexDirectionRow()
        attr.allCenter()
    }

    private fun ButtonView.buildCancelButton(page: MinutePickerPage, button: ButtonView) {
        button.attr { styleCancelButton(this) }
        button.event { bindCancelClick(page, this) }
    }

    private fun styleCancelButton(attr: ButtonAttr) {
        attr.size(140f, 45f)
        attr.borderRadius(6f)
        attr.backgroundColor(0xFFF2F4F5)
        attr.titleAttr { styleCancelTitle(this) }
        // This is the only gap in the row, so the row is 140 + 10 + 140 = 290 wide and is centred
        // by styleButtonRow.
        attr.marginRight(10f)

    }

    private fun styleCancelTitle(titleAttr: TextAttr) {
        titleAttr.text("取消")
        titleAttr.textAlignCenter()
        titleAttr.color(Color.BLACK)
        titleAttr.fontSize(15f)
    }

    private fun bindCancelClick(page: MinutePickerPage, event: Event) {
        event.click { onCancelClicked(page, it) }
    }

    private fun onCancelClicked(page: MinutePickerPage, it: ClickParams) {
        // Cancel does not undo scrolling, so the holder's selectedIndex keeps the last scrolled
        // position.
        page.holder.onCancel()
    }

    private fun ButtonView.buildConfirmButton(
        page: MinutePickerPage,
        button: ButtonView
    ) {
        button.attr { styleConfirmButton(this) }
        button.event { bindConfirmClick(page, this) }
    }

    private fun styleConfirmButton(attr: ButtonAttr) {
        attr.size(140f, 45f)
        attr.borderRadius(6f)
        attr.backgroundColor(0xFF40FF8F)
        attr.titleAttr { styleConfirmTitle(this) }
    }

    private fun styleConfirmTitle(titleAttr: TextAttr) {
        titleAttr.text("确认")
        titleAttr.textAlignCenter()
        titleAttr.color(Color.BLACK)
        titleAttr.fontSize(15f)
    }

    private fun bindConfirmClick(page: MinutePickerPage, event: Event) {
        event.click { onConfirmClicked(page, it) }
    }

    private fun onConfirmClicked(page: MinutePickerPage, it: ClickParams) {
        // The label becomes the receiver of the holder's String callback. It is the last scrolled
        // item, or the starting label if the user never scrolled.
        page.holder.onConfirm(page.selectedValue)
    }

    private fun buildCloseIcon(page: MinutePickerPage, image: ImageView) {
        image.attr { styleCloseIcon(page, this) }
        image.event { bindCloseClick(page, this) }
    }

    private fun styleCloseIcon(page: MinutePickerPage, attr: ImageAttr) {
        attr.positionAbsolute()
        attr.size(20f, 20f)
        // The second and third values are derived from the panel's width and height (0.915 and
        // 0.445 of the page), so the 20-square icon follows the panel when the page size changes.
        attr.absolutePosition(
            10f,
            page.pageData.pageViewWidth * 0.915f - 10f - 20f,
            page.pageData.pageViewHeight * 0.445f - 10f,
            10f,
        )
        attr.src("res://fx?fa_underage_dialog_close_icon.png")
    }

    private fun bindCloseClick(page: MinutePickerPage, event: Event) {
        event.click { onCloseClicked(page, it) }
    }

    private fun onCloseClicked(page: MinutePickerPage, it: ClickParams) {
        // The close icon behaves exactly like cancel and passes no value.
        page.holder.onCancel()
    }

    private fun bindEmptyClick(event: Event) {
        event.click { doNothingClick(it) }
    }

    private fun doNothingClick(it: ClickParams) {}

    private fun buildTitleText(page: MinutePickerPage, text: TextView) {
        text.attr { styleTitleText(page, this) }
    }

    private fun styleTitleText(page: MinutePickerPage, attr: TextAttr) {
        // The title is read when the view is built. In PickerHolder it is a plain property, not an
        // observable one like those in PeriodSelection.
        attr.text(page.holder.title)
        attr.textAlignCenter()
        attr.color(Color.BLACK)
        attr.fontSize(18f)
    }
}
