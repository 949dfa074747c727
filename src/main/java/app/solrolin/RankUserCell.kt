/*
 * Renders one row of the rank list from the RankUser held in the cell's ItemState. The row shows a
 * rank icon or number, the nickname, an optional star level and the score, plus a follow control
 * outside a live room. Each read of rankData or state re-reads the view attributes, so the vif
 * conditions see the current item, while the colours and selected flag are read once when body
 * runs. The page is resolved through ModuleRegistry by pagerId and cast to RankPage or BasePager,
 * so the cell only works inside such a page. Clicks go through the page's KKFxModule, either to
 * follow the user and store the updated item in the page's rankUserList at state.index, or to open
 * the user's detail (a toast for mystic users).
 */
package app.solrolin

import animation.KKStarLevelView
import app.jalderel.module.FxModule
import app.rank.RankUser
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.kuikly.core.views.fontWeightSemiBold
import com.tencent.kuikly.core.views.letterSpacing
import dialog.BasePager
import registry.ModuleRegistry

/**
 * Declarative list item for the fx rank list.
 */
class RankUserCell : ComposeView<ItemState, ComposeEvent>() {

    /**
     * This getter has no backing field, so every read returns state.item and a replaced item is
     * seen on the next access.
     */
    private val rankData: RankUser
        get() = state.item

    /** The cell's attributes, which hold the row's data and colours. */
    private val state: ItemState
        get() = getViewAttr()

    /** The page the cell is in. */
    private val pager: Pager
        get() = ModuleRegistry.getPager(pagerId) as Pager

    /**
     * Returns the page's module for the name, or null. A null passes the as FxModule? casts below
     * as null, and the ?.apply blocks then do nothing.
     */
    private fun module(name: String): Module? = pager.getModule(name)

    override fun createAttr(): ItemState = ItemState()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    /**
     * Maps the top ranks to icon file names. Any rank other than 1 or 2 gets the third icon, which
     * is why body only calls this when the rank is at most 3.
     */
    private fun rankIcon(rank: Int): String {
        return when (rank) {
            1 -> "fa_rank_new_no1.png"
            2 -> "fa_rank_new_no2.png"
            else -> "fa_rank_new_no3.png"
        }
    }

    /**
     * Builds the row layout. The attr, vif and event blocks run on child views, so they reach this
     * cell through cell rather than this.
     */
    override fun body(): ViewBuilder {
        // These are captured as plain locals when body runs, and the lambdas below use these
        // copies instead of re-reading state.
        val selected = state.selected
        val bg = Color(state.backgroundColor)
        val borderColor = Color(state.borderColor)
        val accentColor = Color(state.accentColor)
        // Inside the DSL lambdas, this refers to the child view being configured, so the cell is
        // captured here for access to rankData, pager and state.
        val cell = this
        return {
            attr { width(60f) }
            View {
                attr { flex(1f); alignSelfCenter(); alignSelfStretch() }

                // 前三名显示排名图标
                vif({ cell.rankData.rank <= 3 }) {
                    Image {
                        attr {
                            size(14f, 14f)
                            // Resolves the icon name to a full URL through
                            // BasePager.fxResourceUrl, so the page must be a BasePager.
                            src((cell.pager as BasePager).fxResourceUrl(cell.rankIcon(cell.rankData.rank)))
                            // The margin order is top, left, bottom, right, so 18 + 14 (icon) + 15
                            // = 47. That matches the width of the rank number Text below, so
                            // nicknames line up whether a row shows an icon or a number.
                            alignSelfCenter(); margin(0f, 18f, 0f, 15f)
                        }
                    }
                }
                // 其余排名显示数字
                velse {
                    Text {
                        attr {
                            size(47f, 14f)
                            text("${cell.rankData.rank}")
                            fontSize(14f); alignSelfCenter(); lines(1)
                            // Unselected rows show the number in grey, and the selected row uses
                            // the border colour.
                            color(if (!selected) Color(0xFF999999L) else borderColor)
                        }
                    }
                }

                // 头像
                View {
                    // The avatar container is created with visibility false, so the avatar image
                    // does not show in the row.
                    attr { alignSelfCenter(); visibility(false) }
                    Image {
                        attr {
                            size(36f, 36f); borderRadius(18f)
                            tintColor(Color(0xFF999999L))
                            src(cell.rankData.userLogo)
                        }
                    }
                }

                // 右侧信息列
                View {
                    attr { flex(1f); marginLeft(10f) }
                    View {
                        attr { alignSelfCenter(); alignSelfStretch() }
                        // 昵称
                        Text {
                            attr {
                                fontSize(14f); fontWeightSemiBold()
                                // In a live room, the nickname is white or black depending on the
                                // room's dark mode. Elsewhere it takes the cell's backgroundColor
                                // value.
                                color(
                                    if ((cell.pager as RankPage).isInLiveRoom) {
                                        if ((cell.pager as RankPage).isDarkModeInLiveRoom) Color.WHITE else Color.BLACK
                                    } else bg
                                )
                                text(cell.rankData.nickName); lines(1); maxWidth(160f)
                            }
                        }
                        // 选中且非神秘用户时显示星级
                        vif({ selected && cell.rankData.mysticStatus == 0 }) {
                            // Shown only for the selected row and only when mysticStatus is 0, so
                            // mystic users never display a star level.
                            KKStarLevelView {
                                attr { size(30f, 14f); setLevel(cell.rankData.starLevel); marginLeft(5f) }
                            }
                        }
                    }
                    // 非直播间时在昵称下显示分数
                    vif({ !(cell.pager as RankPage).isInLiveRoom }) {
                        Text {
                            attr {
                                marginTop(2f)
                                fontSize(12f); fontWeightBold(); color(borderColor)
                                text(formatRank(cell.rankData.primary))
                            }
                        }
                    }
                }

                // 直播间时在右侧显示分数
                vif({ (cell.pager as RankPage).isInLiveRoom }) {
                    // In a live room, the score sits at the right edge instead of under the
                    // nickname.
                    Text {
                        attr {
                            marginRight(15f)
                            fontSize(12f); fontWeightBold()
                            backgroundColor(0xFF88888888L)
                            text(formatRank(cell.rankData.primary))
                        }
                    }
                }
                // Pairs with the live-room vif above, so the follow controls appear only outside a
                // live room.
                velse {
                    // 神秘用户不显示关注状态
                    vif({ cell.rankData.mysticStatus == 0 }) {
                        // An isFollow of 0 shows the follow button, and any other value shows the
                        // followed label.
                        vif({ cell.rankData.isFollow == 0 }) {
                            Button {
                                attr {
                                    titleAttr {
                                        text("关注"); color(accentColor); fontSize(12f)
                                    }
                                    size(44f, 28f); borderRadius(14f)
                                    border(Border(1f, BorderStyle.SOLID, accentColor))
                                    marginRight(15f)
                                }
                                event {
                                    // Stores the item at state.index in the page's rankUserList
                                    // before the request, then sends roomId, fxId and kgId to
                                    // FxModule.followUser.
                                    click {
                                        (cell.pager as RankPage).rankUserList.set(cell.state.index, cell.rankData)
                                        KLog.d("DWM", "followRankUser callback")
                                        (cell.module("KKFxModule") as FxModule?)?.apply {
                                            // Only a response whose result is 0 sets isFollow to 1
                                            // and writes the item back at the same index. A null
                                            // response or any other result leaves isFollow
                                            // unchanged.
                                            followUser(
                                                cell.rankData.roomId,
                                                cell.rankData.fxId,
                                                cell.rankData.kgId
                                            ) { response ->
                                                if (response?.getInt("result") == 0) {
                                                    //修改关注状态
                                                    cell.rankData.isFollow = 1
                                                    (cell.pager as RankPage).rankUserList[cell.state.index] = cell.rankData
                                                    KLog.d("DWM", "followRankUser callback")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        velse {
                            Text {
                                attr {
                                    text("已关注"); fontSize(12f); color(borderColor); letterSpacing(0.5f)
                                    marginRight(19f)
                                }
                            }
                        }
                    }
                }

                // 点击用户条目跳转用户详情页
                event {
                    // The whole row is tappable, and it uses the same mysticStatus test as the
                    // follow and star-level conditions, where 0 means an ordinary user.
                    click {
                        /// 神秘用户不让进个人页
                        if (cell.rankData.mysticStatus == 0) {
                            (cell.module("KKFxModule") as FxModule?)?.apply {
                                // Opens the user's detail with false as the first argument plus
                                // roomId and fxId. The callback only logs.
                                showRankUserDetail(
                                    false,
                                    cell.rankData.roomId,
                                    cell.rankData.fxId
                                ) { response ->
                                    KLog.d("DWM", "goToRankUserDetail callback")
                                }
                            }
                        } else {
                            (cell.module("KKFxModule") as FxModule?)?.apply {
                                // Mystic users get this toast instead of the detail page, and the
                                // callback only logs.
                                showToast(
                                    "神秘嘉宾隐身中（星钻俱乐部特权）"
                                ) { response ->
                                    KLog.d("DWM", "showToast callback")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
