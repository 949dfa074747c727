/*
 * Draws a notification guide as a modal: a tappable scrim behind a card with a gradient header,
 * three images, a close button, a title, a subtitle and a confirm button, all sized from a layout
 * rebuilt from the observed page width. The lifecycle drives it in order: onPreCreate seeds the
 * width, onPostCreate watches it, onFirstFrame starts the entrance, and dispose calls finish on
 * the controller. Entrance and dismiss are two observable flags that scrim and card both animate
 * on. Each path that reports to the page's callbacks first asks triggerState whether it may
 * proceed.
 */
package app.messagecenter

import app.accessibility.AccessibilityTrait
import app.jalderel.common.toResource
import app.accessibility.accessibilityRole
import app.accessibility.contentDescription
import app.pager2.BasePicker
import app.pager2.Color2
import app.pager2.ComponentBuilder
import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction as GradientDirection
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.absolutePositionAllZero
import com.tencent.kuikly.core.base.animation
import com.tencent.kuikly.core.base.animationCompletion
import com.tencent.kuikly.core.base.overflow
import com.tencent.kuikly.core.base.transform
import com.tencent.kuikly.core.pager.PageData
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.fontWeightNormal
import com.tencent.kuikly.core.views.fontWeightSemiBold
import scheduler.TaskScheduler

/**
 * Copy comes from the attr object made by createAttr and callbacks from the event object made by
 * createEvent; the only visible state is the three observable fields below, which the attr blocks
 * read.
 */
class NotificationGuideModal :
    BasePicker<NotificationGuideTexts, NotificationGuideCallbacks>() {

    /** 触发入场动画的状态标记 */
    private var entranceTriggered by observable(false)

    /** 触发离场动画的状态标记 */
    private var dismissTriggered by observable(false)

    /** 观察页面视图的宽度，用于计算布局 */
    private var observedPageViewWidth by observable(0f)

    /** The guide's copy and callbacks, as the page set them. */
    private val texts: NotificationGuideTexts get() = getViewAttr()
    /**
     * Both are getters, so every read fetches the current attr or event object; each callback is
     * nullable and is called with ?.invoke, so an unset one is skipped.
     */
    private val callbacks: NotificationGuideCallbacks get() = getViewEvent()

    /** The data of the page the guide is on. */
    private val pageData: PageData get() = (getPager() as Pager).pagerData

    /** 控制退出动作与回调的单次执行 */
    private val triggerState = NotificationGuideController()

    /**
     * Opacity, transform and every dimens-based size read entranceTriggered, dismissTriggered or
     * observedPageViewWidth, so these attributes follow those fields when they change.
     */
    override fun body(): ComponentBuilder<*, *>.() -> Unit = {

        Modal {
            attr {
                // The modal fills the page and centers the card; its own background stays
                // transparent so only the scrim below dims the page.
                absolutePositionAllZero()
                justifyContentCenter()
                alignItemsCenter()
                backgroundColor(Color2.TRANSPARENT)
            }

            // 遮罩层，点击关闭引导
            View {
                attr {
                    absolutePositionAllZero()
                    backgroundColor(GuideTheme.scrimColor)
                    // Opacity is 1 exactly when isGuideHidden is true; the two animation bindings
                    // below make that change play with the entrance spec when entranceTriggered
                    // flips and with the dismiss spec when dismissTriggered flips.
                    opacity(if (isGuideHidden) 1f else 0f)
                    animation(buildAnimation(GuideTrigger.ENTRANCE), entranceTriggered)
                    animation(buildAnimation(GuideTrigger.DISMISS), dismissTriggered)
                }
                event {
                    click {
                        // A tap on the scrim takes the same close path as the close button and the
                        // public dismiss().
                        dismiss()
                    }
                    // Scrim and card both forward animation completions here, so one animation key
                    // can arrive twice; whether a callback fires is left to the triggerState
                    // checks in dispatchGuideEvent.
                    animationCompletion { event ->
                        dispatchGuideEvent(event.animationKey, event.finish == 1)
                    }
                }
            }

            // 弹窗卡片
            View {
                attr {
                    // 宽高
                    width(dimens.cardWidth)
                    height(dimens.cardHeight)

                    marginBottom(dimens.bottomScreenInset)
                    alignSelfCenter()

                    overflow(false) // 是否隐藏超出外边框的部分

                    // 未显示时向下偏移
                    transform(Translate(0f, if (isGuideHidden) 0f else computeGuideOffset(dimens)))

                    // Same bindings and keys as the scrim, so the card's slide and the scrim's
                    // fade start together on each flag change.
                    animation(buildAnimation(GuideTrigger.ENTRANCE), entranceTriggered)
                    animation(buildAnimation(GuideTrigger.DISMISS), dismissTriggered)
                    zIndex(1)
                }
                event {
                    // 拦截点击，避免穿透到遮罩
                    click {}
                    animationCompletion { event ->
                        dispatchGuideEvent(event.animationKey, event.finish == 1)
                    }
                }

                // 卡片背景
                View {
                    attr {
                        absolutePositionAllZero()
                        backgroundColor(Color2.WHITE)
                        // overflow(true) clips the gradient child to these rounded corners, while
                        // the card itself leaves overflow off so the images placed with negative
                        // margins are not cut.
                        borderRadius(dimens.applyScale(20f))
                        overflow(true)
                    }

                    // 顶部渐变色
                    View {
                        attr {
                            margin(0f, 0f)
                            size(dimens.cardWidth, dimens.cardHeight)
                            // The stops end at 0.17 of the height, so only the top part blends
                            // from highlightColor to shadowTintColor; below that point the last
                            // stop's color holds.
                            backgroundLinearGradient(
                                GradientDirection.TO_BOTTOM,
                                ColorStop(GuideTheme.highlightColor, 0f),
                                ColorStop(GuideTheme.shadowTintColor, 0.17f)
                            )
                        }
                    }
                }

                // 左图
                Image {
                    attr {
                        // Offsets and sizes all go through dimens.applyScale, and dimens is
                        // rebuilt from observedPageViewWidth on each read, so the artwork tracks
                        // the card when the width changes.
                        margin(dimens.applyScale(-73.5f), dimens.applyScale(48f))
                        size(dimens.applyScale(160.5f), dimens.applyScale(193f))
                        resizeContain()
                        // Resolving against pagerId looks the image up in the resources of the
                        // page hosting this guide.
                        src("pulu_notification_guide_left.png".toResource().resolve(pagerId))
                        zIndex(1)
                    }
                }

                // 右图
                Image {
                    attr {
                        margin(dimens.applyScale(-40f), dimens.applyScale(162.5f))
                        size(dimens.applyScale(145f), dimens.applyScale(145f))
                        resizeContain()
                        src("pulu_notification_guide_right.png".toResource().resolve(pagerId))
                        zIndex(1)
                    }
                }

                // 前景图
                Image {
                    attr {
                        margin(dimens.applyScale(-27f), dimens.applyScale(123.6375f))
                        size(dimens.applyScale(126.225006f), dimens.applyScale(136f))
                        resizeContain()
                        src("pulu_notification_guide_foreground.png".toResource().resolve(pagerId))
                        // zIndex 2 draws the foreground image over the left and right images,
                        // which sit at zIndex 1.
                        zIndex(2)
                    }
                }

                // 关闭按钮
                View {
                    attr {
                        margin(top = 0f, right = 0f)
                        size(dimens.applyScale(45f), dimens.applyScale(45f))
                        allCenter()
                        // zIndex 3 keeps the close button above every image so its taps are not
                        // taken by them.
                        zIndex(3)
                        contentDescription("关闭通知引导")
                        accessibilityRole(AccessibilityTrait.BUTTON)
                    }
                    event {
                        click {
                            handleBackPressed()
                        }
                    }
                    Image {
                        attr {
                            size(dimens.applyScale(25f), dimens.applyScale(25f))
                            resizeContain()
                            src("pulu_notification_guide_close.png".toResource().resolve(pagerId))
                        }
                    }
                }

                // 标题
                Text {
                    attr {
                        margin(dimens.applyScale(114.5f), dimens.applyScale(20f))
                        // Title, subtitle and confirm button share computeTitleWidth, so the three
                        // stay the same width and lines(1) keeps each label to a single line.
                        size(computeTitleWidth(dimens), dimens.applyScale(21f))
                        text(texts.title)
                        fontSize(dimens.applyScale(17f))
                        lineHeight(dimens.applyScale(21f))
                        fontWeightSemiBold()
                        color(GuideTheme.blackColor)
                        textAlignCenter()
                        lines(1)
                    }
                }

                // 副标题
                Text {
                    attr {
                        margin(dimens.applyScale(146f), dimens.applyScale(20f))
                        size(computeTitleWidth(dimens), dimens.applyScale(18f))
                        text(texts.subtitle)
                        fontSize(dimens.applyScale(12f))
                        lineHeight(dimens.applyScale(18f))
                        fontWeightNormal()
                        color(GuideTheme.accentTintColor)
                        textAlignCenter()
                        lines(1)
                    }
                }

                // 确认按钮
                View {
                    attr {
                        margin(dimens.applyScale(189f), dimens.applyScale(20f))
                        size(computeTitleWidth(dimens), dimens.applyScale(48f))
                        borderRadius(dimens.applyScale(60f))
                        backgroundColor(GuideTheme.textColor)
                        allCenter()
                        contentDescription(texts.buttonText)
                        accessibilityRole(AccessibilityTrait.BUTTON)
                    }
                    event {
                        // Confirming only reports through onExit; it sets neither animation flag
                        // itself.
                        click { confirmIfAllowed() }
                    }
                    Text {
                        attr {
                            text(texts.buttonText)
                            fontSize(dimens.applyScale(14f))
                            lineHeight(dimens.applyScale(20f))
                            fontWeightSemiBold()
                            color(GuideTheme.whiteColor)
                        }
                    }
                }
            }
        }

    }


    /**
     * 关闭引导：入场动画未开始时直接结束，否则播放离场动画
     */
    private fun handleBackPressed() {

        // startExit gates the whole close path; when it returns false the call ends with no flag
        // change and no callback.
        if (!triggerState.startExit()) {
            return
        }
        // A false isArmed is taken as the entrance not having started, so with no animation to
        // wait on, dismissIfAllowed reports at once.
        if (!triggerState.isArmed()) {
            // 入场动画尚未启动：直接结束
            dismissIfAllowed()
        } else {
            // Setting this plays the dismiss animation; onEnter is then called from
            // dispatchGuideEvent when that animation's completion arrives.
            dismissTriggered = true
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Seeding the width before layout means dimens is not first computed from the initial 0.
        this.observedPageViewWidth = pageData.pageViewWidth
    }

    override fun onFirstFrame() {
        super.onFirstFrame()
        // Starting at the first frame lets the card be laid out in its pre-entrance state, which
        // the flag change then animates from.
        startEntranceAnimation()
    }

    /** The page that shows the guide has left the screen. */
    fun onDisappear() {
        // 解除订阅
        this.unsubscribe()
    }

    override fun onPostCreate() {
        super.onPostCreate()
        // Width changes arrive as untyped values; a non-Float value is dropped rather than cast.
        observe(
            { pageData.pageViewWidth },
            onPageViewWidthChanged@{ newValue ->
                if (newValue !is Float) {
                    return@onPageViewWidthChanged
                }
                // Writing an unchanged width is skipped, so layout that reads
                // observedPageViewWidth is left alone when nothing changed.
                if (newValue == observedPageViewWidth) {
                    return@onPageViewWidthChanged
                }
                observedPageViewWidth = newValue
            }
        )
    }

    override fun dispose() {
        // 重置流程状态
        triggerState.finish()
        // The controller is finished before the base class tears the component down.
        super.dispose()
    }

    override fun createAttr(): NotificationGuideTexts {
        return NotificationGuideTexts()
    }

    override fun createEvent(): NotificationGuideCallbacks {
        return NotificationGuideCallbacks()
    }

    /** 开始入场动画。 */
    private fun startEntranceAnimation() {
        // When arm returns false the entrance flag is not set and no task is scheduled.
        if (!triggerState.arm()) {
            return
        }
        entranceTriggered = true
        val moduleInstance = this
        // A task 300 ms later on this pager is a second route to onDismiss besides the entrance
        // completion in dispatchGuideEvent; tryShow is called here without the finished flag.
        TaskScheduler.schedule(moduleInstance.pagerId, 300) {
            if (triggerState.tryShow()) {
                callbacks.onDismiss?.invoke()
            }
        }
    }

    /** 点击确认按钮，仅首次有效时触发回调。 */
    private fun confirmIfAllowed() {
        // onExit fires only when tryFinish accepts the confirm.
        if (!triggerState.tryFinish()) {
            return
        }
        callbacks.onExit?.invoke()
    }

    /** 结束退出流程并触发回调。 */
    private fun dismissIfAllowed() {
        // Shared with the dismiss-completion branch of dispatchGuideEvent: both report onEnter
        // only when finishExit returns true.
        if (triggerState.finishExit()) {
            callbacks.onEnter?.invoke()
        }
    }

    /**
     * 处理动画结束事件，按动画 key 区分入场与离场
     */
    private fun dispatchGuideEvent(
        effect: String,
        finished: Boolean,
    ) {
        // Keys come from the same specs buildAnimation uses, so an incoming animationKey matches
        // the animation that produced it.
        val entranceEffectName =
            specForTrigger(GuideTrigger.ENTRANCE).key

        val dismissEffectName =
            specForTrigger(GuideTrigger.DISMISS).key

        val isEnter = effect == entranceEffectName
        val isDismiss = effect == dismissEffectName

        // Only the first true branch runs; because && short-circuits, tryShow and finishExit are
        // consulted only for their own key, and a key matching neither spec does nothing.
        when {
            isEnter && triggerState.tryShow(finished) -> callbacks.onDismiss?.invoke()
            isDismiss && triggerState.finishExit() -> callbacks.onEnter?.invoke()
        }
    }

    /** 根据入场/离场标志判断浮窗是否可见。 */
    private val isGuideHidden: Boolean
        get() {
            // Scrim opacity and card offset both use this: true gives opacity 1 and offset 0,
            // false gives opacity 0 and the card shifted by computeGuideOffset.
            return shouldShow(
                armed = entranceTriggered,
                finished = dismissTriggered
            )
        }

    /**
     * 关闭通知引导
     */
    fun dismiss() {
        // Public entry for the page; it passes through the same triggerState checks as the close
        // button.
        this.handleBackPressed()
    }

    /**
     * 根据触发类型构建动画。
     */
    private fun buildAnimation(trigger: GuideTrigger): Animation {
        // Both curves receive defaultScale as the duration and the spec key, which is what
        // dispatchGuideEvent compares against; the when is an expression, so each EaseCurve value
        // needs a branch here.
        val spec = specForTrigger(trigger)
        return when (spec.curve) {
            EaseCurve.EASE_OUT -> Animation.easeOut(
                defaultScale,
                spec.key
            )

            EaseCurve.EASE_IN -> Animation.easeIn(
                defaultScale,
                spec.key
            )
        }
    }

    /**
     * 按当前页面宽度生成的布局尺寸
     */
    private val dimens: NotificationGuideLayout
        get() = createLayout(screenWidth = observedPageViewWidth)

    /**
     * 计算标题等区域的宽度，不小于 0。
     */
    private fun computeTitleWidth(dimens: NotificationGuideLayout): Float {
        // With cardWidth 300 and applyScale(40f) returning 40, the width is 260; a card narrower
        // than the scaled 40 gives 0 instead of a negative size.
        val availableWidth = dimens.cardWidth - dimens.applyScale(40f)
        return availableWidth.coerceAtLeast(0f)
    }

    /**
     * 计算卡片未显示时的纵向偏移。
     */
    private fun computeGuideOffset(dimens: NotificationGuideLayout): Float {
        // The offset is derived by computeRatio from cardHeight, bottomScreenInset and the scaled
        // 73.5, and is applied only while isGuideHidden is false.
        val baseOffset = dimens.applyScale(73.5f)
        return computeRatio(
            base = dimens.cardHeight,
            left = dimens.bottomScreenInset,
            right = baseOffset
        )
    }
}
