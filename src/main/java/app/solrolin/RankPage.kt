/*
 * Shows a ranking page built on a Kuikly pager, with tabs that switch between ranking lists, a
 * rule tip bubble, the ranked users, and a bar showing the viewer's own rank inside a live room.
 * created() reads the page parameters (identity fields, colours and display flags) and then
 * requests the tab configuration. The first tab in that response becomes current and triggers the
 * user request for its rankKey. Every view in body() reads the observable fields, so the network
 * callbacks redraw the page only by assigning to them. Choosing a tab in the dropdown clears the
 * user list and requests it again for the new tab.
 */
package app.solrolin

import app.jalderel.module.FxModule
import app.rank.CommonParams
import app.rank.RankRequest
import app.rank.RankTab
import app.rank.RankTabParser
import app.rank.RankUser
import app.rank.RankUserParser
import clock.Clock
import com.zaltatro.jalderel.base.module.NetworkModule
import com.tencent.kuikly.core.base.BoxShadow
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.boxShadow
import com.tencent.kuikly.core.base.frame
import com.tencent.kuikly.core.base.layoutFrameDidChanged
import com.tencent.kuikly.core.base.minHeight
import com.tencent.kuikly.core.base.ref
import com.tencent.kuikly.core.base.transform
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.RichText
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.kuikly.core.views.isGrayStyle
import dialog.BasePager
import network.HttpMethod
import network.NetworkInfo2

/**
 * Holds all page state as Kuikly observables, plus plain fields for the request parameters and
 * colours that are fixed once created() has run.
 */
class RankPage : BasePager() {

    // Pager 内部的响应式状态
    private val rankTabList by observableList<RankTab>()
    /**
     * Stays a default RankTab() until the tab response arrives. Its identity is also how
     * requestRankUsers recognises a response that belongs to a tab no longer shown.
     */
    private var currentRankTab by observable(RankTab())
    /**
     * requestRankUsers only appends to this list, so whoever starts a new request must clear it
     * first, as the tab click handler does.
     */
    val rankUserList by observableList<RankUser>()

    /**
     * Replaced on every accepted user response, and reset to an empty RankUser() when the response
     * holds no member data.
     */
    var memberInfo by observable(RankUser())

    /**
     * The user the viewer is measured against in the "超越第N名需" line. It is assigned only when the
     * member has a nonzero rank and the list is not empty; otherwise the previous value stays.
     */
    var diffRankUser by observable(RankUser())
    var diffIndex by observable(0)

    /**
     * Controls the rule tip modal. Clicks on the root view or on the modal reset it to false.
     */
    private var showTip by observable(false)
    private var showDrop by observable(false)
    /**
     * True from the start of a user request until a response for the same tab arrives. It hides
     * the empty state and shows the spinner.
     */
    private var isLoadingUser by observable(false)
    var isDarkModeInLiveRoom by observable(false)
    var isInLiveRoom by observable(false)

    /**
     * Device and user identity values, read from the page parameters and sent in CommonParams with
     * the tab request. kid is also sent as memberId in the user request.
     */
    private var stdPlat: String? = null
    private var stdNplat: String? = null
    private var imei: String? = null
    private var dev: String? = null
    private var channel: String? = null
    private var kid: String? = null
    private var android_id: String? = null
    private var version: String? = null
    private var landScreen = false

    /**
     * Assigned only when the tip icon is rendered, which needs !isInLiveRoom. The bubble triangle
     * that reads it sits under the same condition.
     */
    lateinit var achorViewRef: ViewRef<ImageView>

    // 页面背景：传入自定义文字颜色时不绘制背景
    var needBg = true
        private set

    // 榜单条目背景，直接取 need_bg 参数
    private var itemNeedBg = true
    /**
     * These defaults apply only when the page has no params at all. With params present, optLong
     * falls back to the same literals.
     */
    private var primarytext = 0xFF888888
    private var primaryColor = Color(0xFF888888)
    private var secondarytext = 0xFF999999
    private var secondaryColor = Color(0xFF999999)
    private var commonwidget = 0xFF00D2BB
    private var widgetColor = Color(0xFF00D2BB)

    /**
     * Starts at 14, the dropdown's top and bottom padding of 7 each. Each item layout adds its
     * frame height plus 8 for its 4 + 4 vertical margin, so three 30-high items give 14 + 3 × 38 =
     * 128. It goes back to 14 whenever the dropdown closes.
     */
    var listHeight by observable(14f)

    companion object

    // 请求榜单用户列表
    private fun requestRankUsers() {
        // Turning this on before the request shows the spinner and keeps the empty state hidden
        // while the list is still empty.
        isLoadingUser = true
        // If no network module is found, the request is never sent and isLoadingUser stays true.
        val network = (PagerManager.getCurrentPager().getModule("KKNetworkModule") as NetworkModule?)
        // The rank key of the current tab is placed in the URL path, so currentRankTab must
        // already be the wanted tab when this runs.
        val networkInfo = NetworkInfo2(
            "fx.music.rank.getConfig",
            "",
            "https://fx.service.example/platform/match_center/rank_list_v2/tower_rank/${currentRankTab.rankKey}",
            HttpMethod.GET,
            RankRequest(
                memberId = kid,
                checkFollow = if (isInLiveRoom) 0 else 1,
                pageSize = 50
            ).buildParams().toString(),
        )
        // Captured so the callback can compare it with the tab that is current when the response
        // comes back.
        val requestTab = currentRankTab
        network?.requestJsonModule(networkInfo) { response ->
            KLog.d("networkRequest", "result:$response")
            // This is a reference comparison. If the user switched tabs while this request was in
            // flight, the older response is dropped and the loading flag is left to the newer
            // request.
            if (requestTab !== currentRankTab) return@requestJsonModule
            // Loading ends before any parsing, so a null or malformed response leads to the empty
            // state rather than an endless spinner.
            isLoadingUser = false

            // When response is null, jsonData is null. Then memberInfo is reset below and the user
            // list is left as it is.
            var jsonData = response?.optJsonObject("data")
            KLog.d("networkRequest", "out data:$jsonData")

            // 返回数据可能嵌套两层 data
            jsonData?.let {
                if (it.has("data")) {
                    jsonData = it.optJsonObject("data")
                    KLog.d("networkRequest", "inner data:$jsonData")
                }
            }
            response?.optInt("code")
            response?.optString("msg")
            val rankList = jsonData?.let {
                RankUserParser().parseItems(it)
            }
            val parsedMemberInfo = jsonData?.let {
                RankUserParser().parseMemberInfo(it)
            }
            // A missing member block resets memberInfo. With userId 0 and a userType other than 1,
            // the bottom bar is then hidden.
            memberInfo = parsedMemberInfo ?: RankUser()
            rankList?.let { list ->
                if (list.isNotEmpty()) {
                    // The logo of the first ranked user is passed to the host via
                    // FxModule.updateUserHead, but only when the list is non-empty.
                    val firstItem = list[0]
                    (getModule("KKFxModule") as FxModule?)?.updateUserHead(
                        firstItem.userLogo,
                        callback = {
                            KLog.d("DWM", "updateUserLogo callback")
                        })

                    // Appended item by item to the existing list, which callers clear beforehand.
                    list.forEach { item ->
                        rankUserList.add(item)
                    }
                    // Chooses the comparison target. If primary parses as a nonzero Int and the
                    // rank lies within the loaded list, the first user is used; otherwise the last
                    // one is. With 50 users, rank 12 and primary "300", the target is the first
                    // user. With rank 80, or primary "abc" (parsed as 0), it is the last.
                    if (memberInfo.rank != 0 && rankUserList.isNotEmpty()) {
                        val maxIndex = rankUserList.size
                        val memberPrimary = memberInfo.primary.toIntOrNull() ?: 0

                        if (memberPrimary != 0 && memberInfo.rank <= maxIndex) {
                            diffRankUser = rankUserList.first()
                        } else {
                            diffRankUser = rankUserList.last()
                        }

                        // diffIndex comes from the chosen user's rank field, not from that user's
                        // position in the list.
                        diffIndex = diffRankUser.rank
                    }

                    KLog.d("networkRequest", "rankUserList size:${rankUserList.size}")
                }
            }
        }
    }

    // 请求榜单 Tab 配置
    private fun requestRankTabs() {
        // As in requestRankUsers, nothing is sent when the network module is missing. The page
        // then stays on the empty state with no tabs.
        val network = (PagerManager.getCurrentPager().getModule("KKNetworkModule") as NetworkModule?)
        // The tab request carries only the identity fields gathered in created(), so it has to run
        // after they are read.
        val networkInfo = NetworkInfo2(
            "fx.music.rank.getConfig",
            "show.fx.tower.getConfig",
            "https://fx.service.example/fxgo_revenue_activity/tower/getConfig",
            HttpMethod.GET,
            CommonParams(
                stdPlat,
                stdNplat,
                imei,
                dev,
                channel,
                kid,
                android_id,
                version
            ).buildParams()
                .toString(),
        )
        network?.requestJsonModule(networkInfo) { response ->
            KLog.d("networkRequest", "result:$response")

            var jsonData = response?.optJsonObject("data")
            KLog.d("networkRequest", "out data:$jsonData")
            response?.optInt("code")
            response?.optString("msg")

            // 返回数据可能嵌套两层 data
            jsonData?.let {
                if (it.has("data")) {
                    jsonData = it.optJsonObject("data")
                    KLog.d("networkRequest", "inner data:$jsonData")
                }
            }
            val tabList = jsonData?.let {
                RankTabParser().parseRankTabs(it)
            }
            // A null or empty tab list leaves the tabs, the current tab and the users unchanged,
            // and no user request is made.
            tabList?.let { list ->
                if (list.isNotEmpty()) {
                    // 默认选中第一个
                    currentRankTab = list[0]
                    (PagerManager.getCurrentPager().getModule("KKFxModule") as FxModule?)?.updateRankTip(
                        currentRankTab.rankTip,
                        callback = {
                            KLog.d("KGLiveGameRankPage", "updateRankTip")
                        })

                    // currentRankTab has already been set at this point, so requestRankUsers reads
                    // the new rankKey even though the tab list is refilled after the call.
                    rankTabList.clear()
                    requestRankUsers()
                    list.forEach { item ->
                        rankTabList.add(item)
                    }
                    KLog.d("networkRequest", "rankTabList size:${list.size}")
                }
            }
        }
    }

    override fun created() {
        super.created()
        // Without params every field keeps its declared default, and the tab request is still sent
        // with null identity values.
        val params = pageInfo?.params
        if (params != null) {
            stdPlat = params.optString("std_plat", "")
            stdNplat = params.optString("std_nplat", "")
            imei = params.optString("std_imei", "")
            dev = params.optString("std_dev", "")
            channel = params.optString("channel", "")
            kid = params.optString("std_kid", "")
            android_id = params.optString("android_id", "")
            version = params.optString("version", "")
            // When params exist but lack need_bg, the default is false, not the field's initial
            // true.
            needBg = params.optBoolean("need_bg", false)
            itemNeedBg = needBg
            // Only the presence of the PRIMARY_TEXT key matters here, not its value.
            if (params.has("PRIMARY_TEXT")) {
                needBg = false
            }
            // Colours come in as ARGB longs. Each one is kept both as a raw long, for RankItem,
            // and as a Color, for views on this page.
            primarytext = params.optLong("PRIMARY_TEXT", 0xFF888888)
            primaryColor = Color(primarytext)
            secondarytext = params.optLong("SECONDARY_TEXT", 0xFF999999)
            secondaryColor = Color(secondarytext)
            commonwidget = params.optLong("COMMON_WIDGET", 0xFF00D2BB)
            widgetColor = Color(commonwidget)
            // These three flags choose between the live room layout and colours, the standalone
            // layout, and whether the landscape button is hidden.
            isDarkModeInLiveRoom = params.optBoolean("is_dark_mode", false)
            isInLiveRoom = params.optBoolean("is_live_room", false)
            landScreen = params.optBoolean("is_land_screen", false)
        }
        // Runs last, so that CommonParams is built from the values just read.
        requestRankTabs()
    }

    override fun body(): ViewBuilder = {
        // 根容器
        attr {
            flexDirectionColumn()
            backgroundColor(
                if (needBg) Color.WHITE
                else Color.TRANSPARENT
            )
        }
        event {
            // A click anywhere on the page closes the tip.
            click {
                showTip = false
            }
        }

        // 顶部栏
        View {
            attr {
                flexDirectionRow()
                height(44f)
            }

            // 左侧：排名说明 + 提示图标
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    flex(1f)
                }
                Text {
                    attr {
                        text("按照用户通关层数排名")
                        fontSize(12f)
                        color(secondaryColor)
                        marginLeft(15f)
                    }
                }
                // The tip icon appears only outside a live room, and its ref provides the anchor
                // for the bubble triangle.
                vif({ !isInLiveRoom }) {
                    Image {
                        ref {
                            achorViewRef = it
                        }
                        attr {
                            size(14f, 14f)
                            src(fxResourceUrl("fx_icon_rank_tip_56x56.png"))
                            marginLeft(3f)
                            tintColor(secondaryColor)
                        }
                    }
                }
                // This click is on the whole left area, so the tip opens even in a live room,
                // where no icon is shown.
                event {
                    click {
                        showTip = true
                        KLog.d("DWM", "click left showTip= $showTip")
                    }
                }
            }

            // 规则提示弹窗
            vif({ showTip }) {
                // The modal is created only while showTip is true, and it takes its text from
                // currentRankTab.rankTip.
                Modal {
                    attr {
                        backgroundColor(0x1A000000)
                    }
                    View {
                        attr {
                            flexDirectionColumn()
                            alignItemsCenter()
                            marginTop(30f)
                        }
                        // 气泡小三角，对齐到提示图标下方
                        vif({ !isInLiveRoom }) {
                        View {
                            attr {
                                size(8f, 8f)
                                backgroundColor(Color.WHITE)
                                // The anchor falls back to x 0 and width 0 when the icon's frame
                                // is not known yet.
                                val anchorX = achorViewRef.view?.frame?.x ?: 0f
                                var anchorWidth = 0f
                                achorViewRef.view?.frame?.let {
                                    anchorWidth = it.width
                                }
                                // This is the offset of the icon's centre from the page centre,
                                // since the column centres the triangle. An icon at x 100, 14
                                // wide, on a 375-wide page gives 100 + 7 − 187.5 = −80.5.
                                val translateX = anchorX + anchorWidth / 2f - pagerData.pageViewWidth / 2f
                                KLog.d("DWM", "translateX = $translateX")
                                // The pixel offset is divided by 8, the triangle's width, before
                                // it is passed to Translate. The square is turned by 45 degrees to
                                // form the point.
                                transform(rotate = Rotate(45f), translate = Translate(translateX / 8f, 0.5f))
                            }
                        }
                        }
                        View {
                            attr {
                                // The bubble spans the page width minus 20.
                                width(pagerData.pageViewWidth - 20f)
                                backgroundColor(Color.WHITE)
                                borderRadius(8f)
                            }
                            Text {
                                attr {
                                    text(currentRankTab.rankTip)
                                    fontSize(12f)
                                    flexDirectionRow()
                                    color(0xFF333333)
                                    margin(10f)
                                }
                            }
                        }
                    }
                    // A click on the modal closes it, including clicks on the bubble itself.
                    event {
                        click {
                            showTip = false
                        }
                    }
                }
            }

            // 右侧：当前 Tab + 下拉箭头
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    padding(0f, 10f, 0f, 21f)
                }
                Text {
                    attr {
                        // Inside a live room the tab name is white or black depending on dark
                        // mode. Elsewhere it uses the configured primary colour.
                        text(currentRankTab.tabName)
                        color(
                            if (isInLiveRoom) {
                                if (isDarkModeInLiveRoom) Color.WHITE else Color.BLACK
                            } else {
                                primaryColor
                            }
                        )
                        fontSize(12f)
                    }
                }
                // The arrow turns 180 degrees while the dropdown is open.
                vif({ rankTabList.isNotEmpty() }) {
                    Image {
                        attr {
                            size(7f, 7f)
                            flexDirectionRow()
                            src(fxResourceUrl("fx_icon_rank_arrow_28x28.png"))
                            marginLeft(1f)
                            transform(Rotate(if (showDrop) 180f else 0f))
                            tintColor(primaryColor)
                        }
                    }
                    event {
                        click {
                            showDrop = true
                            KLog.d("DWM", "click right img showDrop= $showDrop")
                        }
                    }
                }
                // Both the arrow and the whole right area open the dropdown. It is closed only by
                // choosing a tab or clicking the backdrop.
                event {
                    click {
                        showDrop = true
                        KLog.d("DWM", "click right showDrop= $showDrop")
                    }
                }
            }

            // Tab 下拉列表弹窗
            vif({ showDrop }) {
                Modal {
                    attr {
                        backgroundColor(0x1A000000)
                    }
                    List {
                        attr {
                            positionAbsolute()
                            borderRadius(8f)
                            margin(40f, 0f, 0f, 15f)
                            padding(7f, 0f, 7f, 0f)
                            width(100f)
                            // The height follows the accumulated listHeight up to 250. Scrolling
                            // is enabled only when the content is taller than that.
                            height(if (listHeight > 250f) 250f else listHeight)
                            scrollEnable(listHeight > 250f)
                            backgroundColor(Color.WHITE)
                        }
                        vforLazy({ rankTabList }) { tab, _, _ ->
                            View {
                                attr {
                                    allCenter()
                                    minHeight(30f)
                                    margin(4f, 0f, 4f, 0f)
                                }
                                Text {
                                    attr {
                                        text(tab.tabName)
                                        color(Color.BLACK)
                                        fontSize(13f)
                                    }
                                }
                                // Dividing the current time in milliseconds by 1000 compares
                                // seconds against endTime. Once that time has passed, the tab is
                                // marked as ended but can still be chosen.
                                vif({ Clock.millis() / 1000 > tab.endTime }) {
                                    Text {
                                        attr {
                                            text("(已结束)")
                                            color(Color(0xFF808080L))
                                            fontSize(11f)
                                        }
                                    }
                                }
                                event {
                                    // 按条目高度累加列表高度
                                    layoutFrameDidChanged { frame ->
                                        listHeight += (frame.height + 8)
                                        KLog.d("DWM", "layoutFrameDidChange item frame=$frame")
                                    }
                                    // The tab is set to the new one before clearing and
                                    // requesting, so the new request uses the new rankKey and any
                                    // response still pending for the old tab fails the identity
                                    // check.
                                    click {
                                        listHeight = 14f
                                        showDrop = false
                                        currentRankTab = tab
                                        (PagerManager.getCurrentPager().getModule("KKFxModule") as FxModule?)?.updateRankTip(
                                            tab.rankTip,
                                            callback = {
                                                KLog.d("KGLiveGameRankPage", "updateRankTip")
                                            })
                                        rankUserList.clear()
                                        requestRankUsers()
                                    }
                                }
                            }
                        }
                        event {
                            layoutFrameDidChanged {
                                KLog.d("DWM", "layoutFrameDidChange list frame=$it")
                            }
                        }
                    }
                    // Clicking the backdrop closes the dropdown without changing the tab, and
                    // resets the height counter for the next opening.
                    event {
                        click {
                            listHeight = 14f
                            showDrop = false
                        }
                    }
                }
            }
        }

        // 空状态
        vif({ rankUserList.isEmpty() && !isLoadingUser }) {
            View {
                attr {
                    flex(1f)
                    allCenter()
                }
                Image {
                    attr {
                        size(90f, 90f)
                        src(fxResourceUrl("fa_pub_img_status_nodata.png"))
                    }
                }
                Text {
                    attr {
                        marginTop(25f)
                        text("暂无数据")
                        fontSize(12f)
                        color(secondaryColor)
                    }
                }
            }
        }

        // 加载中
        vif({ isLoadingUser }) {
            View {
                attr {
                    flex(1f)
                    allCenter()
                }
                ActivityIndicator {
                    attr {
                        isGrayStyle(true)
                        transform(scale = Scale(2f, 2f))
                    }
                }
                Text {
                    attr {
                        marginTop(25f)
                        text("努力加载中……")
                        fontSize(12f)
                        color(0xFF999999)
                    }
                }
            }
        }

        // 榜单列表
        List {
            attr {
                flex(1f)
            }
            vforLazy({ rankUserList }) { user, position, _ ->
                RankItem {
                    attr {
                        index = position
                        item = user
                        selected = itemNeedBg
                        backgroundColor = primarytext
                        borderColor = secondarytext
                        accentColor = commonwidget
                    }
                }
            }
        }

        // 底部：我的排名
        vif({ isInLiveRoom && (memberInfo.userId != 0L || memberInfo.userType == 1) }) {
            View {
                attr {
                    height(60f)
                    flexDirectionRow()
                    alignItemsCenter()
                    backgroundColor(if (isDarkModeInLiveRoom) 0xFF454545 else 0xFFFFFFFF)
                    boxShadow(BoxShadow(0f, 1f, 4f, Color(if (isDarkModeInLiveRoom) 0x80FFFFFF else 0x80454545)))
                }
                Text {
                    attr {
                        size(47f, 14f)
                        text(formatRankCount(memberInfo.rank, memberInfo.primary))
                        fontSize(14f)
                        flexDirectionRow()
                        textAlignCenter()
                        color(0xFF999999)
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                        allCenter()
                    }
                    Image {
                        attr {
                            size(36f, 36f)
                            borderRadius(18f)
                            backgroundColor(0xFF999999)
                            alignSelfCenter()
                            src(memberInfo.userLogo)
                        }
                    }
                }
                View {
                    attr {
                        flex(1f)
                        marginLeft(10f)
                    }
                    Text {
                        attr {
                            fontSize(14f)
                            alignSelfCenter()
                            color(if (isDarkModeInLiveRoom) 0xFFFFFFFF else 0x80454545)
                            text(memberInfo.nickName)
                        }
                    }
                    // The rank-1 member has no one to overtake, so the line is left out.
                    vif({ memberInfo.rank != 1 }) {
                        RichText {
                            Span {
                                // diffIndex is the rank of diffRankUser as set in
                                // requestRankUsers. The member's and the target's primary values
                                // are passed on to getDiffRankText.
                                text("超越第${diffIndex}名需 ")
                                fontSize(12f)
                                color(0xFF88888888)
                            }
                            Span {
                                text(getDiffRankText(memberInfo.primary, diffRankUser.primary))
                                fontSize(12f)
                                color(if (isDarkModeInLiveRoom) 0xFFFFFFFF else 0x80454545)
                            }
                        }
                    }
                }
                View {
                    attr {
                        marginRight(15f)
                        alignItemsFlexEnd()
                    }
                    Text {
                        attr {
                            fontSize(12f)
                            color(if (isDarkModeInLiveRoom) 0xFFFFFFFF else 0x80454545)
                            text(formatRank(memberInfo.primary))
                        }
                    }
                    // 去通关
                    vif({ !landScreen }) {
                        Button {
                            attr {
                                titleAttr {
                                    text("去通关")
                                    color(Color.WHITE)
                                    fontSize(11f)
                                }
                                marginTop(5f)
                                size(55f, 18f)
                                borderRadius(9f)
                                backgroundColor(0xFFFF6A6A)
                            }
                            event {
                                // The click is handed to the host through FxModule.goToRankH5. The
                                // callback only logs.
                                click {
                                    val fx = getModule("KKFxModule") as FxModule?
                                    fx?.goToRankH5(callback = {
                                        KLog.d("KGLiveGameRankPage", "goToRankGameH5")
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
