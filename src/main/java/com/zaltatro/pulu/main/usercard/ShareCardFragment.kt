/*
 * Shows a share card for one user, filled from the fragment arguments: name, account id, avatar,
 * an optional badge and a QR code of the share URL, plus a horizontal row of share actions.
 * Tapping an action reports it, then either saves a rendered card image to the gallery, sends that
 * image through ShareManager to a chat channel, or copies a share message to the clipboard. The
 * image comes from renderShareCard, which inflates a separate 1080×1667 layout off screen and
 * copies the on-screen name, account text, badge visibility and avatar drawable into it. The
 * companion object builds the share URL and message from a configurable base and starts the
 * fragment with the argument keys that bindArguments reads.
 */
package com.zaltatro.pulu.main.usercard

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bravaro.MarginItemDecoration
import com.bumptech.glide.Glide
import com.zaltatro.android.R
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.android.common.utils.ClipboardUtils
import com.zaltatro.common.R as CommonR
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.permission.KGCommonRational
import com.zaltatro.common.permission.KGPermission
import com.zaltatro.common.permission.Permission
import com.zaltatro.common.utils.ImageUtil
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import config3.ConfigManager2
import share.ImageShareData
import kotlin.math.roundToInt
import app.media3.DocumentAccessFactory
import app.media6.PictureMediaParam
import app.res.ResIdsGroup4
import taldafen.ProfileStats
import share.list.ShareAdapter
import app.share.ShareItem
import app.share3.ShareChannel
import app.share3.ShareManager
import user.EnvManager

@PageInfoAnnotation(id = 207605141)
class ShareCardFragment : DelegateFragment() {

    /**
     * Stays 0 when the argument is missing. The account text, the QR code and the copied link are
     * all built from it.
     */
    private var userId: Long = 0

    /**
     * Each view is looked up on first use and cached after that. bindArguments, run from
     * onViewCreated, is the first place they are read.
     */
    private val avatarView by lazy { findViewById(R.id.share_card_avatar) as ImageView }
    private val nameView by lazy { findViewById(R.id.share_card_name) as TextView }
    private val accountView by lazy { findViewById(R.id.share_card_account) as TextView }
    private val qrView by lazy { findViewById(R.id.share_card_qr) as ImageView }
    private val actionsList by lazy { findViewById(R.id.share_card_actions_list) as RecyclerView }
    private val musicPersonView by lazy { findViewById(R.id.iv_music_person) as ImageView }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pulu_share_card_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemUtils.fitStatusBar(
            view.findViewById<View>(R.id.share_card_header),
            context,
            false
        )
        // bindArguments sets userId before it calls updateQrCode, so the QR code never encodes the
        // default id when an id was passed.
        bindArguments()
        bindClickListeners()
    }

    private fun bindArguments() {
        val args = arguments
        // A null arguments bundle and a missing key both give 0.
        userId = args?.getLong("share_card_user_id", 0L) ?: 0L
        val nickname = args?.getString("share_card_nickname")
        val avatarUrl = args?.getString("share_card_avatar_url")
        // A null or empty nickname falls back to the fixed default name.
        nameView.text = if (TextUtils.isEmpty(nickname)) "Pulu用户" else nickname
        accountView.text = "账号ID: $userId"
        // The placeholder and the error image are the same default head. applyAvatar later copies
        // whatever drawable is showing, so a share image made before loading finishes carries that
        // default.
        Glide.with(context)
            .load(avatarUrl)
            .placeholder(CommonR.drawable.kg_default_user_head)
            .error(CommonR.drawable.kg_default_user_head)
            .into(avatarView)
        // Identity flag that shows the music person badge
        if (args?.getInt("share_card_iden") == 32768) {
            // renderShareCard copies this visibility onto the share image. With no arguments,
            // getInt returns null, which is not equal, so the badge is hidden.
            musicPersonView.visibility = View.VISIBLE
        }else{
            musicPersonView.visibility = View.GONE
        }
        updateQrCode()

    }

    private fun bindClickListeners() {
        findViewById(R.id.share_card_back).setOnClickListener { finish() }
        findViewById(R.id.share_card_close).setOnClickListener { finish() }
        setupActionList()
    }

    private fun updateQrCode() {
        // Example: 150 dp at density 3.0 gives 450 px. If createQrCode returns null, the view
        // keeps its previous image.
        val qrSize = dpToPx(150)
        val bitmap = ImageUtil.createQrCode(buildShareUrl(), qrSize, qrSize)
        if (bitmap != null) {
            qrView.setImageBitmap(bitmap)
        }
    }

    private fun setupActionList() {
        actionsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // This guard keeps the 15 dp margins from stacking if the list is set up a second time.
        if (actionsList.itemDecorationCount == 0) {
            actionsList.addItemDecoration(MarginItemDecoration(SystemUtils.dp(15f), SystemUtils.dp(15f), 0, 0))
        }
        val adapter =
            ShareAdapter(this, { channel, _ ->
                onActionClick(channel!!)
            }, R.layout.pulu_share_card_action_item)
        adapter.setItems(createShareActions())
        actionsList.adapter = adapter
    }

    private fun createShareActions(): List<ShareItem> {
        // The list order is the left-to-right order of the horizontal action row.
        return listOf(
            ShareItem(
                null,
                R.drawable.pulu_icon_share_download,
                "下载",
                ShareChannel.DOWNLOAD,
            ),
            ShareItem(
                null,
                R.drawable.pulu_icon_share_wx,
                "微信",
                ShareChannel.WX,
            ),
            ShareItem(
                null,
                R.drawable.pulu_icon_share_wx_timeline,
                "朋友圈",
                ShareChannel.WX_TIME_LINE,
            ),
            ShareItem(
                null,
                R.drawable.pulu_icon_share_copy,
                "复制链接",
                ShareChannel.CLIP_BOARD,
            ),
        )
    }

    private fun onActionClick(channel: ShareChannel) {
        // Every click is reported, including channels that then do nothing.
        ProfileStats.reportShareChannelClick(channel)
        when (channel) {
            ShareChannel.DOWNLOAD -> requestSavePermission()
            ShareChannel.WX -> shareToPlatform(ShareChannel.WX)
            ShareChannel.WX_TIME_LINE -> shareToPlatform(ShareChannel.WX_TIME_LINE)
            ShareChannel.CLIP_BOARD -> copyLink()
            // These channels are never offered by createShareActions. They are listed so the when
            // covers every enum value.
            ShareChannel.REPORT, ShareChannel.PDF, ShareChannel.BLACK -> {
            }
        }
    }

    private fun shareToPlatform(channel: ShareChannel) {
        // Each share renders a fresh bitmap. A null result means rendering threw, and the method
        // stops without sharing.
        val bitmap = renderShareCard()
        if (bitmap == null) {
            ToastUtil.show("分享失败，请稍后重试")
            return
        }
        val shareData = ImageShareData(
            bitmap,
            { onShareSuccess(it) },
            { onShareError(it) }
        )
        ShareManager.getInstance().share(requireContext(), channel, shareData)
    }

    private fun onShareSuccess(channel: ShareChannel) {
        ToastUtil.show("分享成功")
    }

    private fun onShareError(error: Throwable?) {
        ToastUtil.show(error?.message?.takeIf { it.isNotEmpty() } ?: "分享失败，请稍后重试")
    }

    private fun requestSavePermission() {
        // From Android 10 on, saveImage runs without any storage check. Below that, it needs the
        // storage group first.
        if (!needsStoragePermission()) {
            saveImage()
            return
        }
        if (KGPermission.hasPermissions(requireContext(), Permission.Group.STORAGE)) {
            saveImage()
            return
        }
        // The rationale dialog builder needs an Activity. Without one, the save fails right away.
        val activity = activity
        if (activity == null) {
            ToastUtil.show("保存失败")
            return
        }
        KGPermission.with(requireContext())
            .runtime()
            .permission(Permission.Group.STORAGE)
            .rationale(
                KGCommonRational.Builder(activity)
                    .setTitleResId(ResIdsGroup4.storageRationaleTitle)
                    .setContentResId(ResIdsGroup4.storageRationaleContent)
                    .setLocationResId(ResIdsGroup4.storageRationaleLocation)
                    .build()
            )
            .onGranted {
                saveImage()
            }
            .onDenied {
                ToastUtil.show("保存失败")
            }
            .start()
    }

    private fun needsStoragePermission(): Boolean {
        // Q is API 29, so only API 28 and lower ask for storage permission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }

    private fun saveImage() {
        val bitmap = renderShareCard()
        if (bitmap == null) {
            return
        }
        if (saveBitmapToGallery(bitmap)) {
            ToastUtil.show("已保存到系统相册")
        } else {
            ToastUtil.show("保存失败")
        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        return try {
            // Times are in seconds; the time taken is that value cut to an Int.
            val now = System.currentTimeMillis() / 1000
            val params = PictureMediaParam.Builder()
                .setDateAdded(now)
                .setDateModified(now)
                .setDateTaken(now.toInt())
                .setMimeType("image/png")
                .setRelativePath("/pulu")
                .setBitmapSource(bitmap, Bitmap.CompressFormat.PNG, 100)
                .setDisplayName("pulu_${System.currentTimeMillis()}.png")
                .build()
            val uri = DocumentAccessFactory.create(requireContext(), params).getUri()
            // Success means only that the media access object produced a URI. Any throwable during
            // building or writing is reported as a failed save.
            uri != null
        } catch (_: Throwable) {
            false
        }
    }

    private fun copyLink() {
        // This copies the full share message, which includes the URL, not the bare URL.
        val copied = ClipboardUtils.copyText(requireContext(), buildShareText())
        ToastUtil.show(if (copied) "复制链接成功" else "复制失败，请稍后重试")
    }

    private fun renderShareCard(): Bitmap? {
        return try {
            // The layout is inflated with no parent, so it is never attached to the screen. It is
            // only measured, laid out and drawn into a bitmap.
            val cardView = LayoutInflater.from(requireContext())
                .inflate(R.layout.pulu_share_card_content, null, false)
            // If the layout has no share_card_content view, the whole inflated root is rendered.
            val target = cardView.findViewById<View>(R.id.share_card_content) ?: cardView
            target.findViewById<TextView>(R.id.share_card_name).text = nameView.text
            target.findViewById<TextView>(R.id.share_card_account).text = accountView.text

            target.findViewById<ImageView>(R.id.iv_music_person).visibility = musicPersonView.visibility

            // Measure and layout must come before applyAvatar and the QR step, because both read
            // the child views' laid-out width and height.
            target.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1667, View.MeasureSpec.EXACTLY)
            )
            target.layout(0, 0, 1080, 1667)

            applyAvatar(target)

            // The QR is regenerated at the template's own pixel size, not copied from the 150 dp
            // on-screen code, so it stays sharp in the 1080-wide image.
            target.findViewById<ImageView>(R.id.share_card_qr).let { qrView ->
                ImageUtil.createQrCode(buildShareUrl(), qrView.width, qrView.height)
                    ?.let { qrView.setImageBitmap(it) }
            }


            val bitmap = Bitmap.createBitmap(1080, 1667, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                // Painting white first keeps transparent areas of the layout from becoming
                // transparent pixels in the shared image.
                drawColor(Color.WHITE)
                target.draw(this)
            }
            // A radius of 0 gives a square-cornered copy. roundCorners also recycles the source
            // bitmap, so only the returned bitmap may be used.
            roundCorners(bitmap, 0.0F)
        } catch (_: Throwable) {
            ToastUtil.show("分享图生成失败，请稍后重试")
            null
        }
    }

    private fun applyAvatar(targetView: View) {
        val avatarView = targetView.findViewById<ImageView>(R.id.share_card_avatar)
        // If the on-screen avatar has no drawable yet, the template keeps its own avatar image.
        val avatarDrawable = this.avatarView.drawable ?: return
        // The smaller side is used, so the avatar becomes a circle with radius size / 2. For
        // example, 240×260 gives a 240 px circle of radius 120.
        val avatarSize = avatarView.width.coerceAtMost(avatarView.height)
        if (avatarSize <= 0) {
            // When the template view has no size, it gets a copy of the drawable, so both views do
            // not share one drawable's state.
            avatarView.setImageDrawable(avatarDrawable.constantState?.newDrawable(resources)?.mutate() ?: avatarDrawable)
            return
        }
        avatarView.setImageBitmap(
            drawDrawableToBitmap(avatarDrawable, avatarSize, avatarSize, avatarSize / 2f)
        )
    }

    /**
     * Draws the drawable center-cropped into a new width×height bitmap, then rounds its corners
     * with the given radius.
     */
    private fun drawDrawableToBitmap(drawable: Drawable, width: Int, height: Int, radius: Float): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The copy keeps bounds changes off the drawable the on-screen avatar uses. Without a
        // constant state, the original is used, and its bounds are restored after drawing.
        val safeDrawable = drawable.constantState?.newDrawable(resources)?.mutate() ?: drawable
        val originalBounds = Rect(safeDrawable.bounds)
        val drawableWidth = safeDrawable.intrinsicWidth
        val drawableHeight = safeDrawable.intrinsicHeight
        if (drawableWidth > 0 && drawableHeight > 0) {
            // Center-crop the drawable into the target size
            val scale = maxOf(width / drawableWidth.toFloat(), height / drawableHeight.toFloat())
            val scaledWidth = (drawableWidth * scale).roundToInt()
            val scaledHeight = (drawableHeight * scale).roundToInt()
            val left = (width - scaledWidth) / 2
            val top = (height - scaledHeight) / 2
            safeDrawable.setBounds(left, top, left + scaledWidth, top + scaledHeight)
        } else {
            // Drawables with no intrinsic size, such as plain colors, are stretched to fill the
            // target.
            safeDrawable.setBounds(0, 0, width, height)
        }
        safeDrawable.draw(canvas)
        safeDrawable.bounds = originalBounds
        return roundCorners(bitmap, radius)
    }

    private fun roundCorners(bitmap: Bitmap, radius: Float): Bitmap {
        // The output is the same size as the input. Pixels outside the rounded rectangle stay
        // transparent.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        // CLAMP does not matter here, because the rectangle covers exactly the bitmap's bounds.
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), radius, radius, paint)
        paint.shader = null
        // The input is recycled here, so callers must not touch the bitmap they passed in after
        // this call.
        bitmap.recycle()
        return output
    }

    private fun buildShareText(): String {
        // The name comes from the displayed text, so it already includes the default-name
        // fallback.
        return buildShareMessage(userId, nameView.text?.toString())
    }

    private fun buildShareUrl(): String {
        return buildShareUrl(userId)
    }

    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {
        /**
         * This key holds the share page's base URL in remote config. A null or blank value falls
         * back to the built-in default.
         */
        private val shareCardUrlKey = ConfigKey("pulu.url.share_card_base")

        fun getShareCardUrlKey(): ConfigKey = shareCardUrlKey

        fun buildShareMessage(userId: Long, nickname: String?): String {
            val name = nickname?.takeIf { it.isNotBlank() } ?: "Pulu用户"
            return "发现一名神奇演奏家@$name，快来关注：${buildShareUrl(userId)}（@Pulu-一起练琴）"
        }

        // Fills the user id into the configured URL template, or appends it as a query parameter
        fun buildShareUrl(userId: Long): String {
            val baseUrl = ConfigManager2.getInstance()
                .getString(getShareCardUrlKey())
                ?.takeIf { it.isNotBlank() }
                ?: "https://share.example/card/index.html"
            val uid = userId.toString()
            return when {
                baseUrl.contains("{uid}") -> baseUrl.replace("{uid}", uid)
                baseUrl.contains("xxx") -> baseUrl.replace("xxx", uid)
                baseUrl.contains("%s") -> String.format(baseUrl, uid)
                // Only the value after the first uid= preceded by ? or & is swapped. The separator
                // kept in group 1 keeps the rest of the query as it was.
                Regex("([?&]uid=)[^&]*").containsMatchIn(baseUrl) ->
                    baseUrl.replace(Regex("([?&]uid=)[^&]*")) { it.groupValues[1] + uid }
                baseUrl.contains("?") -> "$baseUrl&uid=$uid"
                else -> "$baseUrl?uid=$uid"
            }
        }

        @JvmOverloads
        fun startShareCard(
            fragment: AbsFrameworkFragment?,
            userId: Long,
            nickname: String?,
            avatarUrl: String?,
            extras: Bundle? = null
        ) {
            // Extras are copied first, so the explicit id, nickname and avatar keys override any
            // same-named keys in them. Other keys, such as share_card_iden, reach the fragment
            // only through extras.
            val args = Bundle()
            if (extras != null) {
                args.putAll(extras)
            }
            args.putLong("share_card_user_id", userId)
            args.putString("share_card_nickname", nickname)
            args.putString("share_card_avatar_url", avatarUrl)
            // With a null fragment, nothing is started.
            fragment?.startFragment(ShareCardFragment::class.java, args)
        }

        @JvmOverloads
        fun startShareCardForSelf(
            fragment: AbsFrameworkFragment?,
            extras: Bundle? = null
        ) {
            // The account name is preferred over the nickname. If both are empty, the same default
            // name that bindArguments uses is passed.
            val nickname = when {
                !TextUtils.isEmpty(EnvManager.getAccountName()) -> EnvManager.getAccountName()
                !TextUtils.isEmpty(EnvManager.getUserNickname()) -> EnvManager.getUserNickname()
                else -> "Pulu用户"
            }
            startShareCard(
                fragment = fragment,
                userId = EnvManager.getUserId(),
                nickname = nickname,
                avatarUrl = EnvManager.getUserImage(),
                extras = extras
            )
        }
    }
}
