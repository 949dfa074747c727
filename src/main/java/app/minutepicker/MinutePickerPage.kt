package app.minutepicker

import app.solrolin.IndexedLabel
import app.solrolin.ItemsEventState
import app.solrolin.ScaledDataSet
import app.solrolin.ScrollPicker
import app.solrolin.SpacingState
import app.solrolin.showScrollPicker
import app.jalderel.event.ClickEvent
import app.jalderel.view.ButtonAttr
import app.jalderel.view.HighlightView2
import app.jalderel.view.TouchEvents
import app.jalderel.view.createHighlightView
import app.jalderel.widget.AttrScope
import app.jalderel.widget.ImageAttr
import app.jalderel.widget.ImageBuilder
import app.jalderel.widget.ImageBuilder2
import app.jalderel.widget.ImageEvents
import app.jalderel.widget.TextAttr
import app.jalderel.widget.TextBuilder
import app.jalderel.widget.TextBuilder2
import app.jalderel.widget.ViewBuilder
import app.jalderel.widget.ViewBuilder2
import app.jalderel.widget.ViewEvent2
import app.pager2.BaseCallbackHolder
import app.pager2.BasePicker
import app.pager2.Color2
import app.pager2.ComponentBuilder

class MinutePickerPage : BasePicker<PickerPageState2, BaseCallbackHolder>() {

    /**
     * Fallback sent by confirm when the picker never reports a change; it matches the default
     * index 29 in PickerHolder, which is the label "30".
     */
    private var selectedValue: String = "30"
    private val holder: PickerHolder get() = state.holder

    //创建页面
    override fun buildView(): ComponentBuilder<*, *>.() -> Unit {
        return { buildRoot(this@MinutePickerPage, this) }
    }

    //创建响应式实例
    override fun createState(): PickerPageState2 {
        return PickerPageState2()
    }

    //创建回调
    override fun createEventData(): BaseCallbackHolder {
        return BaseCallbackHolder()
    }

    companion object

    private fun buildRoot(page: MinutePickerPage, builder: ComponentBuilder<*, *>) {
        ViewBuilder2.a(builder) { buildContent(page, this) }
    }

    // 构建 PickerContent
    private fun ViewBuilder.buildContent(page: MinutePickerPage, view: ViewBuilder) {
        view.b1 { styleIndicator(page, this) }
        ImageBuilder2.a(view) { buildCloseIcon(page, this) }
        // The empty click handler consumes taps on the panel body, so they do nothing rather than
        // act on the page.
        view.z0 { bindEmptyClick(this) }
        TextBuilder2.a(view) { buildTitleText(page, this) }

        //分钟数据
        val time = arrayListOf<ScaledDataSet>()
        val minutes = arrayListOf<String>()
        // Labels run 1 to 60, so label = index + 1; index 29 shows "30" and the confirm string is
        // the label, not the index.
        for (i in 1..60) minutes.add("$i")
        // The initial index comes from the holder, so holder.selectedIndex must be set before the
        // view is built.
        time.add(ScaledDataSet(40f, minutes.toTypedArray(), page.holder.selectedIndex))
        ViewBuilder2.a(view) { buildMinutePicker(time, page, this) }
        ViewBuilder2.a(view) { buildButtonRow(page, this) }
    }

    // Styles
    private fun AttrScope.styleIndicator(page: MinutePickerPage, attr: AttrScope) {
        attr.P1()
        // The offset is the remaining height after the 44.5% panel, less 20 and the spacing; with
        // height 800 and spacing 0 that is 800 - 356 - 20 = 424.
        attr.B1(attr.r0().i() - attr.r0().i() * 0.445f - 20f - page.holder.spacing)
        // The same 20 plus spacing appears in the offset above, so both must change together.
        attr.V0(20f + page.holder.spacing)
        attr.r1()
        // Width times 0.085 over 2 is half the margin left by the 91.5% width, which centres the
        // panel; with width 400 that is 17.
        attr.f1(attr.r0().j() * 0.08499998f / 2)
        attr.O0(Color2.c.d())
        attr.S0(10f)
        // The 0.915 and 0.445 ratios are reused by the close icon and must stay in step with it.
        attr.A1(
            attr.r0().j() * 0.915f,
            attr.r0().i() * 0.445f
        )
    }

    // Builders
    private fun ViewBuilder.buildMinutePicker(
        time: ArrayList<ScaledDataSet>,
        page: MinutePickerPage,
        view: ViewBuilder
    ) {
        view.b1 { styleHeader(this) }
        view.showScrollPicker(time.toTypedArray(), { configurePickerColumn(page, this) })
        TextBuilder2.a(view) { buildUnitLabel(this) }
    }

    private fun configurePickerColumn(page: MinutePickerPage, picker: ScrollPicker) {
        picker.b1 { stylePickerItems(this) }
        picker.z0 { bindPickerChange(page, this) }
    }

    private fun stylePickerItems(attr: SpacingState) {
        attr.u2(3)
        attr.p2(45f)
        attr.r2(20f)
        attr.t2(25f)
        attr.q2(Color2(0xFF999999))
        attr.s2(Color2(0xFF17E66D))
    }

    private fun bindPickerChange(page: MinutePickerPage, event: ItemsEventState) {
        event.K0 { onPickerChanged(page, it) }
    }

    private fun onPickerChanged(page: MinutePickerPage, array: Array<IndexedLabel>) {
        // Only the first column is read, since one data set is passed; an empty change array
        // leaves the previous selection in place.
        if (array.isNotEmpty()) {
            // Index and label are kept together: a null label falls back to "30" while the index
            // still follows the wheel, so the two can disagree.
            page.selectedValue = array[0].b() ?: "30"
            page.holder.selectedIndex = array[0].a()
        }
    }

    private fun buildUnitLabel(text: TextBuilder) {
        text.b1 { styleUnitLabel(this) }
    }

    private fun styleUnitLabel(attr: TextAttr) {
        attr.O1(13f)
        attr.M1(Color2.c.a())
        attr.j1(15f)
        attr.b2("分钟")
    }

    private fun styleHeader(attr: AttrScope) {
        attr.S1()
        attr.P1()
        attr.j1(35.5f)
        attr.l1(39.5f)
        attr.i1(48.5f)
    }

    private fun ViewBuilder.buildButtonRow(page: MinutePickerPage, view: ViewBuilder) {
        view.b1 { styleButtonRow(this) }
        view.createHighlightView { buildCancelButton(page, this) }
        view.createHighlightView { buildConfirmButton(page, this) }
    }

    private fun styleButtonRow(attr: AttrScope) {
        attr.S1()
        attr.P1()
    }

    private fun HighlightView2.buildCancelButton(page: MinutePickerPage, button: HighlightView2) {
        button.b1 { styleCancelButton(this) }
        button.z0 { bindCancelClick(page, this) }
    }

    private fun styleCancelButton(attr: ButtonAttr) {
        attr.A1(140f, 45f)
        attr.S0(6f)
        attr.N0(0xFFF2F4F5)
        attr.n2 { styleCancelTitle(this) }
        attr.k1(10f)

    }

    private fun styleCancelTitle(titleAttr: TextAttr) {
        titleAttr.b2("取消")
        titleAttr.S1()
        titleAttr.M1(Color2.c.a())
        titleAttr.O1(15f)
    }

    private fun bindCancelClick(page: MinutePickerPage, event: TouchEvents) {
        event.A0 { onCancelClicked(page, it) }
    }

    private fun onCancelClicked(page: MinutePickerPage, it: ClickEvent) {
        page.holder.onCancel()
    }

    private fun HighlightView2.buildConfirmButton(
        page: MinutePickerPage,
        button: HighlightView2
    ) {
        button.b1 { styleConfirmButton(this) }
        button.z0 { bindConfirmClick(page, this) }
    }

    private fun styleConfirmButton(attr: ButtonAttr) {
        attr.A1(140f, 45f)
        attr.S0(6f)
        attr.N0(0xFF40FF8F)
        attr.n2 { styleConfirmTitle(this) }
    }

    private fun styleConfirmTitle(titleAttr: TextAttr) {
        titleAttr.b2("确认")
        titleAttr.S1()
        titleAttr.M1(Color2.c.a())
        titleAttr.O1(15f)
    }

    private fun bindConfirmClick(page: MinutePickerPage, event: TouchEvents) {
        event.A0 { onConfirmClicked(page, it) }
    }

    private fun onConfirmClicked(page: MinutePickerPage, it: ClickEvent) {
        // Sends the last label seen, not a value read at click time.
        page.holder.onConfirm(page.selectedValue)
    }

    private fun buildCloseIcon(page: MinutePickerPage, image: ImageBuilder) {
        image.b1 { styleCloseIcon(this) }
        image.z0 { bindCloseClick(page, this) }
    }

    private fun styleCloseIcon(attr: ImageAttr) {
        attr.r1()
        attr.A1(20f, 20f)
        // Keeps the icon inside the panel corner: 91.5% width minus a 10 inset and the 20 icon;
        // with width 400 that is 366 - 30 = 336.
        attr.d0(
            10f,
            attr.r0().j() * 0.915f - 10f - 20f,
            attr.r0().i() * 0.445f - 10f,
            10f,
        )
        attr.src("res://fx?fa_underage_dialog_close_icon.png")
    }

    private fun bindCloseClick(page: MinutePickerPage, event: ImageEvents) {
        event.A0 { onCloseClicked(page, it) }
    }

    private fun onCloseClicked(page: MinutePickerPage, it: ClickEvent) {
        // Closing is treated the same as cancel; no value is reported.
        page.holder.onCancel()
    }

    private fun bindEmptyClick(event: ViewEvent2) {
        event.A0 { doNothingClick(it) }
    }

    private fun doNothingClick(it: ClickEvent) {}

    private fun buildTitleText(page: MinutePickerPage, text: TextBuilder) {
        text.b1 { styleTitleText(page, this) }
    }

    private fun styleTitleText(page: MinutePickerPage, attr: TextAttr) {
        attr.b2(page.holder.title)
        attr.S1()
        attr.M1(Color2.c.a())
        attr.O1(18f)
    }
}
