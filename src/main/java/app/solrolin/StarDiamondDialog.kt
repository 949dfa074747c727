/*
 * Shows a star-diamond membership popup page: created() reads the page parameters, builds a
 * StarDiamondEntity from the COMMON_OBJECT JSON and assigns it to the observable
 * starDiamondEntity, and body() renders a heading, a level-tinted card, a privilege grid and two
 * buttons from that entity. The two link fields are read from the top-level parameters, separately
 * from the entity. They are only used when the left button forwards them to the FxModule. The
 * right button and the close icon both end the page through closePage().
 */
package app.solrolin

import app.json.JsonObject
import app.jalderel.module.FxModule
import app.rank.PrivilegeGift
import app.rank.StarDiamondEntity
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import dialog.BasePager

/**
 * Page-level dialog whose state lives in the observable fields below; created() fills them and
 * body() reads them.
 */
class StarDiamondDialog : BasePager() {

    // 使用标准的响应式属性，编译器插件会自动处理
    private var starDiamondEntity by observable(StarDiamondEntity())

    // 使用 observableList 持有礼物列表
    private val giftLists by observableList<PrivilegeGift>()

    /**
     * Read from the top-level params key h5_superview_class_name, not from COMMON_OBJECT, and
     * passed unchanged to the module by the left button.
     */
    private var h5SuperviewClassName by observable("")
    /**
     * Read from the params key jump_link but sent under the key h5_url when the left button is
     * tapped.
     */
    private var jumpLink by observable("")

    /**
     * The heading, subtitle and privilege rows are computed from starDiamondEntity before the
     * view-tree lambda is returned, and the lambda then reads these locals.
     */
    override fun body(): ViewBuilder {
        // popupType picks the heading. Value 2 is a level-up and also switches the subtitle to
        // experience, 1 and 3 show fixed texts, and any other value gets the generic heading. For
        // example, popupType 2 with starvipLevel 3 gives "恭喜你升级为星钻3".
        val (title, showExperience) = when (starDiamondEntity.popupType) {
            2 -> {
                Pair("恭喜你升级为星钻${starDiamondEntity.starvipLevel}", true)
            }
            1 -> {
                Pair("恭喜加入星钻俱乐部", false)
            }
            3 -> {
                Pair("恭喜恢复星钻会员身份", false)
            }
            else -> {
                Pair("星钻会员", false)
            }
        }

        // Only popupType 2 shows totalExperience; every other type shows the level instead, e.g.
        // "等级为星钻4" for level 4.
        val subtitle = if (showExperience) "当前经验值：${starDiamondEntity.totalExperience}" else "等级为星钻${starDiamondEntity.starvipLevel}"
        // A null privilege list is treated as empty, which renders the count text but no rows.
        val privileges = starDiamondEntity.privilegeDatas ?: listOf()
        // Splits privileges into rows of at most three, so 7 items become rows of 3, 3 and 1; the
        // last row is not padded.
        val privilegeSlices = privileges.chunked(3)
        return {
            attr {
                width(pagerData.pageViewWidth)
                justifyContentCenter()
            }
            // 外层容器
            View {
                attr {
                    marginLeft(15f)
                    marginRight(15f)
                    marginBottom(15f)
                    alignItemsCenter()
                }
                // Background layer behind the content, colored by star level
                View {
                    attr {
                        positionAbsolute()
                        borderRadius(12f)
                        // Levels 1 to 5 each get their own near-black tint, and every other level
                        // value, including 0 or anything above 5, falls to the last branch.
                        if (starDiamondEntity.starvipLevel == 1) {
                            backgroundColor(Color(0xFF08090D))
                        } else if (starDiamondEntity.starvipLevel == 2) {
                            backgroundColor(Color(0xFF070A0D))
                        } else if (starDiamondEntity.starvipLevel == 3) {
                            backgroundColor(Color(0xFF08070C))
                        } else if (starDiamondEntity.starvipLevel == 4) {
                            backgroundColor(Color(0xFF0D0808))
                        } else if (starDiamondEntity.starvipLevel == 5) {
                            backgroundColor(Color(0xFF0D0707))
                        } else {
                            backgroundColor(Color(0xFF08080D))
                        }
                        // The panel starts 13 below the container top, so a 13-unit strip above it
                        // is not covered by the dark background while the absolutely placed badge
                        // can still extend over it.
                        top(13f)
                        left(0f)
                        right(0f)
                        bottom(0f)
                    }
                }
                // Star Badge Image
                Image {
                    attr {
                        positionAbsolute()
                        src(starDiamondEntity.vipIcon)
                        resizeCover()
                        val width = pagerData.pageViewWidth
                        // The badge spans the page width minus 30 (the 15 margins on each side)
                        // and keeps a 660:300 ratio; for a 375-wide page that is 345 by about
                        // 156.8. A width of 30 or less gives a zero-size image rather than a
                        // negative one.
                        val badgeImageWidth = if (width > 30f) (pagerData.pageViewWidth - 30f) else 0f
                        val badgeImageHeight =
                            if (pagerData.pageViewWidth > 30f) (pagerData.pageViewWidth - 30f) * 300f / 660f else 0f
                        size(badgeImageWidth, badgeImageHeight)
                    }
                }
                // Close icon; tapping it ends the page the same way as the right button does.
                Image {
                    attr {
                        margin(top = 20f, right = 10f)
                        size(24f, 24f)
                        src(ImageUri.commonAssets("fx_m_icon_close.png"))
                    }
                    event {
                        click {
                            this@StarDiamondDialog.closePage()
                        }
                    }
                }
                // Gradient stops for the heading run from 0 through 0.5 to 1, left to right across
                // the title text.
                val FIRST_COLOR_STOP = ColorStop(Color(0xFFE6CFA1), 0f)
                val SECOND_COLOR_STOP = ColorStop(Color(0xFFFFFFFF), 0.5f)
                val THIRD_COLOR_STOP = ColorStop(Color(0xFFD79C7F), 1f)
                Text {
                    attr {
                        fontWeightBold()
                        backgroundLinearGradient(
                            Direction.TO_RIGHT,
                            FIRST_COLOR_STOP,
                            SECOND_COLOR_STOP,
                            THIRD_COLOR_STOP
                        )
                        margin(27.5f, 20f)
                        fontSize(18f)
                        text(title)
                    }
                }
                Text {
                    attr {
                        margin(55f, 20f)
                        fontSize(14f)
                        color(0xB3FFFFFF)
                        text(subtitle)
                    }
                }
                View {
                    attr {
                        // The card is 80 narrower than the page, and each privilege row below uses
                        // the same width. Three 80-wide cells therefore fit when the page is at
                        // least 320 wide, and flexWrapWrap moves cells to a new line on narrower
                        // pages.
                        width(pagerData.pageViewWidth - 80f)
                        alignItemsCenter()
                        marginTop(94f)
                        borderRadius(11f)
                        // Border and vertical gradient follow the same level split as the
                        // background panel: levels 1 to 5 plus a fallback. Level 1 starts from the
                        // panel's own opaque color, while levels 2 to 5 start from transparent.
                        if (starDiamondEntity.starvipLevel == 1) {
                            border(Border(0.75f, BorderStyle.SOLID, Color(0x1AFFFFFF)))
                            backgroundLinearGradient(
                                Direction.TO_BOTTOM,
                                ColorStop(Color(0xFF08090D), 0f),
                                ColorStop(Color(0x80354987), 1.0f)
                            )
                        } else if (starDiamondEntity.starvipLevel == 2) {
                            border(Border(0.75f, BorderStyle.SOLID, Color(0x1AFFFFFF)))
                            backgroundLinearGradient(
                                Direction.TO_BOTTOM,
                                ColorStop(Color(0x00000000), 0f),
                                ColorStop(Color(0x80354987), 1.0f)
                            )
                        } else if (starDiamondEntity.starvipLevel == 3) {
                            border(Border(0.75f, BorderStyle.SOLID, Color(0x33FFCCD8)))
                            backgroundLinearGradient(
                                Direction.TO_BOTTOM,
                                ColorStop(Color(0x00000000), 0f),
                                ColorStop(Color(0x806F2C3D), 1.0f)
                            )
                        } else if (starDiamondEntity.starvipLevel == 4) {
                            border(Border(0.75f, BorderStyle.SOLID, Color(0x2EFFE6CC)))
                            backgroundLinearGradient(
                                Direction.TO_BOTTOM,
                                ColorStop(Color(0x00000000), 0f),
                                ColorStop(Color(0x806A3E1F), 1.0f)
                            )
                        } else if (starDiamondEntity.starvipLevel == 5) {
                            border(Border(0.75f, BorderStyle.SOLID, Color(0x26FFD7D4)))
                            backgroundLinearGradient(
                                Direction.TO_BOTTOM,
                                ColorStop(Color(0x00000000), 0f),
                                ColorStop(Color(0x806E2424), 1.0f)
                            )
                        } else {
                            // 如果是其他等级
                            border(Border(0.75f, BorderStyle.SOLID, Color(0x33C6BAFF)))
                            backgroundLinearGradient(
                                Direction.TO_BOTTOM,
                                ColorStop(Color(0x1A1A0F26), 0f),
                                ColorStop(Color(0x8050379A), 1.0f)
                            )
                        }
                    }
                    Text {
                        attr {
                            marginTop(16.5f)
                            marginBottom(10f)
                            fontSize(14f)
                            color(0xFFB0B0B0)
                            // Counts the privilegeDatas list itself, showing 0 when it is null, so
                            // the number matches the cells laid out below.
                            text("获得以下${starDiamondEntity.privilegeDatas?.size ?: 0}项新特权")
                        }
                    }
                    View {
                        attr {
                            alignItemsCenter()
                            flexDirectionColumn()
                        }
                        // One row view for each chunk of up to three privileges.
                        privilegeSlices.forEach { row ->
                            View {
                                attr {
                                    flexDirectionRow()
                                    alignItemsCenter()
                                    marginBottom(12f)
                                    width(pagerData.pageViewWidth - 80f)
                                    flexWrapWrap()
                                }
                                // Each privilege is an 80 by 70 cell with a 32-unit icon over its
                                // name; the name and URL already carry the fallbacks chosen in
                                // created().
                                row.forEach { item ->
                                    View {
                                        attr {
                                            width(80f)
                                            height(70f)
                                            alignItemsCenter()
                                        }
                                        Image {
                                            attr {
                                                size(32f, 32f)
                                                src(item.giftUrl)
                                            }
                                        }
                                        Text {
                                            attr {
                                                fontSize(
                                                    12f
                                                )
                                                color(0xFFFFFFFF)
                                                marginTop(
                                                    4f
                                                )
                                                text(
                                                    item.giftName
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Row of two equal buttons, separated by the 18 gap that comes from the second
                // button's marginLeft.
                View {
                    attr {
                        flexDirectionRow()
                        marginLeft(24f)
                        marginRight(24f)
                        marginTop(10f)
                        marginBottom(25f)
                    }
                    // The left button forwards the link fields to the FxModule and does not close
                    // the page.
                    Button {
                        attr {
                            // Size & Layout
                            height(45f)
                            marginLeft(0f)

                            // Calculate width: (page width - outer margins (15+15) - row margins (24+24) - gap (18)) / 2
                            width((pagerData.pageViewWidth - 96f) / 2)

                            // Border
                            borderRadius(6f)

                            // Gradient
                            backgroundLinearGradient(
                                Direction.TO_RIGHT,
                                ColorStop(Color(0xFFFAFAFB), 0f),
                                ColorStop(Color(0xFFD0E9FD), 1f)
                            )

                            titleAttr {
                                text("去看看")
                                color(0xFF000000)
                                fontWeightBold()
                            }
                        }
                        event {
                            click {
                                // When no module is registered under this name, the tap does
                                // nothing.
                                val module = this@StarDiamondDialog.getModule<FxModule>("KKFxModule")
                                if (module != null) {
                                    // Missing parameters are sent as empty strings, because both
                                    // fields default to "" in created.
                                    val params = JsonObject().apply {
                                        put("h5_url", jumpLink)
                                        put("h5_superview_class_name", h5SuperviewClassName)
                                    }

                                    // The module receives the parameters as one serialized JSON
                                    // string, not as a map.
                                    module.jumpLink(params.toString())
                                }
                            }
                        }
                    }
                    Button {
                        attr {
                            marginLeft(18f)
                            // Same width as the left button. On a 375-wide page each is (375 - 96)
                            // / 2 = 139.5, and 139.5 + 18 + 139.5 = 297, which equals the 375 - 30
                            // - 48 left inside the margins.
                            width((pagerData.pageViewWidth - 96f) / 2)
                            height(45f)
                            borderRadius(6f)
                            backgroundLinearGradient(Direction.TO_RIGHT,
                                ColorStop(Color(0xFFFFE9C6), 0f),
                                ColorStop(Color(0xFFE9AD8F), 1f),
                            )
                            titleAttr {
                                text("我知道了")
                                color(0xFF000000)
                                fontWeightBold()
                            }
                        }
                        event {
                            click {
                                this@StarDiamondDialog.closePage()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun created() {
        super.created()

        // With no page info or params, nothing is read, so both link fields keep their empty
        // defaults and starDiamondEntity stays the default instance.
        val pageInfo = pageInfo ?: return
        val params  = pageInfo.params ?: return
        val commonObj = params.getJsonObject("COMMON_OBJECT")
        h5SuperviewClassName = params.optString("h5_superview_class_name", "")
        jumpLink = params.optString("jump_link", "")
        // The link fields are set before this check, so the left button still has them when
        // COMMON_OBJECT is absent; in that case the entity is not replaced.
        if (commonObj == null) return
        val entity = StarDiamondEntity()
        // Values are copied key by key from COMMON_OBJECT onto a fresh entity, so keys not read
        // here are ignored.
        entity.starvipLevel = commonObj.optInt("starvipLevel")
        entity.starvipType = commonObj.optInt("starvipType")
        entity.totalExperience = commonObj.optLong("totalExperience")
        // Falls back to the experience key only when totalExperience is absent, not when it is
        // present with the value zero.
        if (!commonObj.has("totalExperience")) {
            entity.totalExperience = commonObj.optLong("experience")
        }
        entity.userId = commonObj.optLong("kugouId")
        entity.msgType = commonObj.optInt("msgType")
        entity.popupType = commonObj.optInt("popupType")
        entity.lostDate = commonObj.optString("lostDate", "")
        entity.richLevelName = commonObj.optString("richLevelName", "")
        entity.nickName = commonObj.optString("nickName", "")
        entity.kingName = commonObj.optString("kingName", "")
        entity.vipIcon = commonObj.optString("vipIcon", "")
        entity.butlerDesc = commonObj.optString("butlerDesc", "")

        // privilegeDatas
        val privilegeDatas = commonObj.optJSONArray("privilegeDatas")
        // When the array is absent, privilegeDatas is left as the fresh entity's value, and body()
        // treats a null list as empty.
        if (privilegeDatas != null) {
            val list = ArrayList<PrivilegeGift>()
            val len = privilegeDatas.length()
            for (i in 0 until len) {
                // A null element is skipped, so the list can be shorter than the array.
                val item = privilegeDatas.getJsonObject(i) ?: continue
                val privilege = PrivilegeGift(
                    giftName = item.optStringOrNull("giftName").let {
                        if (it.isNullOrEmpty()) null else it
                    } ?: item.optString("privilegeTypeName", ""),
                    giftUrl = item.optStringOrNull("giftUrl").let {
                        if (it.isNullOrEmpty()) null else it
                    } ?: item.optString("url", ""),
                )
                list.add(privilege)
            }
            entity.privilegeDatas = list
        }

        // giftDatas
        val giftDatas = commonObj.optJSONArray("giftDatas")
        // Gift entries take giftName and giftUrl directly, with no fallback keys, defaulting to
        // empty strings.
        if (giftDatas != null) {
            val list = ArrayList<PrivilegeGift>()
            val len = giftDatas.length()
            for (i in 0 until len) {
                val item = giftDatas.getJsonObject(i) ?: continue
                val gift = PrivilegeGift(
                    giftName = item.optString("giftName", ""),
                    giftUrl = item.optString("giftUrl", ""),
                )
                list.add(gift)
            }
            entity.giftDatas = list
        }

        // 设置数据
        giftLists.clear()
        // Clearing first means the observable list holds only this payload's gifts; with no
        // giftDatas it ends up empty.
        entity.giftDatas?.let { giftLists.addAll(it) }

        // 最后设置 observable 属性，触发刷新
        starDiamondEntity = entity
    }
}
