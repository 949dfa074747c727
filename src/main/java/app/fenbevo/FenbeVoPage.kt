/*
 * Builds a full-screen modal overlay as a Kuikly ComposeView whose body stacks two absolutely
 * positioned layers: a translucent mask and, above it, a layer holding a white card. Each piece is
 * built by an extension on its view type that applies an Attr builder and, where needed, an Event
 * builder. Taps are forwarded through the DualActionEvent made by createEvent: the mask and the
 * close icon call onSecondaryAction, and the button calls onPrimaryAction. The page holds no state
 * of its own, so closing it is left to whoever handles those callbacks.
 */
package app.fenbevo

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.fillWidth
import com.tencent.kuikly.core.log.KLog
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
 * Full-screen appeal dialog: a dimmed mask with a bottom-anchored card above it. The card has a
 * close icon, a title, a hint line and a button that raises onPrimaryAction.
 */
class FenbeVoPage : ComposeView<DualActionAttr, DualActionEvent>() {

    override fun body(): ViewBuilder = {
        attr {
            // 根view占满全屏
            positionAbsolute()
            top(0.0f)
            left(0.0f)
            right(0.0f)
            bottom(0.0f)
            // zIndex 9999 lifts the whole overlay above sibling views that have a lower index.
            zIndex(9999)
        }
        View { buildMask() }
        View { buildDialogLayer() }
    }

    private fun ViewView.buildMask() {
        attr { buildMaskAttr() }
        event { buildMaskEvent() }
    }

    private fun Attr.buildMaskAttr() {
        positionAbsolute()
        top(0.0f)
        left(0.0f)
        right(0.0f)
        bottom(0.0f)
        // The colour is ARGB, so alpha 0x99 (153 of 255) makes the black mask about 60% opaque.
        backgroundColor(Color(0x99000000L))
        zIndex(9999)
    }

    private fun Event.buildMaskEvent() {
        click {
            KLog.d("KGElreliaDiangePage", "onMaskClick: 点击遮罩层关闭弹窗")
            // Tapping the mask dismisses through the same onSecondaryAction callback as the close
            // icon. A null callback makes the tap do nothing beyond logging.
            getViewEvent().onSecondaryAction?.invoke()
        }
    }

    private fun ViewView.buildDialogLayer() {
        attr { buildDialogLayerAttr() }
        View { buildDialogBox() }
    }

    private fun Attr.buildDialogLayerAttr() {
        positionAbsolute()
        top(0.0f)
        left(0.0f)
        right(0.0f)
        bottom(0.0f)
        fillWidth()
        justifyContentCenter()
        // zIndex 10000 is one above the mask's 9999, so the card layer draws over the mask.
        zIndex(10000)
    }

    private fun ViewView.buildDialogBox() {
        attr { buildDialogBoxAttr() }
        event { buildDialogBoxEvent() }
        View { buildTitleBar() }
        Text { buildTitleText() }
        Text { buildHintText() }
        Button { buildSubmitButton() }
    }

    private fun Attr.buildDialogBoxAttr() {
        positionAbsolute()
        // Only bottom, left and right are pinned, so the card spans the width minus 15 on each
        // side and takes its height from its content.
        bottom(25.0f)
        left(15.0f)
        right(15.0f)
        backgroundColor(Color.WHITE)
        borderRadius(10.0f)

        // 水平居中
        alignItemsCenter()
        // 垂直居中
        justifyContentCenter()

        // The 24 side padding and 15 side insets leave the content the screen width minus 78.
        padding(top = 25.0f, left = 24.0f, bottom = 20.0f, right = 24.0f)
    }

    private fun Event.buildDialogBoxEvent() {
        // The handler only logs and calls neither callback, so a tap inside the card does not
        // dismiss the dialog.
        click {
            KLog.d("KGElreliaDiangePage", "onDialogContentClick: 点击弹窗内容区域")
        }
    }

    private fun ViewView.buildTitleBar() {
        attr { buildCloseContainerAttr() }
        event { buildCloseEvent() }
        Image { buildCloseIcon() }
    }

    private fun Attr.buildCloseContainerAttr() {
        // Absolute positioning takes the close icon out of the card's flex flow, so it sits 10 in
        // from the top-right corner and the title stays centred.
        positionAbsolute()
        top(10.0f)
        right(10.0f)
        size(20.0f, 20.0f)
    }

    private fun Event.buildCloseEvent() {
        click {
            KLog.d("KGElreliaDiangePage", "onCloseFenbeVo: 点击关闭按钮")
            // This uses the same dismissal path as a tap on the mask.
            getViewEvent().onSecondaryAction?.invoke()
        }
    }

    private fun ImageView.buildCloseIcon() {
        attr { buildCloseIconAttr() }
    }

    private fun ImageAttr.buildCloseIconAttr() {
        src("https://cdn.example/images/3ded0d91c4c7c96efb5ca4baa62135e1.png")
        width(20.0f)
        height(20.0f)
    }

    private fun TextView.buildTitleText() {
        attr { buildTitleTextAttr() }
    }

    private fun TextAttr.buildTitleTextAttr() {
        text("点歌申诉")
        fontSize(18.0f)
        color(Color.BLACK)
        fontWeightBold()
        marginTop(8.0f)
        marginBottom(16.0f)
    }

    private fun TextView.buildHintText() {
        attr { buildHintTextAttr() }
    }

    private fun TextAttr.buildHintTextAttr() {
        text("如对唱将的服务有疑问,请联系客服")
        fontSize(14.0f)
        color(Color(0xFF666666L))
        lineHeight(20.0f)
        // Limiting the hint to one line keeps the card's height fixed, whatever the hint's length.
        lines(1)
        marginBottom(24.0f)
    }

    private fun ButtonView.buildSubmitButton() {
        attr { buildSubmitButtonAttr() }
        event { buildSubmitButtonEvent() }
        // This second attr block adds the title styling to the same button, after the click event
        // has been registered.
        attr { buildSubmitButtonTitleAttr() }
    }

    private fun ButtonAttr.buildSubmitButtonAttr() {
        // The button has a fixed width of 255. alignItemsCenter on the card centres it
        // horizontally.
        width(255.0f)
        height(44.0f)
        backgroundColor(Color.BLACK)
        borderRadius(6.0f)
    }

    private fun ComposeEvent.buildSubmitButtonEvent() {
        click {
            // Does nothing when onPrimaryAction is null, and leaves the dialog open.
            getViewEvent().onPrimaryAction?.invoke()
        }
    }

    private fun ButtonAttr.buildSubmitButtonTitleAttr() {
        titleAttr {
            buildSubmitTitleAttr()
        }
    }

    private fun TextAttr.buildSubmitTitleAttr() {
        text("联系客服")
        color(Color.WHITE)
        fontSize(16.0f)
        fontWeightBold()
    }

    /**
     * These factories provide the DualActionAttr and DualActionEvent instances that getViewEvent
     * returns inside the click handlers.
     */
    override fun createAttr() = DualActionAttr()
    override fun createEvent() = DualActionEvent()
}
