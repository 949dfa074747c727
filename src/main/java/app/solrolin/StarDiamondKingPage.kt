/*
 * Builds a notice dialog page for the monthly top-ranked user with the Kuikly view DSL. created
 * copies the route parameters into the two fields at the end of the class. body then lays out one
 * content container whose children are, in order, a dark rounded box, the card image, a close
 * icon, a gradient title, the crown section, the privilege rules and the button row. Each section
 * is filled by a ViewContainer extension or a helper that takes the newly created view and sets
 * its attributes and events. Every clickable element ends by asking bridgeModule to open the same
 * view in half mode, and only the custom-nameplate button does anything before that.
 */
package app.solrolin

import app.jalderel.module.FxModule
import app.page.PageUrl
import com.tencent.kuikly.core.base.autoWidth
import com.tencent.kuikly.core.base.fillWidth
import com.tencent.kuikly.core.base.overflow
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.kuikly.core.views.compose.ButtonView
import dialog.BasePager
import dialog.bridgeModule

/**
 * 星钻王者通知弹窗
 *
 * 参数:
 *   nickName (String) - 昵称
 *   宿主标记 (Boolean) - 为 true 时只显示“我知道了”按钮，否则显示“自定义铭牌”和“我知道了”两个按钮
 */
internal class StarDiamondKingPage : BasePager() {

    private fun addCrownImage(image: ImageView) {
        image.attr {
            resetStyle()
            marginLeft(0f)
            marginRight(0f)
            padding(0f, 0f, 0f, 0f)
            border(Border(0f, BorderStyle.SOLID, Color.TRANSPARENT))
            overflow(true)
            // Clears margins, padding and border, then picks the iOS or Android static host by
            // pagerData.isIOS; both URLs use the same file name, so only the host differs.
            if (pagerData.isIOS) {
                src("https://ios.static.example/5ebfbe61bf966d582f8732ec1b2fe260.png")
            } else {
                src("https://android.static.example/5ebfbe61bf966d582f8732ec1b2fe260.png")
            }
        }
    }

    /**
     * Caption beside the crown; it uses the same white 14pt style as the rule headings but sets
     * margins on all four sides.
     */
    private fun addCrownCaption(view: TextView) {
        view.attr {
            marginTop(11f)
            marginRight(11f)
            marginBottom(11f)
            marginLeft(15f)
            fontSize(14f)
            color(Color.WHITE)
            text("恭喜您为星钻上月榜第一名，荣登本月“星钻王者”！")
        }
    }

    /** 特权说明区域 */
    private fun ViewContainer<*, *>.buildHeaderView() {
        // attr here styles the receiver, which is the View that body creates for this section, not
        // a new child; children follow in order as an icon and then two heading and note pairs.
        attr {
            marginTop(5f)
            marginRight(24f)
            marginBottom(24f)
        }
        // 图标
        Image {
            buildHeaderIcon(this)
        }
        Text {
            addRuleOneText(this)
        }
        Text {
            addRuleNoteText(this)
        }

        Text {
            addRuleTwoText(this)
        }

        Text {
            addRuleThreeText(this)
        }
    }

    private fun buildHeaderIcon(image: ImageView) {
        image.attr {
            resetStyle()
            marginLeft(0f)
            marginRight(0f)
            padding(0f, 0f, 0f, 0f)
            border(Border(0f, BorderStyle.SOLID, Color.TRANSPARENT))
            overflow(true)
            // Same styling as addCrownImage but a different image file, again chosen per platform.
            if (pagerData.isIOS) {
                src("https://ios.static.example/9740db25b15bcf077207f1e9a9c2e52b.png")
            } else {
                src("https://android.static.example/9740db25b15bcf077207f1e9a9c2e52b.png")
            }
        }
    }

    private fun addRuleOneText(view: TextView) {
        view.attr {
            marginTop(15f)
            marginRight(13f)
            marginBottom(13f)
            fontSize(14f)
            color(Color.WHITE)
            text("特权1：全站公告")
        }
    }

    private fun addRuleNoteText(view: TextView) {
        view.attr {
            marginTop(4f)
            marginRight(13f)
            marginBottom(13f)
            fontSize(14f)
            // Both note lines (this one and addRuleThreeText) use this color literal instead of
            // Color.WHITE, so they differ from the headings above them.
            color(0x4CFFFFFFL)
            text("在王者服务期内，直播间内首次消费即可触发；")
        }
    }

    private fun addRuleTwoText(view: TextView) {
        view.attr {
            marginTop(15f)
            marginRight(13f)
            marginBottom(13f)
            fontSize(14f)
            color(Color.WHITE)
            text("特权2：自定义铭牌")
        }
    }

    private fun addRuleThreeText(view: TextView) {
        view.attr {
            marginTop(4f)
            marginRight(13f)
            marginBottom(13f)
            // Only this note sets a left margin, so it is indented by 9 relative to the other rule
            // lines.
            marginLeft(9f)
            fontSize(14f)
            color(0x4CFFFFFFL)
            text("在示例app-特权设置中可自定义您的王者铭牌。")
        }
    }

    /** 深色圆角背景层 */
    private fun ViewContainer<*, *>.buildBadgeIconView() {
        // Adds a rounded, padded box with a dark background as the first child of the content
        // container, ahead of the card image.
        View {
            attr {
                resetStyle()
                borderRadius(12f)
                backgroundColor(Color(0xFF08080DL))
                padding(13f, 13f, 13f, 13f)
                marginLeft(0f)
                marginRight(0f)
                border(Border(0f, BorderStyle.SOLID, Color.TRANSPARENT))
            }
        }
    }

    /**
     * 底部按钮区域
     * 内含 1 或 2 个按钮，由宿主标记决定
     */
    private fun ViewContainer<*, *>.buildActionArea(page: StarDiamondKingPage) {
        // As in the other section builders, attr styles the receiving View from body; allCenter
        // centers the one or two buttons inside it.
        attr {
            marginTop(35f)
            marginRight(24f)
            marginBottom(24f)
            marginLeft(25f)
            allCenter()
        }
        // isHostApp is only set in created, so this branch relies on that running before
        // body builds the tree.
        if (page.isHostApp) {
            Button {
                buildOpenButton(this)
            }
        } else {
            // Two-button case: the custom-nameplate button is added first, so it comes before the
            // confirm button, which carries the right margin of 18.
            Button {
                buildCustomButton(page, this)
            }
            Button {
                buildConfirmButton(this)
            }
        }
    }

    /** 只有一个按钮时的“我知道了”：打开半屏页 */
    private fun buildOpenButton(button: ButtonView) {
        button.attr {
            titleAttr {
                text("我知道了")
                textAlignCenter()
                fontSize(15f)
                color(Color(0xFF000000L))
            }
            borderRadius(6f)
            backgroundLinearGradient(
                Direction.TO_RIGHT,
                ColorStop(Color(0xFFFFE9C6L), 0f),
                ColorStop(Color(0xFFE9AD8FL), 1f)
            )
            autoWidth()
            // Horizontal offset is (pageViewWidth - 96) / 2; for a 375-wide page that is (375 -
            // 96) / 2 = 139.5. All three buttons use the same formula.
            left((pagerData.pageViewWidth - 96f) / 2)
            height(45f)
        }

        button.event {
            click {
                // This is the button's only action; the confirm button and the close icon make the
                // same call.
                bridgeModule.openPage("SolroLinDiamondKingNoticeView", "openHalf")
            }
        }
    }

    /** 自定义铭牌：通知 FxModule 后打开半屏页 */
    private fun buildCustomButton(page: StarDiamondKingPage, button: ButtonView) {
        button.attr {
            titleAttr {
                text("自定义铭牌")
                textAlignCenter()
                fontSize(15f)
                color(Color(0xFF000000L))
            }

            borderRadius(6f)
            backgroundLinearGradient(
                Direction.TO_RIGHT,
                ColorStop(Color(0xFFFAFAFBL), 0f),
                ColorStop(Color(0xFFD0E9FDL), 1f)
            )
            marginRight(0f)
            left((pagerData.pageViewWidth - 96f) / 2)
            height(45f)
        }

        button.event {
            click {
                // 传递空昵称
                val moduleLiveInfo = page.getModule("KKFxModule") as FxModule?
                moduleLiveInfo?.openModifyKingName("")
                // Runs whether or not the module was found: if getModule returns null, the safe
                // call skips openModifyKingName and the page still opens.
                bridgeModule.openPage("SolroLinDiamondKingNoticeView", "openHalf")
            }
        }
    }

    /** 两个按钮并排时的“我知道了”：打开半屏页 */
    private fun buildConfirmButton(button: ButtonView) {
        button.attr {
            titleAttr {
                text("我知道了")
                textAlignCenter()
                fontSize(15f)
                color(Color(0xFF000000L))
            }
            borderRadius(6f)
            backgroundLinearGradient(
                Direction.TO_RIGHT,
                ColorStop(Color(0xFFFFE9C6L), 0f),
                ColorStop(Color(0xFFE9AD8FL), 1f)
            )
            marginRight(18f)
            left((pagerData.pageViewWidth - 96f) / 2)
            height(45f)
        }
        button.event {
            click {
                bridgeModule.openPage("SolroLinDiamondKingNoticeView", "openHalf")
            }
        }
    }

    /**
     * 卡片背景图片，宽为页面宽度减 30，高按 660:300 比例
     */
    private fun buildCardBackground(image: ImageView) {
        image.attr {
            resetStyle()
            if (pagerData.isIOS) {
                src("https://ios.static.example/1ba90359fea975227d964e572a2181fb.png")
            } else {
                src("https://android.static.example/1ba90359fea975227d964e572a2181fb.png")
            }
            overflow(true)
            // For a 375-wide page this gives 345 by 345 * 300 / 660 ≈ 156.8; a page 30 wide or
            // narrower gets 0 by 0 rather than a negative size.
            size(
                width = if (pagerData.pageViewWidth > 30f) pagerData.pageViewWidth - 30f else 0f,
                height = if (pagerData.pageViewWidth > 30f) (pagerData.pageViewWidth - 30f) * 300f / 660f else 0f
            )
        }
    }

    /**
     * 关闭按钮 24×24
     */
    private fun buildCloseButton(image: ImageView) {
        image.attr {
            margin(
                top = 20.0f,
                bottom = 10.0f
            )
            size(24f, 24f)
            // Unlike the other images, the close icon is not chosen by platform; its path is
            // resolved through PageUrl with this pager's id.
            src(PageUrl.fromPath("fx_m_icon_close.png").resolve(pagerId))
        }
        image.event {
            click {
                // The close icon makes the same openPage call as the buttons and changes no state
                // on this page.
                bridgeModule.openPage("SolroLinDiamondKingNoticeView", "openHalf")
            }
        }
    }

    /**
     * 皇冠图标 + 恭喜文案
     */
    private fun ViewContainer<*, *>.buildBadgeSection() {
        // Styles the View that body creates for this section; the crown image comes first, then
        // the caption.
        attr {
            marginTop(11f)
            marginRight(24f)
            marginBottom(24f)
        }

        Image {
            addCrownImage(this)
        }
        Text {
            addCrownCaption(this)
        }
    }

    /**
     * 标题文字 — 渐变色，单行
     */
    private fun buildTitleText(view: TextView) {
        view.attr {
            textAlignCenter()
            // The gradient is set as the text view's background, with three stops running left to
            // right.
            backgroundLinearGradient(Direction.TO_RIGHT,
                ColorStop(Color(0xFFE6CFA1L), 0f),
                ColorStop(Color(0xFFFFFFFFL), 0.5f),
                ColorStop(Color(0xFFD79C7FL), 1f)
            )
            marginTop(34f)
            marginRight(20f)
            marginBottom(20f)

            fontSize(18f)
            // No horizontal offset, so the centered title stays within the page.
            left(0f)
            lines(1)
            text("恭喜获得“星钻王者”")
        }
    }

    /**
     * page is passed explicitly to buildActionArea and then to buildCustomButton, which use it to
     * read isHostApp and to call getModule.
     */
    override fun body(): ViewBuilder = {
        val page = this@StarDiamondKingPage
        // 根容器宽度取页面宽度
        attr {
            // The root takes the page width and then fills the width, as the preceding
            // comment states.
            width(pagerData.pageViewWidth)
            fillWidth()
        }

        /**
         * 内容容器
         */
        View {
            attr {
                marginRight(15f)
                marginBottom(15f)
                marginLeft(15f)
                // flex(1f) lets the content container take the remaining space of the root;
                // margins are set on the right, bottom and left but not on the top.
                flex(1f)
            }

            buildBadgeIconView()

            //大图片背景
            Image {
                buildCardBackground(this)
            }

            Image {
                buildCloseButton(this)
            }
            //弹窗标题
            Text {
                buildTitleText(this)
            }

            // Each section is wrapped in its own View, so the attr call inside each extension
            // builder styles that wrapper.
            View {
                buildBadgeSection()
            }

            View {
                buildHeaderView()
            }

            View {
                buildActionArea(page)
            }
        }
    }

    override fun created() {
        super.created()
        // If pageInfo or its params is null, both fields keep their defaults: an empty nickname
        // and the two-button layout.
        val params = pageInfo?.params

        /**
         * 从路由参数中提取数据
         */
        if (params != null) {
            // A missing key falls back to an empty string.
            nickName = params.optString("nickName", "")

            // A missing key falls back to false, which selects the two-button branch in
            // buildActionArea.
            isHostApp = params.optBoolean("isKugou", false)
        }
    }

    /**
     * Both fields are written only in created; isHostApp is the one read while the tree is built.
     */
    private var nickName: String = ""
    private var isHostApp: Boolean = false
}
