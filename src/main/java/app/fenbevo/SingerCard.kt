/*
 * Renders one singer card from the page-supplied SingerItem: a cover with a play indicator, the
 * name and profile line, a play or tag row with an action button, and a one-row comment ticker.
 * The build methods read singerInfo and viewAttr, and clicks go out through onPrimary, onSecondary
 * and onTertiary. The ticker shares currentCommentIndex, active and rotationStarted. The first
 * appear calls scheduleNextSinger, which raises the index after a delay; the index change shifts
 * the clipped column by one row with animation, and animationCompletion calls restartRotation,
 * which schedules the next step or resets from the duplicate tail to 0. dispose clears active so
 * pending tasks stop changing the index.
 */
package app.fenbevo

import app.pager2.BasePicker
import app.pager2.Color2
import app.pager2.ComponentBuilder
import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction as GradientDirection
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.animation
import com.tencent.kuikly.core.base.animationCompletion
import com.tencent.kuikly.core.base.event.ClickParams as ClickEvent
import com.tencent.kuikly.core.base.event.didAppear
import com.tencent.kuikly.core.base.overflow
import com.tencent.kuikly.core.base.transform
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.PAG
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.ViewView
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.kuikly.core.views.compose.ButtonView
import elrelia.page.ElreliaDiangePage.CommentItem
import elrelia.page.ElreliaDiangePage.SingerItem
import scheduler.TaskScheduler
import kotlin.math.abs
import kotlin.properties.ReadWriteProperty

/**
 * 歌手卡片组件：封面、歌手信息、操作按钮与评论轮播
 */
class SingerCard : BasePicker<SingerState, ActionCallbacks>() {

    // 跟踪当前展示的评论索引
    private val commentIndexState: ReadWriteProperty<SingerCard, Int> =
        observable(0)
    /**
     * Observable-backed, so attr blocks that read it (the column offset and its animation key) are
     * re-applied whenever the timers change it; a plain var would leave the ticker still.
     */
    private var currentCommentIndex: Int by commentIndexState

    /** The card's attributes and callbacks, as the page set them. */
    private val viewAttr: SingerState get() = getViewAttr()
    private val viewEvent: ActionCallbacks get() = getViewEvent()

    /**
     * Every read goes through viewAttr, so all build methods and the timers read the same
     * SingerItem.
     */
    private val singerInfo: SingerItem
        get() = viewAttr.info

    // ===== 标签图片 =====
    private fun ImageView.buildTagImage() = attr { styleTagImage() }

    /**
     * Fixed 74x12 badge with 6 on each side; the same size and margins as the follow block, so the
     * play row keeps its layout whichever one is shown.
     */
    private fun ImageAttr.styleTagImage() {
        marginLeft(6f)
        marginRight(6f)
        size(74f, 12f)
        src("https://cdn.example/img/35eed58fe0c94c68756e29da82496991.png")
        flexDirectionRow()
    }

    private fun TextView.buildDurationText() = attr {
        // abs turns a negative duration into a positive one before splitting it. padStart keeps
        // seconds at two digits, so 61 becomes 1′01″ rather than 1′1″.
        val duration = abs(singerInfo.opusInfo.climax.duration)
        val minutes = duration / 60
        val seconds = duration % 60
        // 格式：超过一分钟显示 1′05″，否则显示 8"
        val durationStr = if (minutes > 0) {
            val secStr = seconds.toString().padStart(2, '0')
            "${minutes}′${secStr}″"
        } else {
            "${duration}\""
        }
        text(durationStr)
        color(Color2(0xFF626B74L))
        fontSize(12f)
    }


    // ===== 自定义按钮 =====
    private fun ButtonView.buildActionButton() {
        attr {
            width(62.5f)
            height(25f)
            borderRadius(2f)
            backgroundLinearGradient(
                GradientDirection.TO_RIGHT,
                ColorStop(Color2(0x6C68FFL, 1f), 0f),
                ColorStop(Color2(0x9C76FFL, 1f), 1f)
            )
        }
        // The press handler is bound between the two attr blocks; the second block only adds the
        // title style on top of the size and gradient set above.
        event { bindPlayAction() }
        attr {
            titleAttr {
                fontWeightBold()
                text("选Ta唱")
                color(Color2.WHITE)
                fontSize(12f)
            }
        }
    }

    // ===== 主要回调 =====
    private fun onPrimaryClicked() {
        // Null-safe call, so a card with no primary callback ignores the button press.
        viewEvent.onPrimary?.invoke()
    }

    // ===== 构建卡片内容 =====
    private fun ComponentBuilder<*, *>.buildCardContent() {
        attr {
            marginBottom(10f)
            padding(10f, 10f, 9f, 10f)
            borderRadius(4f)
            backgroundColor(Color2(0x0F6277C0L))
        }
        event {
            // Rotation starts on the first appear, not at build time. Later appears leave the
            // running timer chain alone, so only one chain runs at a time.
            didAppear {
                // Setting active again lets the timer guards pass once more when the card
                // reappears.
                active = true
                // A single comment never rotates. Example: three comments start the chain on the
                // first appear; a second appear finds rotationStarted true and adds no timer.
                if (!rotationStarted && singerInfo.commentList.size > 1) {
                    rotationStarted = true
                    scheduleNextSinger()
                }
            }
        }

        // 封面与歌手信息区域
        View { buildHeaderView() }

        // 评论轮播区域
        if (singerInfo.commentList.isNotEmpty()) {
            View { buildDivider() }
            // The list has one row more than commentList; the extra row is the first comment
            // again.
            val comments = buildSingerSequence()
            View { buildCommentContainer(comments) }
        }
    }

    private fun bindEvent() {
        // Fires only from a click on the cover image; null-safe, so it does nothing without a
        // callback.
        viewEvent.onSecondary?.invoke()
    }

    // 绑定按钮点击事件
    private fun Event.bindPlayAction(){
        click { onPrimaryClicked() }
    }
    // ===== 标题区域 =====
    private fun ViewView.buildHeaderView() {
        attr {
            flex(1f)
            flexDirectionRow()
        }
        View { buildInfoView() }
        View { buildSingerDetail() }
    }

    // ===== 封面区域 =====
    private fun ViewView.buildInfoView() {
        attr {
            width(66f)
            height(88f)
            borderRadius(2f)
            // Clipping keeps the cover and the absolutely placed footer inside the rounded 66x88
            // box.
            overflow(true)
        }
        // 封面图
        Image {
            attr {
                width(66f)
                height(88f)
                src(singerInfo.userLogo)
                resizeCover()
            }
            event {
                click { bindEvent() }
            }
        }
        View { buildFooterView() }
    }

    // ===== 封面底部渐变与播放图标 =====
    private fun ViewView.buildFooterView() {
        attr {
            // Absolute placement overlays the 26-high gradient on the bottom of the cover instead
            // of adding it below the image.
            positionAbsolute()
            left(0f)
            bottom(0f)
            size(66f, 26f)
            backgroundLinearGradient(
                GradientDirection.TO_BOTTOM,
                ColorStop(Color2(0x0L), 0f),
                ColorStop(Color2(0x4D000000L), 1f)
            )
        }
        // When visible is false a static 8x8 icon is shown; otherwise a PAG animation in the same
        // spot plays automatically.
        if (!viewAttr.visible) {
            Image {
                attr {
                    positionAbsolute()
                    right(4f)
                    bottom(6f)
                    size(8f, 8f)
                    src("https://cdn.example/img/7a32b750454637c6985b8be7588056c1.png")
                    flexDirectionRow()
                }
            }
        } else {
            PAG {
                attr {
                    positionAbsolute()
                    right(4f)
                    bottom(6f)
                    size(8f, 8f)
                    src("https://cdn.example/img/7e9974d1e04101e21e32d20f0c4f67cf.pag")
                    repeatCount(-1)
                    autoPlay(true)
                }
            }
        }
    }

    // ===== 歌手详情 =====
    private fun ViewView.buildSingerDetail() {
        attr {
            flex(1f)
            marginLeft(10f)
            paddingTop(3f)
        }
        View { buildTitleRow() }
        Text {
            attr {
                marginTop(5f)
                // Truncated to 30 characters plus "..." and held to one line.
                text(truncateText(buildProfileText(), 30))
                color(Color2(0x626B74L, 1f))
                fontSize(12f)
                lines(1)
            }
        }
        View { buildActionRow() }
    }

    private fun ViewView.buildTitleRow() {
        attr {
            flex(1f)
            flexDirectionRow()
            alignItemsCenter()
        }
        Text {
            attr {
                text(truncateText(singerInfo.nickname, 20))
                color(Color2.BLACK)
                fontSize(15f)
                flexDirectionRow()
            }
        }
        // The badge is added only for a non-empty icon URL, so the name stands alone otherwise.
        if (singerInfo.vocalistIcon.length > 0) {
            Image {
                attr {
                    marginLeft(4f)
                    width(41f)
                    height(15f)
                    src(singerInfo.vocalistIcon)
                    flexDirectionRow()
                }
            }
        }
    }

    // 地区 · 年龄 · 性别 · 前两个标签
    private fun buildProfileText(): String {
        // Example: area "广州", age 25, sex 2, tags [a, b, c] gives "广州 · 25岁 · 女 · a · b".
        val location: CharSequence = if (singerInfo.area.length > 0) singerInfo.area else ""
        val ageText = if (singerInfo.age > 0) "${singerInfo.age}岁" else "保密"
        val genderText = when (singerInfo.sex) {
            1 -> "男"
            2 -> "女"
            else -> "保密"
        }
        // Only the first two tags are used, joined with the same separator as the other parts.
        val tagsText: CharSequence = if (singerInfo.tagList.isNotEmpty()) {
            singerInfo.tagList.take(2).joinToString(" · ")
        } else {
            ""
        }
        val parts = ArrayList<CharSequence>()
        if (location.length > 0) {
            parts.add(location)
        }
        // Age is left out when it is zero or negative, and empty area or tags are left out, but a
        // gender part is always added, so the text is never empty.
        if (singerInfo.age > 0) {
            parts.add(ageText)
        }
        parts.add(genderText)
        if (tagsText.length > 0) {
            parts.add(tagsText)
        }
        return parts.joinToString(" · ")
    }

    // ===== 底部操作区域 =====
    private fun ViewView.buildActionRow() {
        attr {
            height(25f)
            marginTop(20f)
            flexDirectionRow()
            justifyContentSpaceBetween()
        }
        // The condition is a lambda, so it is checked again when the opus hash changes. Without a
        // hash a blank 21x25 box takes the avatar's width, and space-between still keeps the
        // button on the right.
        vif({ singerInfo.opusInfo.opusHash.isNotEmpty() }) {
            View { buildPlayView() }
        }
        velse {
            View {
                attr {
                    width(21f)
                    height(25f)
                }
            }
        }
        Button { buildActionButton() }
    }

    private fun ViewView.buildPlayView() {
        attr {
            flex(1f)
            flexDirectionRow()
            alignItemsCenter()
            flexDirectionRow()
            alignItemsCenter()
        }
        event {
            // Any tap in the play row is forwarded to onTertiary, including taps on the avatar,
            // badge and duration.
            click { onSingerClicked(it) }
        }
        Image { buildSingerAvatarImage() }
        // The two vif blocks have opposite conditions, so exactly one of them shows; a null
        // loginCheck counts as not true and shows the tag image.
        vif({ viewAttr.loginCheck?.invoke() == true }) {
            buildFollowBlock()
        }
        vif({ !(viewAttr.loginCheck?.invoke() == true) }) {
            Image { buildTagImage() }
        }
        Text { buildDurationText() }
    }

    private fun ViewView.buildDivider() {
        attr {
            height(0.5f)
            marginTop(8f)
            marginBottom(3f)
            backgroundColor(Color2(0x14000000L))
        }
    }

    // 末尾追加第一条评论，用于无缝循环滚动
    private fun buildSingerSequence(): List<CommentItem> {
        if (singerInfo.commentList.isEmpty()) return emptyList()
        // With one comment this gives [c, c], but rotation never starts for one, so only the first
        // row is seen.
        return singerInfo.commentList + singerInfo.commentList.first()
    }

    private fun ViewView.buildCommentContainer(comments: List<CommentItem>) {
        attr {
            marginTop(6f)
            height(18f)
            // The 18-high clipped window shows a single 18-high row of the column below it.
            overflow(true)
        }
        if (comments.isNotEmpty()) {
            View { buildSingerList(comments) }
        }
    }

    private fun ViewView.buildSingerList(comments: List<CommentItem>) {
        attr {
            flexDirectionColumn()
            // The column is shifted up by currentOffset, moving the current row into the window.
            transform(Translate(0f, 0f, 0f, currentOffset()))
            // Animation is attached for every step forward, including onto the duplicate tail. The
            // reset to 0 after the duplicate tail is applied without animation, so the jump from
            // the copy back to the identical first row is not seen.
            if (currentCommentIndex > 0) {
                animation(Animation.linear(0.4f), currentCommentIndex)
            }
        }
        // 动画结束后继续轮播
        event {
            // This closes the timer loop: each animated step ends here, and restartRotation
            // schedules the next step or the reset.
            animationCompletion { restartRotation() }
        }
        comments.forEach { listItem ->
            View { buildSingerItem(listItem) }
        }
    }

    /**
     * Maps the comment index to a vertical shift of 18 per row, the same height as each row and
     * the container. Index 2 gives -36, so the third row fills the clipped window. Any index past
     * the duplicate row returns 0, which snaps back to the first row.
     */
    private fun currentOffset() = run {
        // With 3 comments the column has 4 rows; index 3 gives -54, showing the duplicate, and
        // only an index of 4 or more gives 0.
        if (currentCommentIndex > singerInfo.commentList.size) {
            0f
        }else {
            currentCommentIndex * -18f
        }
    }

    private fun ViewView.buildSingerItem(item: CommentItem) {
        attr {
            flexDirectionRow()
            alignItemsCenter()
            height(18f)
        }
        Image {
            attr {
                width(18f)
                height(18f)
                // The radius is more than half the 18 side, so the avatar is drawn as a circle.
                borderRadius(16.5f)
                src(item.userLogo)
            }
        }
        Text {
            attr {
                marginLeft(5f)
                marginRight(5f)
                // An empty nickname is replaced by "匿名用户" before truncation to 7 characters.
                text(truncateText(item.nickname.ifEmpty{ "匿名用户" }, 7))
                color( Color2(0x626B74L, 1f) )
                fontSize(10f)
                lineHeight(14f)
                opacity(0.6f)
            }
        }
        // 评论文字
        Text {
            attr {
                // Example: a 25-character comment keeps its first 22 characters plus "...", inside
                // the quoted text after the score.
                val commentText = truncateText(item.comment, 22)
                text("给出${item.score}星,并评价\"${commentText}\"")
                color( Color2(0x626B74L, 1f) )
                fontSize(10f)
                lineHeight(14f)
            }
        }
    }

    private fun truncateText(text: String, maxLength: Int): String {
        // Length counts UTF-16 units, so a character outside the BMP counts as two and can be cut
        // in half at the limit.
        return if (text.length <= maxLength) text else text.substring(0, maxLength) + "..."
    }

    /**
     * 每 3 秒切换到下一条评论
     */
    private fun scheduleNextSinger() {
        // Both checks run again when the task fires, so a card disposed during the wait leaves the
        // index alone.
        if (!active) return
        val comments = singerInfo.commentList
        if (comments.size <= 1) return
        // Each call queues one task that raises the index by one; the next call comes only from
        // restartRotation after the animation ends.
        TaskScheduler.schedule(pagerId, 3000) {
            if (!active) return@schedule
            currentCommentIndex++
        }
    }

    // 滚动到末尾的重复项后，复位到第一条再继续切换
    private fun restartRotation() {
        if (!active) return
        // Being on the duplicate tail means the last comment has gone out and the copy of the
        // first is showing. After a short 100 delay the index returns to 0 with no animation,
        // because the animation is attached only for indices above 0, and the normal schedule
        // continues.
        if (currentCommentIndex >= singerInfo.commentList.size) {
            TaskScheduler.schedule(pagerId, 100) {
                if (!active) return@schedule
                currentCommentIndex = 0
                scheduleNextSinger()
            }
        } else {
            scheduleNextSinger()
        }
    }

    // ===== 歌手区域点击 =====
    private fun onSingerClicked(it: ClickEvent) {
        // Logs the singer's kugouId before forwarding the tap.
        KLog.d("KGElreliaDiangePage", "SingerCard click, userId=${singerInfo.kugouId}")
        viewEvent.onTertiary?.invoke()
    }

    // ===== 构建头像图片 =====

    private fun ImageView.buildSingerAvatarImage() = attr {
        width(21f)
        height(21f)
        // The avatar URL depends on the same loginCheck as the follow block and tag image, so icon
        // and badge switch together.
        val url = if (viewAttr.loginCheck?.invoke() == true) {
            "https://cdn.example/img/08be3a2b9969820d6c39047da1181cc3.png"
        }else {
            "https://cdn.example/img/1b8d40e1e1e740eee683f482cf8bdce8.png"
        }
        src(url)
    }

    // ===== 标签（图片或 PAG 动画）=====
    private fun ConditionView.buildFollowBlock() {
        // Same visible switch as the cover footer: a static image when false, a looping autoplay
        // PAG in the same 74x12 space when true.
        if (!viewAttr.visible) {
            Image {
                attr {
                    marginLeft(6f)
                    marginRight(6f)
                    width(74f)
                    height(12f)
                    src("https://cdn.example/img/604cca282ecbb796c17f62fe817f68cb.png")
                    flexDirectionRow()
                }
            }
        }else {
            PAG {
                attr {
                    marginLeft(6f)
                    marginRight(6f)
                    size(74f, 12f)
                    src("https://cdn.example/img/bf461b4aec03da054105c6f4eb2bc30a.pag")
                    repeatCount(-1)
                    autoPlay(true)
                }
            }
        }
    }

    // ===== 入口 =====
    override fun body(): ComponentBuilder<*, *>.() -> Unit = {
        buildCardContent()
    }


    // ===== 状态管理 =====

    override fun createAttr() = SingerState()
    /**
     * These provide the objects that getViewAttr and getViewEvent return behind viewAttr and
     * viewEvent.
     */
    override fun createEvent() = ActionCallbacks()

    /**
     * Gate for every timer step; starts true, is set again on appear and cleared on dispose.
     */
    private var active = true

    // True once the first appear has started the rotation timer chain.
    private var rotationStarted = false

    /**
     * active is cleared after the parent's dispose, so tasks already scheduled return early
     * instead of writing to the index.
     */
    override fun dispose() {
        super.dispose()
        active = false
    }
}
