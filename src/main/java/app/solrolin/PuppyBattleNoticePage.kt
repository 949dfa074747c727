/*
 * Shows a battle notice sheet over a full-screen backdrop and then either dismisses it or asks the
 * host to start a battle. created copies the room id, texts, image URLs and jump settings from the
 * page params into plain fields, and body draws them; only isLoading and isLoadSuccess are
 * observable. Tapping the backdrop or the close icon calls closeBattle, which asks FxModule to
 * close the notice and then closes the page. Tapping the button runs requestRandomEnterRoom, which
 * posts the host app info plus the user id; the response callback's success and failure paths both
 * end in startBattle, which closes the page.
 */
package app.solrolin

import app.page.PageUrl
import com.zaltatro.jalderel.base.module.NetworkModule
import com.tencent.kuikly.core.base.absolutePositionAllZero
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.manager.PagerManager
import app.jalderel.module.FxModule
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.UserModule
import app.json.JsonObject2
import network.HttpMethod
import network.NetworkInfo2
import com.tencent.kuikly.core.reactive.handler.observable
import dialog.BasePager
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.fontWeightMedium
import com.tencent.kuikly.core.views.fontWeightNormal
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder

class PuppyBattleNoticePage : BasePager() {

    /**
     * Filled from page params in created; stays 0 if pageInfo or its params are missing, and
     * is the fallback room when the request gives none.
     */
    private var roomId: Long = 0
    /**
     * These texts come from the title, content and buttonText params; they are plain fields, so
     * changing them later would not redraw the view.
     */
    private var title: String = ""
    private var content: String = ""
    private var buttonText: String = ""

    /**
     * Filled from the icon param; when it is empty, body shows its built-in logo image instead.
     */
    private var logoUrl: String = ""

    /**
     * jumpType and jumpH5 are passed unchanged to startPuppyBattleNotice and default to 0 and
     * empty.
     */
    private var jumpType = 0
    private var jumpH5: String = ""
    /**
     * Filled from the backgroupURL param; when it is empty, body shows the default background
     * image.
     */
    private var backgroundUrl: String = ""

    /**
     * Stays true from the button tap until the response callback or the catch block; while true,
     * the button shows a spinner and ignores taps.
     */
    private var isLoading by observable(false)
    /**
     * Set to false by the failure callback and by the outer catch.
     */
    private var isLoadSuccess by observable(true)

    // 关闭对战通知
    private fun closeBattle() {
        KLog.d("KGLivePuppyBattleNoticeBottomPage", "closeBattle - roomId: $roomId")

        // A missing module gives null, so no close message is sent, but closePage still runs.
        val fxModule = PagerManager.getCurrentPager().acquireModule("KKFxModule") as FxModule?
        fxModule?.closePuppyBattleNotice("")
        closePage() // 关闭页面
    }

    /**
     * Builds the request body from host app info, posts it, and feeds the outcome through
     * networkCallback so that every response leads to startBattle.
     */
    private fun requestRandomEnterRoom() {
        try {

            KLog.d("KGLivePuppyBattleNoticeBottomPage", "requestRandomEnterRoomInfo - roomId: $roomId")
            // Set before any work so the spinner appears at once and repeat taps are blocked.
            isLoading = true


            /*处理传参*/
            val hybridModule = PagerManager.getCurrentPager()
                .acquireModule("HRBridgeModule") as HrBridgeModule?
            var appDic = hybridModule?.getAppInfo()

            // The app info is extended only when both the bridge module and its info are present;
            // otherwise it is sent as-is.
            if (hybridModule != null && appDic != null) {
                val userModule = PagerManager.getCurrentPager()
                    .acquireModule("KKUserModule") as UserModule?
                if (userModule != null) {
                    val userKgId = userModule.getUserInfo()
                    if (userKgId != null) {
                        // The user's id is sent as pid and defaults to 0 when the info has no id.
                        appDic.putLong("pid", userKgId.optLong("kugouID", 0L))
                    }
                }
                // activityType is always sent as 2 by this request.
                appDic.putInt("activityType", 2)
            }

            /*网络请求*/
            val networkModule =
                PagerManager.getCurrentPager().acquireModule("KKNetworkModule") as NetworkModule?
            val networkInfo = NetworkInfo2(
                module = PAGE_NAME,
                method = "show.fx.activity.getOneStar",
                url = "https://api.example/flow/diversion/activity/flow/getOneStar",
                httpType = HttpMethod.POST,
                params = appDic.toString()
            )
            // Local callback object that gives one place for both outcomes, so the parsing code
            // below only has to pick a branch.
            val networkCallback = object : NetworkModule.NetworkCallback<JsonObject2>() {
                override fun onFailure(errorCode: Int?, message: String?) {
                    // A failure still starts a battle, using the roomId from the page params.
                    isLoadSuccess = false
                    KLog.d("KGLivePuppyBattleNoticeBottomPage", "$errorCode$message")
                    startBattle(roomId)
                }

                override fun onSuccess(data: JsonObject2?) {
                    KLog.d("KGLivePuppyBattleNoticeBottomPage", "success： object $data")

                    // If data is null, the elvis falls back to the param roomId; for example,
                    // params roomId 42 and a null data start room 42.
                    val returnedRoomId = data?.getLong("roomId")
                    startBattle(returnedRoomId ?: roomId)
                }
            }
            // The request is sent only when the network module was found.
            networkModule?.requestJsonModule(
                networkInfo = networkInfo,
                callback = { response ->
                    isLoading = false

                    if (response == null) {
                        // A null response counts as a failure with code -1.
                        networkCallback.onFailure(-1, "response == null")
                    } else {
                        try {
                            // Only the data object reaches onSuccess; a response without it is a
                            // failure with an empty message.
                            val dataJsonObject = response.optJsonObject("data")
                            if (dataJsonObject != null) {
                                networkCallback.onSuccess(dataJsonObject)
                            } else {
                                networkCallback.onFailure(-1, "")
                            }
                        } catch (e: Exception) {
                            // Parsing exceptions also go to onFailure, so the page still moves on
                            // to startBattle.
                            networkCallback.onFailure(-1, e.toString())
                        }
                    }
                })
        } catch (e: Exception) {
            // An exception thrown while building or sending the request ends loading without
            // starting a battle, and the page stays open.
            isLoading = false
            isLoadSuccess = false

            KLog.d("KGLivePuppyBattleNoticeBottomPage", e.message.toString())
        }
    }

    // 开始对战
    private fun startBattle(roomId: Long) {
        // The parameter shadows the field, so a room id taken from the response wins over the one
        // from the params.
        KLog.d("KGLivePuppyBattleNoticeBottomPage", "startBattle roomId: $roomId")

        // Passes the chosen room and the jump settings to the host, then closes the page.
        val fxModule = PagerManager.getCurrentPager().acquireModule("KKFxModule") as FxModule?
        fxModule?.startPuppyBattleNotice(roomId, jumpType, jumpH5)
        closePage() // 关闭页面
    }

    override fun pageDidAppear() {
        super.pageDidAppear()
        KLog.d("KGLivePuppyBattleNoticeBottomPage", "pageDidAppear")
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        KLog.d("KGLivePuppyBattleNoticeBottomPage", "pageDidDisappear")
    }

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    absolutePositionAllZero()
                    // Full-screen backdrop; flex-end pushes the sheet to the bottom, and a tap
                    // anywhere outside the sheet calls closeBattle.
                    backgroundColor(Color(0x80000000L))
                    alignItemsCenter()
                    justifyContentFlexEnd()
                }
                event {
                    click {
                        closeBattle()
                    }
                }

                View {
                    attr {
                        // The sheet leaves 16 on each side, so a page 375 wide gives 343.
                        width(pagerData.pageViewWidth - 16f * 2)
                        alignItemsCenter()
                        // The bottom margin keeps the sheet above the bottom safe-area inset.
                        marginBottom(pagerData.safeAreaInsets.bottom)
                    }
                    event {
                        click {
                            // 阻止点击事件穿透
                        }
                    }

                    View {
                        attr {
                            width(pagerData.pageViewWidth - 16f * 2)
                            height(196.5f)
                            alignItemsCenter()
                            justifyContentCenter()
                            positionAbsolute()
                            // The logo box is absolute and raised 60 above the sheet's top so that
                            // it overlaps the card's edge; zIndex 105 keeps it above the card at
                            // 101.
                            top(-60f)
                            left(0f)
                            zIndex(105)
                        }

                        Image {
                            attr {
                                width(330f)
                                height(196.5f)
                                resizeStretch()
                                // An empty logoUrl falls back to a fixed default image.
                                if (logoUrl.isNotEmpty()) {
                                    src(logoUrl)
                                } else {
                                    src("https://static.example/3a53faa0afc7860d6f9a8663a4f20f26.png")
                                }
                            }
                        }
                    }


                    View {
                        attr {
                            width(pagerData.pageViewWidth - 16f * 2)
                            height(335f)
                            backgroundColor(Color.WHITE)
                            borderRadius(10f, 10f, 10f, 10f) //定义圆角
                            alignItemsCenter()
                            zIndex(101)
                        }

                        // 背景图
                        View {
                            attr {
                                // Only the top corners are rounded, so the image follows the
                                // card's top edge.
                                borderRadius(10f, 10f, 0f, 0f)
                                width(pagerData.pageViewWidth - 16f * 2)
                                height(160f)
                                alignItemsCenter()
                                justifyContentFlexStart()
                                marginBottom(10f)
                            }
                            Image {
                                attr {
                                    width(pagerData.pageViewWidth - 16f * 2)
                                    height(160f)
                                    resizeStretch()
                                    if (backgroundUrl.isNotEmpty()) {
                                        src(backgroundUrl)
                                    } else {
                                        src("https://static.example/cd36377b1e21c8e5420f6b8002544869.jpg")
                                    }
                                }
                            }
                        }

                        // 关闭按钮
                        View {
                            attr {
                                positionAbsolute()
                                top(15f)
                                right(15f)
                                size(24f, 24f)
                                alignItemsCenter()
                                justifyContentCenter()
                                // zIndex 104 keeps the close icon above the background image, so
                                // it stays visible and tappable.
                                zIndex(104)
                            }

                            event {
                                click {
                                    closeBattle()
                                }
                            }

                            Image {
                                attr {
                                    size(24f, 24f)
                                    resizeContain()
                                    // The icon path is resolved against this page's pagerId.
                                    src(PageUrl.fromPath("fx_live_puppyBattle_notice_close.png").resolve(pagerId))
                                }
                            }
                        }

                        // 标题
                        Text {
                            attr {
                                text(title)
                                fontSize(18f)
                                color(Color(0xFF333333))
                                textAlignCenter()
                                marginBottom(8f)
                                fontWeightBold()
                            }
                        }
                        // 内容
                        Text {
                            attr {
                                text(content)
                                fontSize(14f)   //字体大小
                                color(Color(0xFF666666))
                                textAlignCenter()
                                fontWeightNormal()
                                marginTop(15f)  //上下间距
                            }
                        }

                        // 按钮
                        View {
                            attr {
                                // The button is narrower than the card: page width minus 80, which
                                // is 295 on a 375 page next to a 343 card.
                                width(pagerData.pageViewWidth - 80f)
                                height(45f)
                                marginTop(50f)
                                backgroundColor(Color(0xFF40FF8F))
                                borderRadius(6f)
                                alignItemsCenter()
                                justifyContentCenter()
                            }
                            event {
                                click {
                                    // Taps are ignored while isLoading is true, so a second
                                    // request cannot start before the first one answers.
                                    if (!isLoading) {
                                        requestRandomEnterRoom()
                                    }
                                }
                            }

                            View {
                                attr {
                                    flexDirectionRow()
                                    alignItemsCenter()
                                    justifyContentCenter()
                                }

                                // Both vif blocks read the observable isLoading, so the label and
                                // the spinner swap each time it changes.
                                vif({ !isLoading }) {
                                    Text {
                                        attr {
                                            text(buttonText)
                                            fontSize(15f)
                                            color(Color.WHITE)
                                            textAlignCenter()
                                            fontWeightMedium()
                                        }
                                    }
                                }

                                vif({ isLoading }) {
                                    ActivityIndicator {
                                        attr {
                                            size(14f, 14f)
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
     * Returns early when pageInfo or its params are missing, leaving every field at its empty or
     * zero default.
     */
    override fun created() {
        super.created()

        // 获取 pageInfo 并解包
        val pageInfo = pageInfo ?: return
        val map = pageInfo.params ?: return

        // 获取参数
        roomId = map.optLong("roomId", 0L)
        title = map.optString("title", "")
        content = map.optString("content", "")
        buttonText = map.optString("buttonText", "")
        logoUrl = map.optString("icon", "")

        jumpType = map.optInt("jumpType", 0)
        jumpH5 = map.optString("jumpH5", "")
        // The background URL is read under the key backgroupURL exactly as written.
        backgroundUrl = map.optString("backgroupURL", "")

        KLog.d("KGLivePuppyBattleNoticeBottomPage", "created - roomId: $roomId, logoUrl: $logoUrl")
    }

    companion object {
        /**
         * Module name sent with each request in NetworkInfo2.
         */
        private const val PAGE_NAME = "fx.live.puppyBattle"
    }

}
