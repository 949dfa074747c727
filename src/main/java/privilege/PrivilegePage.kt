/*
 * Shows a bottom panel listing the user's privileges and fetches them again each time the page
 * appears. onCreatePager copies page parameters into fields: request IDs, a check-style map,
 * privilege IDs to hide and a background image. pageDidAppear calls fetchPrivileges, which posts
 * those IDs through the network module and passes the response's data.list to parsePrivilegeList.
 * parsePrivilegeList rebuilds the observable privileges list that body renders as PrivilegeCard
 * views. The isLoading and isLoadSuccess flags, set during fetching and parsing, choose which of
 * the loading, failure and list views body shows.
 */
package privilege

import com.zaltatro.jalderel.base.module.NetworkModule
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.collection.ObservableList
import app.minutepicker.PickerDialogState
import app.minutepicker.PrivilegeCard
import app.solrolin.AnalyticsLogger
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import dialog.BasePager
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import app.page.PageUrl
import app.json.JsonArray2
import app.json.JsonObject2
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.UserModule
import network.HttpMethod
import network.NetworkInfo2
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class PrivilegePage : BasePager() {

    /**
     * Request ID sent as std_kid when no bridge app info is available; stays 0 if the page has no
     * params.
     */
    private var stdKid                          = 0L
    /**
     * Sent as std_rid in both request-parameter branches.
     */
    private var stdRid                          = 0
    /**
     * Map whose keys are privilege IDs as strings; a key marks that card as checked if the card
     * also allows checking.
     */
    private var useCheckStyle: JsonObject2?     = null
    /**
     * Observable, so the count text and the card list in body redraw when it changes.
     */
    private val privileges: ObservableList<PickerDialogState> by observableList()
    private var isLoading                       by observable(false)
    private var isLoadSuccess                   by observable(true)
    /**
     * IDs that parsePrivilegeList drops from the response.
     */
    private var privilegeIds: MutableSet<Int>   = mutableSetOf<Int>()
    /**
     * Background image URL; an empty string when the page parameter is absent.
     */
    private var bg                              by observable("")

    /**
     * 上报特权点击事件
     */
    private fun reportPrivilegeClick(privilegeId: Int, isCheck: Boolean, jumpLink: String, remainQuota: String) {
        KLog.d("KGLiveMPrivilegePage", "callNative privilegeId: $privilegeId, isCheck: $isCheck, jumpLink: $jumpLink")
        // Each report sends one JsonObject2 whose "method" entry names the event. This one adds
        // the card's ID, check state, jump link and remaining quota.
        val map = JsonObject2()
        map.putString("method", "privilege_click")
        map.putInt("privilege_id", privilegeId)
        map.put("is_check", isCheck)
        map.putString("jump_link", jumpLink)
        map.putString("remain_quota", remainQuota)
        AnalyticsLogger.logMPrivilege(map)
    }

    /**
     * 上报空/无特权事件
     */
    private fun reportEmptyPrivilege() {
        KLog.d("KGLiveMPrivilegePage", "callNativeWithNullOrEmptyPrivilege")
        val map = JsonObject2()
        map.putString("method", "privilege_null")
        AnalyticsLogger.logMPrivilege(map)
    }

    /**
     * 上报跳转至星钻会点击事件
     */
    private fun openStarClub() {
        KLog.d("KGLiveMPrivilegePage", "gotoStarClub")
        val map = JsonObject2()
        // Only reports the event; this method does not navigate anywhere.
        map.putString("method", "go_star_diamond_club")
        AnalyticsLogger.logMPrivilege(map)
    }

    /**
     * Turns the response's list into card holders. Items that are not objects, or whose
     * privilegeId is in privilegeIds, are skipped.
     */
    private fun parsePrivilegeList(list: JsonArray2?) {
        // A null list and an empty list are treated alike. Both report the empty event and return
        // without touching the flags or the current list, so items from an earlier fetch stay on
        // screen.
        if(list == null) {
            reportEmptyPrivilege()
            return
        }

        val size = list.length()
        if(list.length() == 0) {
            reportEmptyPrivilege()
            return
        } else {
            // The flags change only for a non-empty list. fetchPrivileges' response handler has
            // already set isLoading to false before this runs.
            isLoading = false
            isLoadSuccess = true
        }

        val arr = privileges
        // Cleared before refilling because every appearance fetches again; without it, repeated
        // fetches would add duplicate cards.
        arr.clear()
        (0 until size).forEach {
            val obj = list.optJsonObject(it) ?: return@forEach
            val privilegeId = obj.getInt("privilegeId")
            // Example: if a page parameter gave 12, an item with privilegeId 12 is never shown.
            // Hidden items also drop out of the count text.
            if (privilegeIds.contains(privilegeId)) return@forEach

            // Response fields go into the holder's properties as named. selectedIndex holds the
            // ID, minuteText the jump link, cancelText the level picture and unitText the
            // remaining quota.
            val privilegeState = PickerDialogState().apply {
                confirmText = "去使用"
                hourText = "取消使用"
                minuteText = obj.getString("jumpLink")
                summaryText = obj.getString("privilegeDesc")
                selectedIndex = privilegeId
                cancelText = obj.getString("levelPic")
                title = obj.getString("privilegeName")
                unitText = obj.getString("remainQuota")
                subtitle = obj.getString("remainQuotaDesc")
                isExpanded = obj.getInt("showCheck") == 1
                // Example: privilegeId 7 with showCheck 1 and useCheckStyle {"7": …} gives true.
                // The same item with showCheck 0, or with no "7" key, gives false.
                isChecked = isExpanded && useCheckStyle?.has("$privilegeId") == true
                // The lambda reads isChecked, minuteText and unitText from the holder when it
                // runs. Changes made to those properties later are therefore what gets reported.
                onConfirm = {
                    reportPrivilegeClick(privilegeId, isChecked, minuteText, unitText)
                }
            }

            arr.add(privilegeState)
        }
    }

    /**
     * 初始化
     */
    override fun onCreatePager(pagerId: String, pageData: JsonObject2) {
        super.onCreatePager(pagerId, pageData)
        // Without params the method returns here. stdKid and stdRid stay 0, no IDs are hidden and
        // bg stays empty.
        val contextParams = pageInfo?.params ?: return
        stdRid = contextParams.getInt("std_rid")
        stdKid = contextParams.getLong("std_kid") ?: 0L
        useCheckStyle = contextParams.optJsonObject("use.check.style.privilege")
        // optInt falls back to 0, so a missing key puts 0 into the set and hides privilege ID 0.
        // Because it is a set, duplicate values are stored once.
        privilegeIds.add(contextParams.optInt("fx_liveroom_super_headLine_enable", 0))
        privilegeIds.add(contextParams.optInt("fx_m_member_splashscreenrec_open", 0))
        privilegeIds.add(contextParams.optInt("fx_m_member_gift_find_open", 0))
        bg = contextParams.optString("fx_m_background_img", "")
        KLog.d("KGLiveMPrivilegePage", "onCreatePager:$bg")
    }

    /**
     * 页面可见
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        KLog.d("KGLiveMPrivilegePage", "pageDidAppear")
        // Runs on every appearance, not just the first, so the list is refreshed whenever the page
        // comes back into view.
        fetchPrivileges()
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        KLog.d("KGLiveMPrivilegePage", "pageDidDisappear")
    }

    override fun body(): ViewBuilder {
        KLog.d("KGLiveMPrivilegePage", "width: ${pagerData.pageViewWidth}, height: ${pagerData.pageViewHeight}")
        return {
            View {
                attr {
                    flexDirectionColumn()
                }
                event {
                    // A tap anywhere outside the bottom panel closes the page.
                    click {
                        closePage()
                    }
                }
                // 收口点击时间，防穿透
                View {
                    attr {
                        alignItemsCenter()
                        justifyContentFlexEnd()
                        zIndex(101)
                        bottom(0f)
                        positionAbsolute()
                    }
                    event {
                        // The empty handler takes taps on the panel, so they never reach the outer
                        // view's closePage handler.
                        click { }
                    }
                    // The 15f padding on each side is why the header and the scroller below use
                    // pageViewWidth - 30f.
                    View {
                        attr {
                            width(pagerData.pageViewWidth)
                            height(240f)
                            borderRadius(15f, 15f, 0f, 0f)
                            paddingLeft(15f)
                            paddingRight(15f)
                            paddingTop(16f)
                            alignItemsCenter()
                        }

                        // Positioned absolutely at the panel's origin with the same size, so it
                        // sits behind the panel content as a background. The bundled placeholder
                        // is set alongside the bg URL.
                        Image {
                            attr {
                                width(pagerData.pageViewWidth)
                                height(240f)
                                positionAbsolute()
                                top(0f)
                                left(0f)
                                resizeCover()
                                KLog.d("KGLiveMPrivilegePage", "body: $bg")
                                src(bg)
                                placeholderSrc(PageUrl.fromPath("fx_m_privilege_bg.png").resolve(pagerId))
                            }
                        }

                        View {
                            attr {
                                flexDirectionRow()
                                justifyContentSpaceBetween()
                                width(pagerData.pageViewWidth - 30f)
                            }
                            View {
                                attr {
                                    alignItemsFlexEnd()
                                }
                                Image {
                                    attr {
                                        flexDirectionRow()
                                        src(PageUrl.fromPath("fx_m_privilege_title.png").resolve(pagerId))
                                        size(85f, 17f)
                                    }
                                }
                                Text {
                                    attr {
                                        marginTop(4f)
                                        // Uses privileges.size after filtering, so hidden and
                                        // skipped items are not counted.
                                        text("${privileges.size}个特权可用，M等级存续期间有效")
                                        fontSize(10f)
                                        color(2164260863L)
                                    }
                                }
                            }

                            View {
                                attr {
                                    flexDirectionRow()
                                    allCenter()
                                }
                                View {
                                    attr {
                                        size(80f, 24f)
                                        allCenter()
                                        backgroundColor(Color(1095568982015L))
                                        borderRadius(11.5f)
                                        marginLeft(10f)
                                    }
                                    Text {
                                        attr {
                                            text("星钻俱乐部")
                                            color(2164260863L)
                                            fontSize(13f)
                                            fontWeightBold()
                                            fontWeightBold()
                                        }
                                    }
                                    event {
                                        click {
                                            // Only sends the analytics event.
                                            openStarClub()
                                        }
                                    }
                                }
                                Image {
                                    attr {
                                        src(PageUrl.fromPath("fx_m_icon_close.png").resolve(pagerId))
                                        size(22f, 22f)
                                    }
                                    event {
                                        click {
                                            closePage()
                                        }
                                    }
                                }
                            }
                        }

                        // fetchPrivileges sets isLoading true and isLoadSuccess true, so only the
                        // spinner shows while a request is in flight. Once the response handler
                        // clears isLoading, the failure view or the list shows, depending on
                        // isLoadSuccess.
                        vif({ isLoading }) {
                            View {
                                attr {
                                    width(pagerData.pageViewWidth)
                                    height(188f)
                                    allCenter()
                                }
                                ActivityIndicator {
                                    attr {
                                        scale(2f, 2f)
                                    }
                                }
                                Text {
                                    attr {
                                        marginTop(25f)
                                        text("努力加载中……")
                                        fontSize(12f)
                                        color(2164260863L)
                                    }
                                }
                            }
                        }
                        vif({ !isLoadSuccess }) {
                            View {
                                attr {
                                    width(pagerData.pageViewWidth)
                                    height(188f)
                                    allCenter()
                                }
                                Text {
                                    attr {
                                        height(20f)
                                        text("加载失败，请重试")
                                        fontSize(12f)
                                        color(2164260863L)
                                    }
                                }
                                event {
                                    click {
                                        // Tapping the failure view starts a new fetch, which
                                        // switches the panel back to the spinner.
                                        fetchPrivileges()
                                    }
                                }
                            }
                        }
                        vif({ !isLoading && isLoadSuccess }) {
                            Scroller {
                                attr {
                                    flexDirectionRow()
                                    marginTop(18f)
                                    attachScrollWhenInit(false)
                                    width(pagerData.pageViewWidth - 30f)
                                    height(171f)
                                }
                                // Rebuilds the cards whenever the observable privileges list
                                // changes.
                                vforIndex({ privileges }) { item, _, _ ->
                                    PrivilegeCard {
                                        attr {
                                            holder = item
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求特权
     * */
    private fun fetchPrivileges() {
        // Any exception thrown while setting up the request ends in the catch below, which shows
        // the failure view.
        try {
            //setting loading state
            isLoading = true
            isLoadSuccess = true
            //request
            val hrBridgeModule = getModule("HRBridgeModule") as HrBridgeModule?
            KLog.d("KGLiveMPrivilegePage", hrBridgeModule?.toString() ?: "")

            // 有桥接参数时用用户模块中的 kugouID 覆盖 std_kid
            val params = hrBridgeModule?.getAppInfo()?.also { appInfo ->
                val userInfoModule = getModule("KKUserModule") as UserModule?
                userInfoModule?.getUserInfo()?.also {
                    // A missing kugouID sends 0. If user info is null, appInfo is sent unchanged.
                    // In both cases the object from getAppInfo itself is modified and sent.
                    appInfo.putLong("std_kid", it.optLong("kugouID", 0L))
                    appInfo.putInt("std_rid", stdRid)
                }
            } ?: run {
                // Used when the bridge module or its app info is null. It falls back to the IDs
                // read in onCreatePager.
                JsonObject2().apply {
                    KLog.d("KGLiveMPrivilegePage", "std_kid： $stdKid std_rid, $stdRid")
                    putLong("std_kid", stdKid)
                    putInt("std_rid", stdRid)
                }
            }

            val networkModule = getModule("KKNetworkModule") as NetworkModule?
            val networkInfo = NetworkInfo2(
                module = "fx.m.privilege",
                url = "https://service.example/platform/user/member/privilegeAssertList",
                httpType = HttpMethod.POST,
                method = "show.fx.user.member.privilegeAssertList",
                params = params.toString()
            )

            // A local object with no other caller; the response lambda below calls it directly to
            // share the success and failure handling.
            val networkCallback = object : NetworkModule.NetworkCallback<JsonObject2>() {
                override fun onFailure(errorType: Int?, msg: String?) {
                    // Switches the panel to the retry view.
                    isLoadSuccess = false
                    KLog.d("KGLiveMPrivilegePage", "$errorType$msg")
                }

                override fun onSuccess(data: JsonObject2?) {
                    KLog.d("KGLiveMPrivilegePage", "success： object $data")
                    data?.also {
                        // If "list" is missing, nothing changes. isLoadSuccess is still true from
                        // the start of the fetch, so the list view shows whatever items are
                        // already held.
                        it.optJsonArray("list")?.also {
                            parsePrivilegeList(it)
                        }
                    }
                }

            }

            // The response lambda clears isLoading first, so every branch below leaves the spinner
            // state.
            networkModule?.requestJsonModule(networkInfo) { data ->
                isLoading = false
                data?.also {
                    try {
                        it.optJsonObject("data")?.also {
                            networkCallback.onSuccess(it)
                        } ?: run {
                            // A response with no "data" object counts as a failure, but it is not
                            // passed to onFailure, so nothing is logged.
                            isLoadSuccess = false
                        }
                    } catch (e: Exception) {
                        // Errors thrown while parsing a response become a failure with error type
                        // -1.
                        networkCallback.onFailure(-1, e.toString())
                    }
                } ?: run {
                    // A null response is treated as a failure with error type -1.
                    networkCallback.onFailure(-1, "response == null")
                }
            }
        } catch (e: Exception) {
            // Both flags are cleared so that only the retry view is shown.
            isLoading = false
            isLoadSuccess = false
            KLog.d("KGLiveMPrivilegePage", "${e.message}")
        }
    }

    companion object
}
