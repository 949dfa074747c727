package app.solrolin

import app.jalderel.module.FxModule
import app.jalderel.view.Button
import app.jalderel.view.HighlightView2
import app.page.PageUrl
import app.pager2.Color2
import app.pager2.ColorStop
import app.pager2.ComponentBuilder
import app.pager2.GradientDirection
import dialog.BasePager
import dialog.getBridgeModule
import widget.Image
import widget.ImageBuilder
import widget.Text
import widget.TextBuilder
import widget.View
import widget.ViewBuilder

/**
 * 星钻王者通知弹窗
 *
 * 参数:
 *   nickName (String) - 昵称
 *   宿主标记 (Boolean) - 为 true 时只显示“我知道了”按钮，否则显示“自定义铭牌”和“我知道了”两个按钮
 */
internal class StarDiamondKingPage : BasePager() {

    private fun addCrownImage(image: ImageBuilder) {
        image.attr {
            reset()
            marginStart(0f)
            marginEnd(0f)
            padding(0f)
            borderWidth(0f)
            clipToBounds()
            // Same file name on both hosts; only the static host differs per platform.
            if (pager.isIOS) {
                src("https://ios.static.example/5ebfbe61bf966d582f8732ec1b2fe260.png")
            } else {
                src("https://android.static.example/5ebfbe61bf966d582f8732ec1b2fe260.png")
            }
        }
    }

    private fun addCrownCaption(view: TextBuilder) {
        view.attr {
            marginTop(11f)
            marginRight(11f)
            marginBottom(11f)
            marginLeft(15f)
            fontSize(14f)
            textColor(Color2.WHITE)
            text("恭喜您为星钻上月榜第一名，荣登本月“星钻王者”！")
        }
    }

    /** 特权说明区域 */
    private fun ViewBuilder.buildHeaderView() {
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

    private fun buildHeaderIcon(image: ImageBuilder) {
        image.attr {
            reset()
            marginStart(0f)
            marginEnd(0f)
            padding(0f)
            borderWidth(0f)
            clipToBounds()
            // Platform switch mirrors addCrownImage so both icons load from the matching host.
            if (pager.isIOS) {
                src("https://ios.static.example/9740db25b15bcf077207f1e9a9c2e52b.png")
            } else {
                src("https://android.static.example/9740db25b15bcf077207f1e9a9c2e52b.png")
            }
        }
    }

    private fun addRuleOneText(view: TextBuilder) {
        view.attr {
            marginTop(15f)
            marginRight(13f)
            marginBottom(13f)
            fontSize(14f)
            textColor(Color2.WHITE)
            text("特权1：全站公告")
        }
    }

    private fun addRuleNoteText(view: TextBuilder) {
        view.attr {
            marginTop(4f)
            marginRight(13f)
            marginBottom(13f)
            fontSize(14f)
            // The 0x4C alpha byte is 76 of 255, about 30% opaque white, dimming the note relative
            // to the white rule headings.
            textColor(0x4CFFFFFFL)
            text("在王者服务期内，直播间内首次消费即可触发；")
        }
    }

    private fun addRuleTwoText(view: TextBuilder) {
        view.attr {
            marginTop(15f)
            marginRight(13f)
            marginBottom(13f)
            fontSize(14f)
            textColor(Color2.WHITE)
            text("特权2：自定义铭牌")
        }
    }

    private fun addRuleThreeText(view: TextBuilder) {
        view.attr {
            marginTop(4f)
            marginRight(13f)
            marginBottom(13f)
            marginLeft(9f)
            fontSize(14f)
            // Same 30% white as the first note so both explanatory lines read as secondary text.
            textColor(0x4CFFFFFFL)
            text("在示例app-特权设置中可自定义您的王者铭牌。")
        }
    }

    /** 深色圆角背景层 */
    private fun ViewBuilder.buildBadgeIconView() {
        // Child views are laid out in call order, so this dark layer comes first inside the
        // content container, ahead of the card image.
        View {
            attr {
                reset()
                cornerRadius(12f)
                // Fully opaque near-black fill behind the rounded card.
                backgroundColor(Color2(0xFF08080DL))
                padding(13f)
                marginStart(0f)
                marginEnd(0f)
                borderWidth(0f)
            }
        }
    }

    /**
     * 底部按钮区域
     * 内含 1 或 2 个按钮，由宿主标记决定
     */
    private fun ViewBuilder.buildActionArea(page: StarDiamondKingPage) {
        attr {
            marginTop(35f)
            marginRight(24f)
            marginBottom(24f)
            marginLeft(25f)
            centered()
        }
        // isHostApp is only set in onPagerCreated, so this branch relies on that running before
        // createContent builds the tree.
        if (page.isHostApp) {
            Button {
                buildOpenButton(this)
            }
        } else {
            Button {
                buildCustomButton(page, this)
            }
            Button {
                buildConfirmButton(this)
            }
        }
    }

    /** 只有一个按钮时的“我知道了”：打开半屏页 */
    private fun buildOpenButton(button: HighlightView2) {
        button.attr {
            titleAttr {
                text("我知道了")
                centered()
                fontSize(15f)
                textColor(Color2(0xFF000000L))
            }
            cornerRadius(6f)
            backgroundGradient(
                GradientDirection.TO_RIGHT,
                ColorStop(Color2(0xFFFFE9C6L), 0f),
                ColorStop(Color2(0xFFE9AD8FL), 1f)
            )
            autoWidth()
            // Centers a 96-wide button: on a 390-wide page the left offset is (390 − 96) / 2 =
            // 147.
            left((pager.width - 96f) / 2)
            fixedHeight(45f)
        }

        button.event {
            onClick {
                getBridgeModule().openPage("SolroLinDiamondKingNoticeView", "openHalf")
            }
        }
    }

    /** 自定义铭牌：通知 FxModule 后打开半屏页 */
    private fun buildCustomButton(page: StarDiamondKingPage, button: HighlightView2) {
        button.attr {
            titleAttr {
                text("自定义铭牌")
                centered()
                fontSize(15f)
                textColor(Color2(0xFF000000L))
            }

            cornerRadius(6f)
            backgroundGradient(
                GradientDirection.TO_RIGHT,
                ColorStop(Color2(0xFFFAFAFBL), 0f),
                ColorStop(Color2(0xFFD0E9FDL), 1f)
            )
            marginRight(0f)
            // Same centering offset as the single button, so in the two-button layout both buttons
            // compute an identical left value.
            left((pager.width - 96f) / 2)
            fixedHeight(45f)
        }

        button.event {
            onClick {
                // 传递空昵称
                val moduleLiveInfo = page.getModule("KKFxModule") as FxModule?
                moduleLiveInfo?.openModifyKingName("")
                // Every dismissal path, including the close icon and both "我知道了" buttons, issues
                // this same openPage call with "openHalf".
                getBridgeModule().openPage("SolroLinDiamondKingNoticeView", "openHalf")
            }
        }
    }

    /** 两个按钮并排时的“我知道了”：打开半屏页 */
    private fun buildConfirmButton(button: HighlightView2) {
        button.attr {
            titleAttr {
                text("我知道了")
                centered()
                fontSize(15f)
                textColor(Color2(0xFF000000L))
            }
            cornerRadius(6f)
            backgroundGradient(
                GradientDirection.TO_RIGHT,
                ColorStop(Color2(0xFFFFE9C6L), 0f),
                ColorStop(Color2(0xFFE9AD8FL), 1f)
            )
            marginRight(18f)
            left((pager.width - 96f) / 2)
            fixedHeight(45f)
        }
        button.event {
            onClick {
                getBridgeModule().openPage("SolroLinDiamondKingNoticeView", "openHalf")
            }
        }
    }

    /**
     * 卡片背景图片，宽为页面宽度减 30，高按 660:300 比例
     */
    private fun buildCardBackground(image: ImageBuilder) {
        image.attr {
            reset()
            // Card art follows the same per-platform host split as the other images.
            if (pager.isIOS) {
                src("https://ios.static.example/1ba90359fea975227d964e572a2181fb.png")
            } else {
                src("https://android.static.example/1ba90359fea975227d964e572a2181fb.png")
            }
            clipToBounds()
            // Guards pages 30 wide or narrower so the size never goes negative; e.g. width 390
            // gives 360 × 360·300/660 ≈ 163.6.
            size(
                width = if (pager.width > 30f) pager.width - 30f else 0f,
                height = if (pager.width > 30f) (pager.width - 30f) * 300f / 660f else 0f
            )
        }
    }

    /**
     * 关闭按钮 24×24
     */
    private fun buildCloseButton(image: ImageBuilder) {
        image.attr {
            setMargin(
                topNumber = 20.0f,
                bottomNumber = 10.0f
            )
            size(24f, 24f)
            // Unlike the other images this icon resolves through PageUrl rather than a
            // per-platform host.
            src(PageUrl.resolve("fx_m_icon_close.png"))
        }
        image.event {
            onClick {
                getBridgeModule().openPage("SolroLinDiamondKingNoticeView", "openHalf")
            }
        }
    }

    /**
     * 皇冠图标 + 恭喜文案
     */
    private fun ViewBuilder.buildBadgeSection() {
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
    private fun buildTitleText(view: TextBuilder) {
        view.attr {
            centered()
            backgroundGradient(GradientDirection.TO_RIGHT,
                ColorStop(Color2(0xFFE6CFA1L), 0f),
                ColorStop(Color2(0xFFFFFFFFL), 0.5f),
                ColorStop(Color2(0xFFD79C7FL), 1f)
            )
            marginTop(34f)
            marginRight(20f)
            marginBottom(20f)

            fontSize(18f)
            // For a 390-wide page this puts the title's left edge at 320.
            left(pager.width - 70f)
            singleLine()
            text("恭喜获得“星钻王者”")
        }
    }

    override fun createContent(): ComponentBuilder<*, *>.() -> Unit = {
        val page = this@StarDiamondKingPage
        // 根容器宽度取页面宽度
        attr {
            // The root starts at the page width offset and then fills the width, as the preceding
            // comment states.
            left(pager.width)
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
                // Lets the content container take the remaining space in the root.
                flexGrow()
            }

            // Extension builder adds its View directly into this container.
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

    /**
     * Calls super first so pageInfo is populated before params are read.
     */
    override fun onPagerCreated() {
        super.onPagerCreated()
        // pageInfo or its params may be null; in that case both fields keep their defaults and the
        // page shows two buttons.
        val params = pageInfo?.params

        /**
         * 从路由参数中提取数据
         */
        if (params != null) {
            // Absent key falls back to an empty nickname; nickName is assigned here but no shown
            // line reads it, so the caption text never includes it.
            nickName = params.optString("nickName", "")

            // The route key is "isKugou" while the field is isHostApp; a missing key or absent
            // params leaves the two-button layout in place.
            isHostApp = params.optBoolean("isKugou", false)
        }
    }

    private var nickName: String = ""
    private var isHostApp: Boolean = false
}
