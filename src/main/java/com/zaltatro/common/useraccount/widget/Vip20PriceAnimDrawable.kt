/*
 * Draws an animated price plate with a nine-patch background, a price text, a sliding arrow, a
 * sweeping light bitmap and an icon that is an animated webp once loaded, or a static bitmap until
 * then. Every rectangle is computed once at construction from dp constants and the measured text
 * widths. The webp is fetched through Glide and attached by WebpLoadCallback. Each webp frame then
 * drives calculateLayout, which scrolls between two text layouts and moves the light, while a
 * ValueAnimator moves the arrow. setVisible starts and stops both animations, and onAnimationEnd
 * replays the webp once after a delay before resetting to the first frame.
 */
package com.zaltatro.common.useraccount.widget

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.StyleSpan
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.webp.WebpDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.zaltatro.common.R
import com.zaltatro.common.base.INoProguard
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadUtils2

import app.AppState
import app.util6.VipDrawableUtil
import app.svip.SvipPriceTextInfo
import com.bumptech.glide.request.target.SimpleTarget

import kotlin.math.max

/**
 * Acts as its own WebpCallback for frame and end events, as the Drawable.Callback of the loaded
 * webp, and as the update listener of the arrow animator.
 */
class Vip20PriceAnimDrawable(
    private val priceInfo: SvipPriceTextInfo,
) : SvipPriceDrawable(), WebpDrawable.WebpCallback, Drawable.Callback, ValueAnimator.AnimatorUpdateListener,
    IPlateAnimDrawable, INoProguard {

    /**
     * One anti-aliased paint shared by every bitmap draw: arrow, light and static icon.
     */
    private val iconPaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    private val iconBitmap by lazy {
        VipDrawableUtil.getBitmapById(priceInfo.resId)
    }

    /**
     * The cast assumes both background resources are nine-patches. Bounds are set once in
     * initLayout and never changed.
     */
    private val bgDrawable by lazy {
        if (isSsvipType) {
            ContextCompat.getDrawable(
                AppState.getContext(),
                R.drawable.kg_20_ssvip_price_plate_bg
            ) as NinePatchDrawable
        } else {
            ContextCompat.getDrawable(
                AppState.getContext(),
                R.drawable.kg_20_vip_price_plate_bg
            ) as NinePatchDrawable
        }
    }

    /**
     * The arrow bitmap's pixel width feeds the background width, and its aspect ratio sets the
     * scaled arrow width.
     */
    private val arrowBitmap by lazy {
        if (isSsvipType) {
            VipDrawableUtil.getBitmapById(R.drawable.kg_20_ssvip_price_plate_arrow)
        } else {
            VipDrawableUtil.getBitmapById(R.drawable.kg_20_vip_price_plate_arraw)
        }
    }

    private val lightBitmap by lazy {
        VipDrawableUtil.getBitmapById(R.drawable.kg_20_price_plate_light)
    }

    private val textLayout1 by lazy {
        val text = priceInfo.text
        getStaticLayout(text)
    }

    /**
     * orEmpty lets a null midText still produce a layout, so drawing and measuring need no null
     * checks.
     */
    private val textLayout2 by lazy {
        val midText = priceInfo.midText.orEmpty()
        getStaticLayout(midText)
    }

    /**
     * The layout currently treated as outgoing. flipTextLayout swaps it at the start of a replay,
     * and resetToFirstFrame restores textLayout1.
     */
    private var textLayoutShow: StaticLayout? = null

    /**
     * The wider of the two single-line widths, so the text area fits either text. For example,
     * 40px and 52px give 52.
     */
    private val textLength by lazy {
        max(textLayout1.getLineWidth(0), textLayout2.getLineWidth(0)).toInt()
    }

    private val animInterpolator by lazy {
        AccelerateDecelerateInterpolator()
    }

    /**
     * Replays the webp only if it has stopped. Incrementing curCount makes calculateLayout flip
     * the text on the replay's first frame and makes onAnimationEnd stop after this second play.
     */
    private val repeatRunnable by lazy {
        Runnable {
            iconWebp?.also { webp ->
                if (!webp.isRunning) {
                    curCount = curCount.inc()
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag(
                            TAG,
                            "start anim again ${this@Vip20PriceAnimDrawable}, curCount: ${curCount}}"
                        )
                    }
                    webp.start()
                }
            }
        }
    }

    /**
     * Mirrors the last visibility handled by setVisible. WebpLoadCallback reads it to start the
     * animation when the webp arrives after the plate became visible.
     */
    private var needStart = false

    /**
     * Null until the Glide load succeeds. Until then, draw falls back to the static iconBitmap.
     */
    private var iconWebp: WebpDrawable? = null

    /** 透传字段 */
    var plateDrawableType: Int = 0
    var plateShowTime: Long = 0

    override fun getDisplayTime(): Long = plateShowTime

    override fun getPlateType(): Int = plateDrawableType

    /** 需要显示的文本X位置 */
    private var transTextX: Int = 0

    /* 动态属性 */
    private var curCount: Int = 0
    /**
     * Set by startAnim and cleared by resetToFirstFrame. The isRunning() function additionally
     * requires the webp itself to be running.
     */
    private var isRunning = false
    private var arrowAnim: ValueAnimator? = null

    /**
     * isSsvipType reads priceInfo directly, so the property initializers below can branch on it.
     */
    init {
        svipPriceTextInfo = priceInfo
    }

    /**
     * Maximum arrow travel. It is scaled by the animator value, which runs 0 to 1 to 0.
     */
    private val disArrow = SystemUtils.dpToPx(2f)
    private var textLeftPad = SystemUtils.dpToPx(11f)
    /**
     * Vertical offset shared by the text and the arrow's top edge.
     */
    private var textTopPad = if (isSsvipType) SystemUtils.dpToPx(7f) else SystemUtils.dpToPx(6.5f)
    private val bgHeight = if (isSsvipType) SystemUtils.dpToPx(14.5f) else SystemUtils.dpToPx(14f)
    private val bgLeftPad = if (isSsvipType) SystemUtils.dpToPx(13.5f) else SystemUtils.dpToPx(10f)

    /* 一些安全距离的设置 */
    private val iconSrc = Rect()
    /**
     * Filled once by initLayout. The isEmpty checks there keep already computed values.
     */
    private val bgSrc = Rect()
    private val arrowSrc = Rect()
    private val lightSrc = Rect()

    /* 过程中动态属性 */
    private val textRect: Rect = Rect()
    /**
     * arrowSrc shifted horizontally by calculateArrow. draw always uses this rectangle.
     */
    private val arrowDes: Rect = Rect()
    /**
     * An empty rectangle means no light is drawn.
     */
    private val lightDes: Rect = Rect()

    /**
     * Shortens the light's horizontal travel range (maxLeft) in calculateLayout.
     */
    private val lightDesRightPadding = if (isSsvipType) SystemUtils.dpToPx(7f) else SystemUtils.dpToPx(5.5f)

    /**
     * This must follow every field above, because Kotlin runs initializers in declaration order.
     * Placed earlier, initLayout would see uninitialized Rects and padding values.
     */
    init {
        initDraw()
    }

    private fun initDraw() {
        initLayout()
        textLayoutShow = textLayout1
        initWebp()
    }

    /**
     * Order matters here. iconSrc.bottom anchors the text and background bottoms, the arrow starts
     * right of textRect, and the light height comes from bgSrc.
     */
    private fun initLayout() {
        if (iconSrc.isEmpty) {
            val iconLeft = SystemUtils.dpToPx(1f)
            val iconTop = SystemUtils.dpToPx(2f)
            val iconWidth = SystemUtils.dpToPx(20f)
            val iconHeight = SystemUtils.dpToPx(17f)
            iconSrc.set(iconLeft, iconTop, iconWidth + iconLeft, iconHeight + iconTop)
        }

        val arrowGap = SystemUtils.dpToPx(2.5f)
        val rightPad = SystemUtils.dpToPx(5.5f)
        val leftA = bgLeftPad
        if (textRect.isEmpty) {
            // If dpToPx gives 33 for 11dp, 30 for the 10dp background pad and 3 for 1dp, a 60px
            // text yields a left edge of 63 and a right edge of 126.
            val right = textLeftPad + leftA + textLength + SystemUtils.dpToPx(1f)
            /* 字体上下偏移 不影响大小*/
            textRect.set(textLeftPad + leftA, textTopPad, right, iconSrc.bottom)
        }
        if (bgSrc.isEmpty) {
            // The background spans from bgLeftPad to past the text, a 2.5dp gap, the arrow
            // bitmap's raw pixel width and a 5.5dp right pad.
            val bgRight = textLeftPad + leftA + textLength + arrowGap + arrowBitmap.width + rightPad
            val bottomA = iconSrc.bottom - SystemUtils.dpToPx(1f)
            val topA = bottomA - bgHeight
            bgSrc.set(leftA, topA, bgRight, bottomA)
            bgDrawable.bounds = bgSrc
            // The height is fixed at 20dp whatever the text is. The width equals bgRight, so the
            // left padding is part of the intrinsic width.
            mIntrinsicHeight = SystemUtils.dpToPx(20f)
            mIntrinsicWidth = bgRight
        }
        if (arrowSrc.isEmpty) {
            /* 箭头由一个宽图片表示 */
            val arrowAspect = arrowBitmap.width.toFloat() / arrowBitmap.height
            val arrowHeight = SystemUtils.dpToPx(7.5f)
            // The arrow is scaled to 7.5dp high with the bitmap's aspect kept. A 30x15 bitmap
            // gives a width of twice the arrow height.
            val arrowWidth = (arrowHeight * arrowAspect).toInt()
            val left = textRect.right + SystemUtils.dpToPx(1f)
            val top = textTopPad + SystemUtils.dpToPx(1f)
            val right = arrowWidth + left
            val bottom = arrowHeight + top
            arrowSrc.set(left, top, right, bottom)
            arrowDes.set(arrowSrc)
        }
        if (lightSrc.isEmpty) {
            val height = if (isSsvipType) bgSrc.height() - SystemUtils.dpToPx(1f) else bgSrc.height()
            // For example, a height of 32px gives a width of 29px.
            val width = height * 29f / 32f  /* 图片尺寸固定长宽比 */
            val bottom = bgSrc.bottom
            val top = bottom - height
            val left = if (isSsvipType) SystemUtils.dpToPx(5f) else SystemUtils.dpToPx(3f)
            val right = width.toInt() + left
            lightSrc.set(left, top, right, bottom)
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(
                TAG, "initLayout" +
                        ", iconSrc: $iconSrc" +
                        ", bgSrc: $bgSrc" +
                        ", arrowBitmap height: ${arrowBitmap.height}, width: ${arrowBitmap.width}" +
                        "\uff0c arrowSrc: $arrowSrc" +
                        ", lightSrc: $lightSrc" +
                        ", textRect: $textRect" +
                        ", textTopPad: $textTopPad" +
                        ", textLeftPad: $textLeftPad" +
                        " mIntrinsicHeight: $mIntrinsicHeight" +
                        ", mIntrinsicWidth: $mIntrinsicWidth" +
                        ","
            )
        }
    }

    /**
     * Creates a single-line layout with 8dp bold text. The 10000px width prevents wrapping, so
     * getLineWidth(0) is the real text width.
     */
    private fun getStaticLayout(text: String): StaticLayout {
        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = SystemUtils.dpToPx(8f).toFloat()
        textPaint.color =
            if (isSsvipType) Color.parseColor("#FFF1E6")
            else Color.parseColor("#563101")
        textPaint.isFakeBoldText = true
        val ss = SpannableString(text)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return StaticLayout(ss, textPaint, 10000, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
    }

    /**
     * Maps each of the four known icon ids to a webp address. The load is posted through
     * ThreadUtils2, and its result goes to WebpLoadCallback.
     */
    private fun initWebp() {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(TAG, "initWebp")
        }

        val resId = priceInfo.resId
        val url = when (resId) {
            R.drawable.ic_ssign_vip_v2 -> {
                "https://cdn.example/commendpic/20241212/20241212112211931321.webp"
            }

            R.drawable.ic_sign_vip_v2 -> {
                "https://cdn.example/commendpic/20241212/20241212112227861492.webp"
            }

            R.drawable.ic_ssign_vip_none_v2 -> {
                "https://cdn.example/commendpic/20241212/20241212112220812577.webp"
            }

            R.drawable.ic_sign_vip_none_v2 -> {
                "https://cdn.example/commendpic/20241212/20241212112234812274.webp"
            }

            else -> {
                // Throws only when logging and flagBit16 are both set. Otherwise the null url
                // skips loading, and the static icon stays.
                if (DebugLog.loggingActive and DebugLog.flagBit16) {
                    throw IllegalAccessError("no icon id match!!! id: $resId")
                }
                DebugLog.logErrorWithTag(TAG, "no icon id match!!! id: $resId")
                null
            }
        }
        url?.also {
            ThreadUtils2.post {
                WebpDrawable.load(Glide.with(AppState.getContext()), it)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(WebpLoadCallback(owner = this))
            }
        }
    }

    /**
     * Called for each decoded webp frame. Only the geometry is recomputed here.
     */
    override fun onFrameReady(index: Int) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(TAG, "onFrameReady index: $index" +
                    "\uff0c$this")
        }
        /**
         * webp drawable 帧的回调
         */
        calculateLayout(index)
    }

    /**
     * Frame indices up to WEBP_ICON_FRAME_START leave the plate still. With frameCount 45, count
     * is 30 and tempC is 15. Frames 1 to 15 slide the text, reaching u at frame 15. The light
     * starts moving from frame 15, with ratio (15-15+1)/14 = 1/14.
     */
    private fun calculateLayout(index: Int) {
        val count = iconWebp?.let {
            if (index > WEBP_ICON_FRAME_START) {
                it.frameCount - WEBP_ICON_FRAME_START
            } else {
                0
            }
        } ?: 0
        val frame = index - WEBP_ICON_FRAME_START
        val maxLeft = bgSrc.width() - lightDesRightPadding
        val u = textRect.width() + textLeftPad

        // Cleared on every frame so the light is hidden unless a branch below places it.
        lightDes.set(0, 0, 0, 0)
        if (frame > 0) {
            val tempC = count / 2
            if (frame > tempC - 1) {
                val left = ((frame - tempC + 1).toFloat() / (tempC - 1)).run {
                    val of = animInterpolator.getInterpolation(this)
                    (lightSrc.left + maxLeft * of).toInt()
                }
                val right = lightBitmap.width + left
                // This reduces to lightBitmap.width >= maxLeft, so the light is hidden when the
                // bitmap is at least as wide as its travel range.
                if (right >= maxLeft + left) {
                    lightDes.set(0, 0, 0, 0)

                } else {
                    lightDes.set(left, lightSrc.top, right, lightSrc.bottom)
                }
            } else {
                lightDes.set(0, 0, 0, 0)
            }
            // Past tempC the text stays at full offset u, where draw shows only the incoming
            // layout.
            transTextX = if (frame > tempC) {
                u
            } else {
                val rate = (frame.toFloat() / tempC)
                val of = animInterpolator.getInterpolation(rate)
                (u * of).toInt()
            }
            // curCount is above zero only during a replay. Swapping here makes the second play
            // scroll textLayout2 out and textLayout1 back in.
            if (frame == 1 && curCount > 0) {
                flipTextLayout()
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(
                TAG,
                "calculateLayout frame: $frame, count: $count, arrowDes: $arrowDes, lightDes: $lightDes, disText:$u, transTextX: $transTextX"
            )
        }
    }

    private fun flipTextLayout() {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(
                TAG, "flipTextLayout, " +
                "show: ${textLayoutShow?.text}" +
                " , layout1: ${textLayout1.text}" +
                ", layout2: ${textLayout2.text}"
            )
        }
        textLayoutShow = if (textLayoutShow == textLayout1) textLayout2 else textLayout1
    }

    /**
     * Shifts the arrow right by disArrow times the progress. With disArrow 6px, progress 0.5 moves
     * it 3px. It never goes left of arrowSrc.left.
     */
    private fun calculateArrow(process: Float) {
        val newLeft = (disArrow * process).toInt() + arrowSrc.left
        val left = if (newLeft < arrowSrc.left) arrowSrc.left else newLeft
        val arrowSrcRight = arrowSrc.width() + left
        arrowDes.set(left, arrowSrc.top, arrowSrcRight, arrowSrc.bottom)

        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(TAG, "calculateArrow process: $process, arrowDes: $arrowDes")
        }
    }

    /**
     * Returns a fresh instance with its own animation state, which also starts its own webp load
     * from its constructor.
     */
    override fun mutate(): Drawable {
        return Vip20PriceAnimDrawable(priceInfo)
    }

    /**
     * Scheduling requests from the webp are dropped.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, whenMillis: Long) {
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }

    /**
     * Forwards the webp's invalidation so the host redraws this whole plate.
     */
    override fun invalidateDrawable(who: Drawable) {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(TAG, "invalidateDrawable who: ${this}")
        }
        invalidateSelf()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val r = super.setVisible(visible, restart)
        val webp: WebpDrawable? = iconWebp
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(
                TAG,
                "needStart, ${needStart}, visible: ${visible}, webp: ${webp}, ${DebugLog.getCallerStackTrace()}"
            )
        }
        // Acts only when visibility differs from needStart, so repeated calls with the same value
        // do nothing.
        if (needStart == visible) return r
        if (visible) {
            // If the webp is not loaded yet, needStart lets WebpLoadCallback start the animation
            // later.
            needStart = true
            webp?.also {
                if (!isRunning()) {
                    startAnim(it)
                }
            }
        } else {
            needStart = false
            webp?.also {
                if (isRunning()) {
                    stopAnim(it)
                }
            }
        }
        return r
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val process = animation.animatedValue as Float
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(TAG, "onAnimationUpdate process $process")
        }
        calculateArrow(process)
        // After a stop, the arrow animator keeps running until it nears its low point, so the
        // arrow settles close to rest.
        if (process <= 0.1f && !isRunning) {
            stopArrowAnim(animation)
        }
        invalidateSelf()
    }

    private fun startAnim(drawable: WebpDrawable) {
        // The guard prevents a second animator when both setVisible and the load callback try to
        // start.
        if (isRunning) {
            if (DebugLog.loggingActive) {
                DebugLog.logWarning(TAG, "is already running!")
            }
            return
        }
        isRunning = true
        drawable.start()
        // Moves the arrow out and back once per second, repeating without end until stopArrowAnim.
        ValueAnimator.ofFloat(
            0f,
            1f,
            0f
        ).apply {
            duration = 1000
            repeatCount = -1
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(this@Vip20PriceAnimDrawable)
        }.also {
            arrowAnim = it
            it.start()
        }

    }

    private fun isRunning(): Boolean {
        return isRunning && iconWebp?.isRunning == true
    }

    private fun stopAnim(drawable: WebpDrawable) {
        drawable.stop()
        arrowAnim?.also {
            stopArrowAnim(it)
        }
        resetToFirstFrame()
    }

    /**
     * The listener is removed before end(), so the jump to the final value does not reach
     * calculateArrow. arrowDes keeps its last position.
     */
    private fun stopArrowAnim(anim: ValueAnimator) {
        anim.apply {
            removeUpdateListener(this@Vip20PriceAnimDrawable)
            end()
        }.also {
            arrowAnim = null
        }
    }

    /**
     * Restores the state of the first frame. The arrow animator is not touched here and ends
     * itself through onAnimationUpdate.
     */
    private fun resetToFirstFrame() {
        isRunning = false
        lightDes.set(Rect())
        textLayoutShow = textLayout1
        transTextX = 0
        curCount = 0

    }

    /**
     * Fires after each single webp play. On the first play, while still visible, it clears the
     * light and schedules one replay. removeCallbacks keeps a second post from queueing a
     * duplicate.
     */
    override fun onAnimationEnd() {
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag(
                TAG,
                "onAnimationEnd ${this}, curCount: ${curCount}}, needStart: $needStart"
            )
        }
        /**
         * 文字滚动2次则可以停止webp
         **/
        if ((curCount + 1) < 2 && needStart) {
            lightDes.set(Rect())
            ThreadUtils2.removeCallbacks(repeatRunnable)
            ThreadUtils2.postDelayed(repeatRunnable, WEBP_ICON_FRAME_HOLD_TIME)
        } else {
            resetToFirstFrame()
            invalidateSelf()
        }
    }

    /**
     * Layers are drawn in order: background, arrow, text, light, then the icon on top.
     */
    override fun draw(canvas: Canvas) {
        bgDrawable.draw(canvas)

        canvas.drawBitmap(arrowBitmap, null, arrowDes, iconPaint)

        val show = textLayoutShow ?: textLayout1
        val other = if (show == textLayout1) textLayout2 else textLayout1
        canvas.save()
        // An offset of 0 shows the outgoing text at rest, a full offset shows only the incoming
        // text, and values between show both texts sliding.
        if (transTextX == 0) {
            canvas.translate(textRect.left.toFloat(), textTopPad.toFloat())
            show.draw(canvas)
            canvas.restore()
        } else {
            if (transTextX >= textRect.width() + textLeftPad) {
                canvas.translate(textRect.left.toFloat(), textTopPad.toFloat())
                other.draw(canvas)
                canvas.restore()
            } else {
                // The outgoing text moves right and is clipped to the remaining width, so it
                // disappears at the text area's right edge.
                canvas.translate((textRect.left + transTextX).toFloat(), textTopPad.toFloat())
                canvas.clipRect(0, 0, textRect.width() - transTextX, textRect.height())
                show.draw(canvas)
                canvas.restore()

                if (transTextX > 0) {
                    canvas.save()
                    // The incoming text trails the outgoing one by about the text width and moves
                    // right in step with it.
                    canvas.translate(
                        (transTextX - textRect.width() + textLeftPad).toFloat(),
                        textTopPad.toFloat()
                    )
                    // Clipped to the background, starting bgLeftPad past the current clip's left
                    // edge, so the incoming text does not show outside the plate.
                    canvas.clipRect(
                        canvas.clipBounds.left + bgLeftPad,
                        0,
                        bgSrc.right,
                        bgSrc.bottom
                    )
                    other.draw(canvas)
                    canvas.restore()
                }
            }
        }

        if (!lightDes.isEmpty) {
            canvas.save()
            // The same clip keeps the sweeping light inside the background.
            canvas.clipRect(
                canvas.clipBounds.left + bgLeftPad,
                0,
                bgSrc.right,
                bgSrc.bottom
            )
            canvas.drawBitmap(lightBitmap, null, lightDes, iconPaint)
            canvas.restore()
        }

        iconWebp?.also {
            it.draw(canvas)
        } ?: canvas.drawBitmap(iconBitmap, null, iconSrc, iconPaint)
    }

    val isSsvipType: Boolean
        get() = priceInfo.resId == R.drawable.ic_ssign_vip_v2 || priceInfo.resId == R.drawable.ic_ssign_vip_none_v2

    /**
     * Configures the loaded webp and hands it to the owner, starting it at once if the plate is
     * already visible.
     */
    class WebpLoadCallback(private val owner: Vip20PriceAnimDrawable) : SimpleTarget<WebpDrawable>() {
        override fun onResourceReady(webpDrawable: WebpDrawable?, p: GlideAnimation<in WebpDrawable>?) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(
                    TAG,
                    "load webp onResourceReady: $webpDrawable, needStart: ${owner.needStart}"
                )
            }
            webpDrawable?.also {
                // A single loop makes onAnimationEnd fire after each play, which lets the owner
                // control the replay.
                it.setLoopCount(1) //启动一次模式
                it.setWebpCallback(owner)
                it.callback = owner
                val height: Int = owner.mIntrinsicHeight + 1
                // For an intrinsic height of 60, the height is 61 and the width is
                // (int)(61*1.125)+1 = 69.
                it.bounds = Rect(0, 0, (height * 1.125f).toInt() + 1, height)
                owner.iconWebp = it
                if (owner.needStart) {
                    owner.startAnim(it)
                }
            }
        }

        /**
         * On failure the error is only logged, and the static iconBitmap stays.
         */
        override fun onLoadFailed(exception: Exception?, errorDrawable: Drawable?) {
            DebugLog.logErrorWithTag(TAG, "load webp failed: $exception")
        }
    }
}

private const val TAG = "Vip20PriceAnimDrawable"

/**
 * Webp frame index before which text and light stay still. calculateLayout counts its animation
 * frames from here.
 */
private const val WEBP_ICON_FRAME_START = 15

/**
 * Delay in milliseconds between the end of the first webp play and the replay.
 */
private const val WEBP_ICON_FRAME_HOLD_TIME = 1000L
