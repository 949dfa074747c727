/*
 * Shows an MV generation screen whose state changes only through host notifications, and reports
 * user actions back to the host by posting notifications. created() reads the preview URL, fills
 * the share list and registers two listeners. The progress listener writes progress, and the
 * result listener switches generateState to COMPLETED or FAILED. The reactive fields drive the vif
 * blocks and attr lambdas, so each change redraws the title, the border ring, the percentage and
 * the share bar. Back presses, the close button and the done button all end in notifyPageClose,
 * except while generating, when a confirm dialog has to be answered first.
 */
package ktv

import app.json.JsonObject2
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NotifyModule
import animation.KKConfirmDialog
import animation.KKConfirmDialogAttr
import animation.KKConfirmDialogEvent
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import app.page.PageUrl
import app.media.util.ImageUrls
import dialog.BasePager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import kotlin.math.roundToInt

// MV生成页面
class KGKtvMVToolComposePage : BasePager() {

    // 页面状态枚举
    enum class MVGenerateState {
        /**
         * The page starts in GENERATING. Only the save-result listener moves it to COMPLETED or
         * FAILED, and nothing in this class moves it back to GENERATING.
         */
        GENERATING,  // 生成中
        COMPLETED,   // 生成完成
        FAILED       // 生成失败
    }

    // 响应式状态
    private var generateState by observable(MVGenerateState.GENERATING)
    /**
     * Fraction from 0 to 1 taken from the progress notification without clamping. The ring
     * segments and the mask alpha clamp their own derived values, so out-of-range input only
     * saturates the drawing.
     */
    private var progress by observable(0.0f)
    /**
     * If pageInfo or its params is null, this stays empty. The mask behind the percentage is then
     * skipped, because that mask is applied only for a non-empty URL.
     */
    private var mvPreviewUrl by observable("")
    /**
     * Set only on a failed result. An empty value makes the FAILED hint fall back to a generic
     * message.
     */
    private var errorMessage by observable("")
    /**
     * Changes the share bar's opacity, not whether it is built. The bar is built whenever the
     * state is COMPLETED, so with a nonzero jumpAction it exists but is fully transparent.
     */
    private var shareAreaVisible by observable(false)
    private var showConfirmDialog by observable(false)

    // 分享列表数据
    private val shareDataList by observableList<ShareData>()

    // 通知引用ID（用于注销）
    private lateinit var progressNotifyRef: String
    /**
     * Both refs are assigned only in registerNotifications. unregisterNotifications checks
     * isInitialized, so destroying the page before registration does not throw.
     */
    private lateinit var completeNotifyRef: String

    // 分享数据项
    data class ShareData(
        val name: String,
        val iconResource: String,
        val shareType: Int
    )

    /**
     * scale maps a 780-unit design height to the real page height, for example 1560 / 780 = 2.0.
     * Fixed sizes such as borders and side paddings are deliberately left unscaled.
     */
    override fun body(): ViewBuilder {
        val scale = pagerData.pageViewHeight / 780f
        return { buildRootView(scale) }
    }

    override fun created() {
        // Order matters: the preview URL and share list are ready before the listeners can deliver
        // any event that redraws them.
        super.created()
        // 从页面参数获取预览URL
        pageInfo?.params?.let { params ->
            mvPreviewUrl = params.optString("NOTIFY_PARAMS_KTV_MV_TOOL_PREVIEW_URL", "")
            // An empty or missing parameter falls back to a bundled CDN image, so the preview
            // always has a source when params exist.
            if (mvPreviewUrl.isEmpty()) {
                mvPreviewUrl = ImageUrls.cdnUrl("caa84111d6cca7c3a3ecfecc5789bebe.png")
            }
        }
        KLog.d("KGKtvMVToolComposePage", "MV预览URL: $mvPreviewUrl")
        populateShareList()
        registerNotifications()
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // Removes both listeners so their callbacks stop writing to the state of a destroyed page.
        unregisterNotifications()
    }

    // 拦截返回键
    override fun isBackBlocked(): Boolean {
        // Returns true in every state, so a back press never closes the page directly. It is
        // routed through the same confirm-or-close logic as the close button, with clickType 0.
        onExitRequested()
        return true
    }

    // 注册通知监听
    private fun registerNotifications() {
        val notifyModule = acquireModule<NotifyModule>("KRNotifyModule")
        progressNotifyRef = notifyModule.addNotify("NOTIFY_EVENT_KTV_UPDATE_MV_TOOL_PROGRESS") { params ->
            params?.let {
                // A missing key reads as 0.0, which resets the displayed progress to 0%.
                val progressValue = it.optDouble("NOTIFY_PARAMS_KTV_MV_TOOL_PREVIEW_PROGRESS", 0.0).toFloat()
                KLog.d("KGKtvMVToolComposePage", "收到进度更新: $progressValue")
                progress = progressValue
            }
        }
        completeNotifyRef = notifyModule.addNotify("NOTIFY_EVENT_KTV_MV_TOOL_SAVE_RESULT") { params ->
            params?.let {
                // The default is true, so a result notification without this key is treated as a
                // success.
                val isSuccess = it.optBoolean("NOTIFY_PARAMS_KTV_MV_TOOL_COMPOSE_RESULT", true)
                val errorMsg = it.optString("NOTIFY_PARAMS_KTV_MV_TOOL_COMPOSE_ERR_MSG", "")
                if (isSuccess) {
                    progress = 1.0f
                    // A value of 1 closes the page right away. A value of 0 keeps the page open
                    // with the share bar visible. Any other value keeps the page open with the
                    // share bar transparent.
                    val jumpAction = it.optInt("NOTIFY_PARAMS_KTV_MV_TOOL_JUMP_ACTION")
                    showGeneratingStateChange(
                        generateState = MVGenerateState.COMPLETED,
                        jumpAction = jumpAction
                    )
                } else {
                    // Written before the state change so the FAILED hint already reads the new
                    // message when it redraws.
                    errorMessage = errorMsg
                    showGeneratingStateChange(generateState = MVGenerateState.FAILED)
                }
            }
        }
    }

    // 注销通知监听
    private fun unregisterNotifications() {
        // Each ref is removed with its own event name, since removeNotify is called with both the
        // event and the ref.
        if (::progressNotifyRef.isInitialized) {
            acquireModule<NotifyModule>("KRNotifyModule")
                .removeNotify("NOTIFY_EVENT_KTV_UPDATE_MV_TOOL_PROGRESS", progressNotifyRef)
        }
        if (::completeNotifyRef.isInitialized) {
            acquireModule<NotifyModule>("KRNotifyModule")
                .removeNotify("NOTIFY_EVENT_KTV_MV_TOOL_SAVE_RESULT", completeNotifyRef)
        }
    }

    // 状态变化处理（jumpAction 为 1 时直接关闭页面）
    private fun showGeneratingStateChange(generateState: MVGenerateState, jumpAction: Int = 0) {
        this.generateState = generateState
        // Example: COMPLETED with jumpAction 0 gives true. COMPLETED with jumpAction 1, or FAILED,
        // gives false.
        shareAreaVisible = generateState == MVGenerateState.COMPLETED && jumpAction == 0
        // Once generation has ended, the stop-generation question no longer applies, so an open
        // dialog is closed.
        if (showConfirmDialog) {
            showConfirmDialog = false
        }
        if (jumpAction == 1) {
            // This close passes no clickType and isCancel false, so the posted params hold only
            // the cancel flag.
            notifyPageClose()
        }
    }

    // 填充分享列表数据
    private fun populateShareList() {
        // Clearing first means a repeated call replaces the eight items rather than appending
        // duplicates.
        shareDataList.clear()
        shareDataList.addAll(listOf(
            ShareData("微信", "ic_sharepopup_wechat.png", 1),
            ShareData("朋友圈", "ic_sharepopup_moment.png", 2),
            ShareData("抖音", "ic_sharepopup_tiktok.png", 3),
            ShareData("微博", "ic_sharepopup_weibo.png", 4),
            ShareData("QQ", "ic_sharepopup_qq.png", 5),
            ShareData("QQ空间", "ic_sharepopup_qzone.png", 6),
            ShareData("快手", "ic_sharepopup_quickhand.png", 7),
            ShareData("小红书", "ic_sharepopup_redbook.png", 8)
        ))
    }

    // ==================== 分享功能 ====================

    // 跳转到指定平台分享（发送通知）
    private fun shareToPlatform(type: Int) {
        // These platform codes follow the same order as the share list. Both the type number and
        // the name are posted, so receivers may rely on either one.
        val platformName = when (type) {
            1 -> "WECHAT"
            2 -> "WECHAT_MOMENTS"
            3 -> "TIKTOK"
            4 -> "WEIBO"
            5 -> "QQ"
            6 -> "QZONE"
            7 -> "KWAI"
            8 -> "XHS"
            else -> "UNKNOWN"
        }
        KLog.d("KGKtvMVToolComposePage", "分享到: $platformName (type: $type)")
        // The payload carries both the numeric type and the mapped name. An unexpected type still
        // posts, with the name UNKNOWN.
        JsonObject2().apply {
            putInt("NOTIFY_PARAMS_KTV_MV_TOOL_ON_SHARE_PARAMS_TYPE", type)
            putString("NOTIFY_PARAMS_KTV_MV_TOOL_ON_SHARE_PARAMS_PLATFORM", platformName)
        }.let {
            postNotification("NOTIFY_EVENT_KTV_MV_TOOL_ON_SHARE", it)
        }
    }

    // 显示退出确认弹窗
    private fun showExitConfirmDialog() {
        KLog.d("KGKtvMVToolComposePage", "显示退出确认对话框")
        // Only raises the flag. The vif in buildRootView then builds the dialog.
        showConfirmDialog = true
    }

    // 退出请求处理
    private fun onExitRequested(clickType: Int = 0) {
        KLog.d("KGKtvMVToolComposePage", "用户尝试退出，当前状态: $generateState")
        // Only GENERATING asks for confirmation. In COMPLETED or FAILED the page closes
        // immediately and forwards clickType: 0 for back, 2 for the close button.
        if (generateState == MVGenerateState.GENERATING) {
            showExitConfirmDialog()
        } else {
            notifyPageClose(clickType = clickType)
        }
    }

    // 页面关闭回调
    private fun notifyPageClose(isCancel: Boolean = false, clickType: Int = 0) {
        val params = JsonObject2()
        // The cancel flag is always present. It is true only when the user confirms stopping
        // generation.
        params.put("NOTIFY_PARAMS_KTV_MV_TOOL_ON_PAGE_CLOSE_IS_CANCEL", isCancel)
        // The default 0 from the back key is left out of the params, so only the close button (2)
        // and the done button (1) report a click type.
        if (clickType > 0) {
            params.putInt("NOTIFY_PARAMS_KTV_MV_TOOL_CLICK_TYPE", clickType)
        }
        // The page is closed before the close notification is posted.
        closePage(false)
        postNotification("NOTIFY_EVENT_KTV_MV_TOOL_ON_PAGE_CLOSE", params)
    }

    // ==================== UI 构建方法 ====================

    // 根视图
    private fun ViewContainer<*, *>.buildRootView(scale: Float) {
        attr {
            allCenter()
            // The root stacks the header, the content and, when raised, the dialog in a column on
            // a near-black background.
            backgroundColor(Color(0xFF000305L))
            flexDirectionColumn()
        }

        // 标题栏
        View {
            buildHeaderSection(scale)
        }

        // 内容区域
        View {
            buildContentSection(scale)
        }

        // 确认弹窗
        vif({ showConfirmDialog }) {
            buildConfirmDialogSection()
        }
    }

    // 标题栏
    private fun ViewContainer<*, *>.buildHeaderSection(scale: Float) {
        attr {
            width(pagerData.pageViewWidth)
            height(45f * scale)
            flexDirectionRow()
            alignItemsCenter()
            justifyContentSpaceBetween()
            // The status bar height is multiplied by scale like the other vertical sizes.
            marginTop(pagerData.statusBarHeight * scale)
            padding(left = 16f, right = 16f)
        }
        // 关闭/返回按钮
        View {
            attr {
                val size = scale * 44f
                width(size)
                height(size)
                justifyContentCenter()
                alignItemsCenter()
            }
            event {
                click {
                    // clickType 2 marks the close button. It reaches the host only if the state is
                    // no longer GENERATING.
                    onExitRequested(2)
                }
            }
            Image {
                attr {
                    width(13f)
                    height(13f)
                    // COMPLETED shows a back arrow. GENERATING and FAILED show a close icon.
                    if (generateState == MVGenerateState.COMPLETED) {
                        src(PageUrl.fromPath("ktv_mv_tool_back.png").resolve(pagerId))
                    } else {
                        src(PageUrl.fromPath("ktv_mv_tool_close.png").resolve(pagerId))
                    }
                    resizeCover()
                }
            }
        }
        // 完成按钮
        vif({ generateState == MVGenerateState.COMPLETED }) {
            View {
                attr {
                    padding(8f, 16f, 8f, 16f)
                    borderRadius(4f)
                }
                event {
                    click {
                        // The done button skips onExitRequested, but it exists only in COMPLETED,
                        // where no confirmation would be asked anyway.
                        notifyPageClose(clickType = 1)
                    }
                }
                Text {
                    attr {
                        text("完成")
                        fontSize(13f)
                        color(Color.WHITE)
                    }
                }
            }
        }
    }

    // 内容区域
    private fun ViewContainer<*, *>.buildContentSection(scale: Float) {
        attr {
            flexDirectionColumn()
            alignItemsCenter()
            flex(1f)
            padding(top = scale * 20f, bottom = 40f)
        }

        // 标题行与提示文字
        View {
            buildProgressSection(scale)
        }

        // 预览图与进度条
        View {
            buildProgressBarSection(scale)
        }

        // 分享区域
        vif({ generateState == MVGenerateState.COMPLETED }) {
            View {
                buildShareBar(scale)
            }
        }
    }

    // 标题区域（生成中/已完成/失败）
    private fun ViewContainer<*, *>.buildProgressSection(scale: Float) {
        attr {
            flexDirectionColumn()
            alignItemsCenter()
            marginBottom(20f)
        }
        Text {
            attr {
                val statusText = when (generateState) {
                    MVGenerateState.GENERATING -> "视频生成中..."
                    MVGenerateState.COMPLETED -> "视频生成并导出成功"
                    MVGenerateState.FAILED -> "视频生成失败"
                }
                text(statusText)
                fontSize(scale * 20f)
                fontWeightBold()
                color(Color.WHITE)
                marginBottom(8f)
            }
        }
        // 提示文字 / 错误信息
        Text {
            attr {
                val hintText = when (generateState) {
                    MVGenerateState.GENERATING -> "请保持屏幕点亮，不要锁屏或者切换程序"
                    MVGenerateState.COMPLETED -> "视频已保存到【手机相册】和APP【本地保存】"
                    // A host-supplied error text takes priority. An empty one falls back to the
                    // generic retry hint.
                    MVGenerateState.FAILED -> errorMessage.ifEmpty { "生成过程中出现错误，请重试" }
                }
                text(hintText)
                fontSize(scale * 14f)
                color(Color(0xB3FFFFFFL))
                marginLeft(30f)
                marginRight(30f)
                textAlignCenter()
            }
        }
        // 生成失败区域
        vif({ generateState == MVGenerateState.FAILED }) {
            View {
                buildFailedSection(scale)
            }
        }
    }

    // 生成失败区域
    private fun ViewContainer<*, *>.buildFailedSection(scale: Float) {
        attr {
            backgroundColor(Color(0x33FF6B6BL))
            borderRadius(8f)
            padding(8f, 15f, 8f, 15f)
            marginTop(scale * 15f)
        }
        Text {
            attr {
                text("生成过程中出现错误，请重试")
                fontSize(12f)
                color(Color.WHITE)
            }
        }
    }

    // 预览图与进度条区域
    private fun ViewContainer<*, *>.buildProgressBarSection(scale: Float) {
        // Example at scale 1: the frame is 138 by 238.5, and with the unscaled 4-unit border the
        // inner image is 130 by 230.5.
        val previewHeight = 238.5f * scale
        val previewWidth = 138f * scale
        val borderWidth = 4f
        val inset = 2 * borderWidth
        val innerHeight = previewHeight - inset
        val innerWidth = previewWidth - inset
        attr {
            width(previewWidth)
            height(previewHeight)
            alignSelfCenter()
            marginTop(scale * 20f)
            justifyContentCenter()
            alignItemsCenter()
        }
        // 预览图
        Image {
            attr {
                width(innerWidth)
                height(innerHeight)
                src(mvPreviewUrl)
                resizeCover()
                // Offsetting by borderWidth on top and left centres the image inside the frame and
                // leaves the ring's strip around it uncovered.
                absolutePosition(top = borderWidth, left = borderWidth)
            }
        }
        // 边框进度条
        vif({ generateState == MVGenerateState.GENERATING }) {
            View {
                buildProgressRing(previewWidth, previewHeight, borderWidth)
            }
        }
        // 中心进度文字
        vif({ generateState == MVGenerateState.GENERATING }) {
            View {
                attr {
                    absolutePosition(top = borderWidth, left = borderWidth)
                    allCenter()
                    if (mvPreviewUrl.isNotEmpty()) {
                        // 进度越高，遮罩越淡
                        val alpha = ((1.0f - progress) * 0.5f).coerceIn(0f, 0.5f)
                        KLog.d("KGKtvMVToolComposePage", "进度文字背景透明度: $alpha")
                        backgroundColor(Color(0, 0, 0, alpha))
                    }
                    width(innerWidth)
                    height(innerHeight)
                }
                Text {
                    attr {
                        // Rounded to whole percent, so 0.456 shows as 46% and 0.995 as 100%.
                        text("${(progress * 100).roundToInt()}%")
                        fontSize(scale * 24f)
                        fontWeightBold()
                        color(Color.WHITE)
                    }
                }
            }
        }
    }

    // 边框进度：上、右、下、左四段依次各占四分之一进度
    private fun ViewContainer<*, *>.buildProgressRing(frameWidth: Float, frameHeight: Float, borderWidth: Float) {
        // The four tracks tile the border without overlap: the top spans the full width, the right
        // starts below the top, the bottom stops short of the right, and the left sits between top
        // and bottom. The fills run clockwise. For example, at progress 0.3 the top is full, the
        // right is 20% filled, and the bottom and left are empty.
        attr {
            absolutePosition(top = 0f, left = 0f)
            width(frameWidth)
            height(frameHeight)
        }
        // 上边
        View {
            attr {
                absolutePosition(top = 0f, left = 0f)
                width(frameWidth)
                height(borderWidth)
                backgroundColor(Color(0x33FFFFFFL))
            }
            View {
                attr {
                    absolutePosition(top = 0f, left = 0f)
                    // progress * 4 clamped to 0–1: at 0.1 the top is 40% filled, and from 0.25 on
                    // it is full.
                    width(frameWidth * (progress * 4).coerceIn(0f, 1f))
                    height(borderWidth)
                    backgroundColor(Color(0xFF0077FFL))
                }
            }
        }
        // 右边
        View {
            attr {
                absolutePosition(top = borderWidth, right = 0f)
                width(borderWidth)
                height(frameHeight - borderWidth)
                backgroundColor(Color(0x33FFFFFFL))
            }
            View {
                attr {
                    absolutePosition(top = 0f, left = 0f)
                    width(borderWidth)
                    // Starts at progress 0.25 and is full at 0.5. The fill hangs from the top of
                    // the right track, so it grows downward.
                    height((frameHeight - borderWidth) * ((progress - 0.25f) * 4).coerceIn(0f, 1f))
                    backgroundColor(Color(0xFF0077FFL))
                }
            }
        }
        // 下边
        View {
            attr {
                absolutePosition(left = 0f, bottom = 0f)
                width(frameWidth - borderWidth)
                height(borderWidth)
                backgroundColor(Color(0x33FFFFFFL))
            }
            View {
                attr {
                    // Anchored to the right end, so the bottom fill grows from right to left
                    // between progress 0.5 and 0.75.
                    absolutePosition(top = 0f, right = 0f)
                    width((frameWidth - borderWidth) * ((progress - 0.5f) * 4).coerceIn(0f, 1f))
                    height(borderWidth)
                    backgroundColor(Color(0xFF0077FFL))
                }
            }
        }
        // 左边
        View {
            attr {
                absolutePosition(top = borderWidth, left = 0f)
                width(borderWidth)
                height(frameHeight - borderWidth * 2)
                backgroundColor(Color(0x33FFFFFFL))
            }
            View {
                attr {
                    // Anchored to the bottom, so the left fill grows upward over the last quarter
                    // and meets the top edge at progress 1.
                    absolutePosition(left = 0f, bottom = 0f)
                    width(borderWidth)
                    height((frameHeight - borderWidth * 2) * ((progress - 0.75f) * 4).coerceIn(0f, 1f))
                    backgroundColor(Color(0xFF0077FFL))
                }
            }
        }
    }

    // 分享面板
    private fun ViewContainer<*, *>.buildShareBar(scale: Float) {
        attr {
            // An opacity of 0 hides the panel but still keeps its layout space, so the content
            // above does not shift when it appears.
            opacity(if (shareAreaVisible) 1.0f else 0.0f)
            marginTop(scale * 25f)
            flexDirectionColumn()
        }
        // 分享到文字
        Text {
            attr {
                text("分享到")
                fontSize(16f * scale)
                color(Color(0xFFCBDBEBL))
                textAlignLeft()
                marginBottom(18f)
                marginTop(scale * 18f)
                marginLeft(15f)
            }
        }
        // 分享行
        View {
            buildShareRow(scale)
        }
    }

    // 分享行
    private fun ViewContainer<*, *>.buildShareRow(scale: Float) {
        attr {
            flexDirectionRow()
            flexWrapWrap()
            justifyContentFlexStart()
            alignItemsCenter()
            // The qualified this reaches the pager's pagerData from inside the attr scope.
            width(this@KGKtvMVToolComposePage.pagerData.pageViewWidth)
        }
        // The loop tracks shareDataList, so replacing the list rebuilds the items. The index
        // drives the row-start margin.
        vforIndex({ shareDataList }) { shareData, index, _ ->
            View {
                buildShareItemView(index, shareData, scale)
            }
        }
    }

    // 分享项
    private fun ViewContainer<*, *>.buildShareItemView(index: Int, shareData: ShareData, scale: Float) {
        attr {
            flexDirectionColumn()
            alignItemsCenter()
            width(50f)
            marginBottom(12f)
            // 每行5项，两侧各留14，其余宽度平分为间距
            val spacing = (this@KGKtvMVToolComposePage.pagerData.pageViewWidth - 28f - 250f) / 4
            // Indices 0 and 5 start a row with the fixed 14 margin. With eight items, the second
            // row holds three.
            marginLeft(if (index % 5 == 0) 14f else spacing)
        }
        // 绑定点击事件
        event {
            click {
                // Sends this item's type, which shareToPlatform maps to a platform name.
                shareToPlatform(shareData.shareType)
            }
        }
        // 图标容器
        View {
            attr {
                width(43f)
                height(43f)
                backgroundColor(Color(0x1AFFFFFFL))
                allCenter()
                // A radius of half the 43-unit side makes the icon background a circle.
                borderRadius(21.5f)
            }
            Image {
                attr {
                    width(20f)
                    height(20f)
                    src(PageUrl.fromPath(shareData.iconResource).resolve(pagerId))
                    resizeContain()
                }
            }
        }
        // 标签文字
        Text {
            attr {
                text(shareData.name)
                fontSize(12f)
                color(Color(0xFFCBDBEBL))
                marginTop(scale * 10f)
            }
        }
    }

    // 确认弹窗
    private fun ViewContainer<*, *>.buildConfirmDialogSection() {
        // The dialog's text and callbacks are kept in the two helpers below, so this builder only
        // wires them into attr and event.
        KKConfirmDialog {
            attr {
                // The dialog asks its question in the title and leaves the content empty. The
                // confirm button stops generation and the cancel button continues it.
                styleConfirmDialog(this)
            }
            event {
                bindConfirmDialogEvents(this)
            }
        }
    }

    private fun styleConfirmDialog(attr: KKConfirmDialogAttr) {
        attr.apply {
            content = ""
            title = "确认停止生成吗"
            confirmText = "停止生成"
            cancelText = "继续"
            // backgroundOpacity 0.6 sets how strongly the dimming layer covers the page behind the
            // dialog.
            backgroundOpacity = 0.6f
        }
    }

    // ==================== 事件处理 ====================

    private fun onContinueGenerateClicked() {
        KLog.d("KGKtvMVToolComposePage", "用户选择继续生成")
        // Only hides the dialog. generateState stays GENERATING, so a later back press asks again.
        showConfirmDialog = false
    }

    private fun onStopGenerateClicked() {
        KLog.d("KGKtvMVToolComposePage", "用户选择停止生成，关闭页面")
        showConfirmDialog = false
        // The only path that sends isCancel true. It closes the page even though generation is
        // still in progress.
        notifyPageClose(isCancel = true)
    }

    private fun onDismissConfirmDialog() {
        // Dismissing has the same effect as continuing: the dialog closes and the page stays.
        showConfirmDialog = false
    }

    /**
     * Of the three handlers, only onConfirm ends with the page closing.
     */
    private fun bindConfirmDialogEvents(ev: KKConfirmDialogEvent) {
        ev.apply {
            // The cancel button means "continue", so it only dismisses the dialog.
            onCancel = {
                onContinueGenerateClicked()
            }
            onConfirm = {
                onStopGenerateClicked()
            }
            onDismiss = {
                onDismissConfirmDialog()
            }
        }
    }

    companion object
}
