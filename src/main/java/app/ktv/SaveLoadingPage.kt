/*
 * Shows a half-screen overlay that reports saving progress with an animation, a moving percentage
 * label, a two-layer bar, an estimated time and a hint. created() first reads optional colors and
 * the animation address from pageInfo params. It then subscribes to two native notifications. One
 * writes progress and save_time into observable fields, and body() re-reads those fields in its
 * attr blocks. The other asks the bridge module to close the page. The references stored in
 * created() are needed by pageWillDestroy() to unsubscribe, and progress is treated as a 0 to 1
 * fraction mapped onto a 240-wide track.
 */
package app.ktv

import app.jalderel.module.HrBridgeModule
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import dialog.BasePager
import lottie.LottieAnimView
import kotlin.math.roundToInt

/**
 * 保存加载 Loading 半页面。
 *
 * 布局层级:
 * - Container(Column):
 *   1. Lottie 动画(顶部小动画)
 *   2. 进度文本("50%") + 进度指示图标(跟随进度位置)
 *   3. 进度条(2层: 灰色背景 + 渐变前景)
 *   4. 保存时间("预计保存时间12s")
 *   5. 提示文本("正在渲染高音质…")
 *
 * lottieUrl 及进度颜色可通过 pageInfo 传入。
 */
class SaveLoadingPage : BasePager() {
    // region ============ 状态 ============
    private var progress: Float by observable(0f)

    /**
     * Zero means no estimate yet, and the time text then shows the ellipsis variant instead of a
     * number of seconds.
     */
    private var saveTime: Int by observable(0)
    // endregion

    // region ============ 配置参数 ============
    // Lottie 动画地址
    private var lottieUrl: String = "https://static.example/518157ac1bacacd2c2bc6453819c5991.json"
    // 进度文本颜色
    private var progressTextColor: Color = Color(0xFF9BFEFF)
    // 进度条渐变起始颜色
    private var progressStartColor: Color = Color(0xFF41FFF4)
    // 进度条渐变结束颜色
    private var progressEndColor: Color = Color(0xFF005EFF)
    // endregion

    private val bridgeModule: HrBridgeModule by lazy { acquireModule<HrBridgeModule>("HRBridgeModule") }
    /**
     * Assigned in created() and read in pageWillDestroy(); reading it before created() runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventProgressCallbackRef: String
    private lateinit var eventCloseCallbackRef: String

    override fun body(): ViewBuilder = {
        attr {
            allCenter()
            backgroundColor(0xCC000000)
        }
        View {
            attr {
                flexDirectionColumn()
                alignItemsCenter()
                justifyContentCenter()
            }
            // ========== 1. Lottie 动画 ==========
            LottieAnimView {
                attr {
                    size(175f, 62f)
                    url(lottieUrl)
                    repeatCount(-1)
                    alignSelfCenter()
                }
            }

            // ========== 2. 进度文本 + 图标(宽 40,中心对齐进度位置) ==========
            View {
                attr {
                    width(40f)
                    // The label box is 40 wide, so subtracting 20 centers it on the end of the
                    // fill. Progress 0.5 gives a margin of 100 and a center at 120, the middle of
                    // the 240 track. At 0 the margin is -20, so half the box sits left of the
                    // track start.
                    marginLeft(progress * 240f - 20f)
                    marginTop(16f)
                    flexDirectionColumn()
                    alignItemsCenter()
                    // Aligned to the start rather than centered, so marginLeft is measured from
                    // the column's left edge.
                    alignSelfFlexStart()
                }
                // 2a. 进度百分比
                Text {
                    attr {
                        // roundToInt rounds to the nearest whole percent, so progress 0.456 shows
                        // as 46%.
                        val percent = (progress * 100).roundToInt()
                        text("$percent%")
                        fontSize(12f)
                        fontWeightBold()
                        color(progressTextColor)
                    }
                }
                // 2b. 进度指示图标
                Image {
                    attr {
                        size(6f, 4f)
                        src(ktvResourceUrl("ktv_save_loading_progress_indicator.png"))
                        tintColor(progressTextColor)
                    }
                }
            }

            // ========== 3. 进度条(双层叠加) ==========
            // 3a. 灰色背景轨道(固定宽度 240px)
            View {
                attr {
                    marginTop(4f)
                    size(240f, 5f)
                    borderRadius(3f)
                    backgroundColor(0x33FFFFFF)
                }
                // 3b. 渐变前景(宽度随进度变化,覆盖在背景上方)
                View {
                    attr {
                        positionAbsolute()
                        top(0f)
                        left(0f)
                        // Absolute positioning at top-left lays the fill over the gray track
                        // instead of below it. The width scales with progress, so 0.25 gives a
                        // fill 60 wide.
                        size(progress * 240f, 5f)
                        borderRadius(3f)
                        backgroundLinearGradient(
                            Direction.TO_RIGHT,
                            ColorStop(progressStartColor, 0f),
                            ColorStop(progressEndColor, 1f),
                        )
                    }
                }
            }

            // ========== 4. 预计保存时间 ==========
            Text {
                attr {
                    marginTop(12f)
                    text(if (saveTime == 0) "预计保存时间..." else "预计保存时间${saveTime}s")
                    fontWeightBold()
                    fontSize(16f)
                    color(Color.WHITE)
                }
            }

            // ========== 5. 提示文本 ==========
            Text {
                attr {
                    marginTop(4f)
                    text("正在渲染高音质…")
                    fontSize(12f)
                    color(Color(0x80FFFFFF))
                }
            }
        }
    }

    override fun created() {
        super.created()

        // ========== 解析传参 ==========
        pageInfo?.let { info ->
            info.params?.let { params ->
                progressTextColor = Color(params.optLong("progress_text_color", 0xFF9BFEFF))
                progressStartColor = Color(params.optLong("progress_start_color", 0xFF41FFF4))
                progressEndColor = Color(params.optLong("progress_end_color", 0xFF005EFF))
                // Each default equals the field's initial value, so a missing key leaves that
                // setting unchanged.
                lottieUrl = params.optString("lottie_url", lottieUrl)
            }
        }

        // ========== 注册 Jalderel 原生通知 ==========
        eventProgressCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "notifyUpdateKtvSaveLoadingProgress",
        ) { data ->
            data?.let {
                // A null payload is ignored and keeps the previous values. A payload without the
                // progress key resets the bar to 0, and one without save_time falls back to 0,
                // which shows the placeholder text.
                progress = it.optDouble("progress", 0.0).toFloat()
                saveTime = it.optInt("save_time", 0)
            }
        }

        // 关闭通知：通过桥接模块关闭 KGKtvSaveLoadingPage
        eventCloseCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "notifyCloseLoadingPage",
        ) {
            // The notification payload is not read. The dismiss is routed through the native
            // bridge using this page name, the half-page router and a dismiss action.
            bridgeModule.closePage(
                pageName = "KGKtvSaveLoadingPage",
                router = "openHalf",
                params = """{"action":"dismiss"}""",
            )
        }
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // Each removal passes the same event name and the reference returned by addNotify in
        // created(), so neither callback runs after the page is destroyed.
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify(
            "notifyUpdateKtvSaveLoadingProgress",
            eventProgressCallbackRef,
        )
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify(
            "notifyCloseLoadingPage",
            eventCloseCallbackRef,
        )
    }

    companion object
}
