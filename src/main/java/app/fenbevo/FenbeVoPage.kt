package app.fenbevo

import app.jalderel.builder.AttrScope
import app.jalderel.builder.ImageBuilder
import app.jalderel.builder.ImageAttr
import app.jalderel.builder.TextAttr
import app.jalderel.builder.TextBuilder
import app.jalderel.builder.ViewBuilder
import app.jalderel.builder.ViewEvent2
import app.jalderel.view.ButtonAttr
import app.jalderel.view.HighlightView2
import app.jalderel.view.highlightView
import app.jalderel.view.TouchEvents
import app.pager2.BasePicker
import app.pager2.Color2
import app.pager2.ComponentBuilder
import com.tencent.kuikly.core.log.KLog

/**
 * Full-screen appeal dialog: a dimmed mask with a bottom-anchored card above it. The card has a
 * close icon, a title, a hint line and a button that raises onAppealClick.
 */
class FenbeVoPage : BasePicker<OrderCardPage, OrderCardActions>() {

    override fun rootBuilder(): (ComponentBuilder<*, *>.() -> Unit) = {
        attr {
            // 根view占满全屏
            positionAbsolute()
            top(0.0f)
            left(0.0f)
            right(0.0f)
            bottom(0.0f)
            // Keeps the whole overlay above page content that uses a lower zIndex.
            zIndex(9999)
        }
        view { buildMask() }
        view { buildDialogLayer() }
    }

    private fun ViewBuilder.buildMask() {
        attr { buildMaskAttr() }
        event { buildMaskEvent() }
    }

    private fun AttrScope.buildMaskAttr() {
        positionAbsolute()
        top(0.0f)
        left(0.0f)
        right(0.0f)
        bottom(0.0f)
        // ARGB value: alpha 0x99 is 153/255, so the mask is black at about 60% opacity.
        backgroundColor(Color2(0x99000000L))
        zIndex(9999)
    }

    private fun ViewEvent2.buildMaskEvent() {
        click {
            KLog.d("KGElreliaDiangePage", "onMaskClick: 点击遮罩层关闭弹窗")
            // Tapping the mask dismisses through the same onActionClick callback as the close
            // icon. A null callback makes the tap do nothing beyond logging.
            getActions().onActionClick?.invoke()
        }
    }

    private fun ViewBuilder.buildDialogLayer() {
        attr { buildDialogLayerAttr() }
        view { buildDialogBox() }
    }

    private fun AttrScope.buildDialogLayerAttr() {
        positionAbsolute()
        top(0.0f)
        left(0.0f)
        right(0.0f)
        bottom(0.0f)
        fillParent()
        justifyCenter()
        // One step above the mask's 9999, so the card layer is stacked over the dim background.
        zIndex(10000)
    }

    private fun ViewBuilder.buildDialogBox() {
        attr { buildDialogBoxAttr() }
        event { buildDialogBoxEvent() }
        view { buildTitleBar() }
        text { buildTitleText() }
        text { buildHintText() }
        highlightView { buildSubmitButton() }
    }

    private fun AttrScope.buildDialogBoxAttr() {
        positionAbsolute()
        // The card is anchored 25 from the bottom with 15 side insets, so it sits at the bottom
        // rather than in the vertical centre.
        bottom(25.0f)
        left(15.0f)
        right(15.0f)
        backgroundColor(Color2.white())
        borderRadius(10.0f)

        // 水平居中
        alignCenter()
        // 垂直居中
        justifyCenter()

        padding(top = 25.0f, left = 24.0f, bottom = 20.0f, right = 24.0f)
    }

    private fun ViewEvent2.buildDialogBoxEvent() {
        // Taps inside the card only log here; they never call an action, so they do not dismiss
        // the dialog.
        click {
            KLog.d("KGElreliaDiangePage", "onDialogContentClick: 点击弹窗内容区域")
        }
    }

    private fun ViewBuilder.buildTitleBar() {
        attr { buildCloseContainerAttr() }
        event { buildCloseEvent() }
        image { buildCloseIcon() }
    }

    private fun AttrScope.buildCloseContainerAttr() {
        // Absolute positioning pins the close icon to the card's top-right corner, so it takes no
        // space in the column flow below.
        positionAbsolute()
        top(10.0f)
        right(10.0f)
        size(20.0f, 20.0f)
    }

    private fun ViewEvent2.buildCloseEvent() {
        click {
            KLog.d("KGElreliaDiangePage", "onCloseFenbeVo: 点击关闭按钮")
            getActions().onActionClick?.invoke()
        }
    }

    private fun ImageBuilder.buildCloseIcon() {
        attr { buildCloseIconAttr() }
    }

    private fun ImageAttr.buildCloseIconAttr() {
        src("https://cdn.example/images/3ded0d91c4c7c96efb5ca4baa62135e1.png")
        width(20.0f)
        height(20.0f)
    }

    private fun TextBuilder.buildTitleText() {
        attr { buildTitleTextAttr() }
    }

    private fun TextAttr.buildTitleTextAttr() {
        text("点歌申诉")
        fontSize(18.0f)
        color(Color2.black())
        bold()
        marginTop(8.0f)
        marginBottom(16.0f)
    }

    private fun TextBuilder.buildHintText() {
        attr { buildHintTextAttr() }
    }

    private fun TextAttr.buildHintTextAttr() {
        text("如对唱将的服务有疑问,请联系客服")
        fontSize(14.0f)
        color(Color2(0xFF666666L))
        lineHeight(20.0f)
        // Kept to one line, so a longer message is cut off rather than wrapped.
        singleLine()
        marginBottom(24.0f)
    }

    private fun HighlightView2.buildSubmitButton() {
        attr { buildSubmitButtonAttr() }
        event { buildSubmitButtonEvent() }
        // The title is applied in a separate attr block after the button's size and colour are
        // set.
        attr { buildSubmitButtonTitleAttr() }
    }

    private fun ButtonAttr.buildSubmitButtonAttr() {
        width(255.0f)
        height(44.0f)
        backgroundColor(Color2.black())
        borderRadius(6.0f)
    }

    private fun TouchEvents.buildSubmitButtonEvent() {
        click {
            // Does nothing when onAppealClick is null, and leaves the dialog open.
            getActions().onAppealClick?.invoke()
        }
    }

    private fun ButtonAttr.buildSubmitButtonTitleAttr() {
        title {
            buildSubmitTitleAttr()
        }
    }

    private fun TextAttr.buildSubmitTitleAttr() {
        text("联系客服")
        color(Color2.white())
        fontSize(16.0f)
        bold()
    }

    override fun createData() = OrderCardPage()
    override fun createActions() = OrderCardActions()
}
