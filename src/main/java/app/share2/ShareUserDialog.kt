/*
 * Shows a share sheet for a user profile. The companion's show builds a ShareUserInfo, loads the
 * avatar as a bitmap through Glide when a URL is given, and then Launcher.showDialog constructs
 * the dialog. Launcher.createShareItems builds three items around one WebpageShareData, and adds
 * report and block items when showExtras is set; their callbacks go through a shared ActionHolder.
 * The init block points that holder at dismissSelf, and dismiss clears it, which also cancels any
 * pending block subscription.
 */
package app.share2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.zaltatro.android.R
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.utils.NetworkUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.pulu.main.usercard.ShareCardFragment
import com.zaltatro.pulu.share.share.IShareData
import share.ReportShareData
import share.UserShareData
import share.WebpageShareData
import app.share.ShareItem
import app.share3.ShareChannel
import app.share3.ShareManager
import taldafen.ProfileStats
import relationlist.RelationListType
import com.bumptech.glide.request.target.SimpleTarget
import rx.Subscription
import rx.functions.Action0
import rx.functions.Action1
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * The item list is built in the superclass call, before init runs. It works because the item
 * callbacks call into the holder when they fire rather than capturing its action up front.
 */
internal class ShareUserDialog private constructor(
    private val fragment: DelegateFragment,
    private val userInfo: ShareUserInfo,
    private val avatar: Bitmap?,
    private val actions: ActionHolder,
    private val showExtras: Boolean,
) : ShareDialog(fragment, Launcher.createShareItems(fragment, userInfo, avatar, actions, showExtras), null) {

    /**
     * The report and block callbacks call actions.runAction, so setting the action here lets
     * either one close this dialog.
     */
    init {
        actions.setAction {
            dismissSelf()
        }
    }

    override fun getLayoutResId(): Int = R.layout.pulu_dialog_share_user

    /**
     * Clearing before the superclass dismiss drops the action and unsubscribes the stored
     * subscription, so a callback that arrives after dismissal invokes nothing.
     */
    override fun dismiss() {
        actions.clear()
        super.dismiss()
    }

    override fun isCancelVisible(): Boolean = false

    override fun getItemLayoutResId(): Int = R.layout.pulu_share_user_action_item

    override fun getDecorationSpacing(): Int = SystemUtils.u(4f)

    override fun getItemSpacing(): Int = SystemUtils.u(4f)

    /**
     * Only WX, WX_TIME_LINE and CLIP_BOARD get freshly built page content; every other channel
     * gets null.
     */
    private fun buildShareData(target: ShareChannel): IShareData? {
        if (target.needsShareData()) {
            return Launcher.createContent(userInfo, avatar)
        }
        return null
    }

    /**
     * Stats are reported before any check, so a share stopped by the network check is still
     * counted. The check applies only to WX and WX_TIME_LINE, and on failure the method returns
     * with the dialog still open. A non-null prepared value wins. When it is null, buildShareData
     * supplies content for the three content channels and null for any other.
     */
    override fun onShareChannelSelected(context: Context, target: ShareChannel, prepared: IShareData?) {
        ProfileStats.reportMorePopupOpen(target)
        if (target.isWeChatTarget() && !NetworkUtils.checkNetworkAvailable(context)) {
            return
        }
        if (target.needsShareData()) {
            dismiss()
        }
        ShareManager.getInstance().share(context, target, prepared ?: buildShareData(target))
    }

    private fun dismissSelf() {
        dismiss()
    }

    private fun ShareChannel.isWeChatTarget(): Boolean =
        this == ShareChannel.WX || this == ShareChannel.WX_TIME_LINE

    private fun ShareChannel.needsShareData(): Boolean =
        this == ShareChannel.WX || this == ShareChannel.WX_TIME_LINE || this == ShareChannel.CLIP_BOARD

    private object Launcher {
        fun createShareItems(
            fragment: DelegateFragment,
            userInfo: ShareUserInfo,
            avatar: Bitmap?,
            actions: ActionHolder,
            showExtras: Boolean,
        ): List<ShareItem> {
            // One content object is shared by the three items, so they carry the same URL, title
            // and clipboard text.
            val content = createContent(userInfo, avatar)
            val items = mutableListOf<ShareItem>(
                ShareItem(content, R.drawable.pulu_icon_share_wx, "微信", ShareChannel.WX),
                ShareItem(content, R.drawable.pulu_icon_share_wx_timeline, "朋友圈", ShareChannel.WX_TIME_LINE),
                ShareItem(content, R.drawable.pulu_icon_share_copy, "复制链接", ShareChannel.CLIP_BOARD),
            )
            // With showExtras false the sheet holds only the three sharing items.
            if (showExtras) {
                items.add(
                    app.share.ShareItem(
                        ReportShareData(
                            fragment,
                            userInfo.userId,
                            getSourceId(),
                            Action0 { actions.runAction() },
                        ),
                        R.drawable.pulu_icon_report,
                        "举报",
                        ShareChannel.REPORT,
                    )
                )
                // Of the three block callbacks, the second stores a subscription in the holder so
                // dismiss can cancel it. The other two run the dismiss action.
                items.add(
                    app.share.ShareItem(
                        UserShareData(
                            fragment,
                            userInfo.userId,
                            RelationListType.PROFILE,
                            Action0 { actions.runAction() },
                            Action1 { actions.setSubscription(it) },
                            Action1 { actions.runAction() },
                        ),
                        R.drawable.pulu_icon_add_black,
                        "拉黑",
                        ShareChannel.BLACK,
                    )
                )
            }
            return items
        }

        fun showDialog(
            context: DelegateFragment,
            userInfo: ShareUserInfo,
            avatar: Bitmap?,
            showExtras: Boolean,
        ) {
            // This check runs again because the dialog may be shown after an asynchronous avatar
            // load, and the fragment can lose its context by then.
            if (context.context == null) {
                return
            }
            ShareUserDialog(
                fragment = context,
                userInfo = userInfo,
                avatar = avatar,
                actions = ActionHolder(),
                showExtras = showExtras,
            ).show()
        }

        fun createContent(userInfo: ShareUserInfo, avatar: Bitmap?): WebpageShareData {
            val shareUrl = buildPageUrl(userInfo)
            // A blank custom title falls back to the display name plus a fixed suffix. For
            // example, a shareTitle of "  " with nickname "Ann" gives a title built from "Ann".
            val shareTitle = userInfo.shareTitle?.takeIf { it.isNotBlank() }
                ?: "${getDisplayName(userInfo)}的个人主页"
            val shareDesc = userInfo.shareDesc?.takeIf { it.isNotBlank() } ?: "来Pulu关注我吧"
            // The clipboard text also falls back when it is blank. The fallback is built from the
            // user id and display name.
            val clipBoardContent = userInfo.copyContent?.takeIf { it.isNotBlank() }
                ?: ShareCardFragment.buildShareMessage(userInfo.userId, getDisplayName(userInfo))
            return WebpageShareData(
                shareUrl,
                shareTitle,
                shareDesc,
                avatar,
                clipBoardContent,
                Action1(::onShareSuccess),
                Action1(::onShareError)
            )
        }

        private fun buildPageUrl(userInfo: ShareUserInfo): String {
            return ShareCardFragment.buildShareUrl(userInfo.userId)
        }

        private fun onShareSuccess(target: ShareChannel) {
            // CLIP_BOARD gets its own success text; every other channel gets the generic one.
            ToastUtil.show(if (target == ShareChannel.CLIP_BOARD) "复制链接成功" else "分享成功")
        }

        private fun onShareError(throwable: Throwable?) {
            // A null throwable, a null message or a blank message all fall back to the fixed retry
            // text.
            ToastUtil.show(throwable?.message?.takeIf { it.isNotBlank() } ?: "分享失败，请稍后重试")
        }

        private fun getDisplayName(userInfo: ShareUserInfo): String {
            // This test uses isNotEmpty, not isNotBlank, so a nickname made only of spaces is
            // kept, while null or "" becomes the default name.
            return userInfo.nickname?.takeIf { it.isNotEmpty() } ?: "Pulu用户"
        }
    }

    // Holds the dismiss callback and the pending block subscription of the dialog.
    private class ActionHolder {
        /**
         * It is set once in the dialog's init block and reset to null by clear.
         */
        private var action: (() -> Unit)? = null
        private var subscription: Subscription? = null

        fun setAction(action: (() -> Unit)?) {
            this.action = action
        }

        fun runAction() {
            action?.invoke()
        }

        /**
         * A non-null value unsubscribes the previous one before replacing it. Passing null only
         * forgets the old subscription and does not unsubscribe it.
         */
        fun setSubscription(subscription: Subscription?) {
            if (subscription != null) {
                this.subscription?.unsubscribe()
            }
            this.subscription = subscription
        }

        fun clear() {
            subscription?.unsubscribe()
            subscription = null
            action = null
        }
    }

    /**
     * Only show reads avatarUrl, to decide whether to load a bitmap. The dialog itself receives
     * the loaded bitmap instead.
     */
    data class ShareUserInfo(
        val userId: Long,
        val nickname: String?,
        val avatarUrl: String?,
        val shareTitle: String?,
        val shareDesc: String?,
        val copyContent: String?,
    )

    companion object {
        /**
         * Passed as the source id of the report item's ReportShareData.
         */
        private const val SOURCE_ID = "151"

        fun getSourceId(): String = SOURCE_ID

        @JvmStatic
        @JvmOverloads
        fun show(
            fragment: DelegateFragment?,
            userId: Long,
            nickname: String?,
            avatarUrl: String?,
            shareTitle: String? = null,
            shareDesc: String? = null,
            copyContent: String? = null,
            showExtras: Boolean = true,
        ) {
            // A null fragment and a fragment without a context are handled the same way: nothing
            // is shown.
            if (fragment?.context == null) {
                return
            }
            val userInfo = ShareUserInfo(
                userId = userId,
                nickname = nickname,
                avatarUrl = avatarUrl,
                shareTitle = shareTitle,
                shareDesc = shareDesc,
                copyContent = copyContent,
            )
            // A null or blank URL skips Glide entirely, and the dialog opens at once with no
            // avatar.
            if (avatarUrl.isNullOrBlank()) {
                Launcher.showDialog(fragment, userInfo, null, showExtras)
                return
            }
            // The dialog appears only when Glide reports success or failure to AvatarTarget, so
            // showing it here is asynchronous.
            Glide.with(fragment.context)
                .load(avatarUrl)
                .asBitmap()
                .into(AvatarTarget(fragment, userInfo, showExtras))
        }

        /**
         * Both outcomes show the dialog, so a failed avatar load still opens the sheet, only
         * without an image.
         */
        private class AvatarTarget(
            private val fragment: DelegateFragment,
            private val userInfo: ShareUserInfo,
            private val showExtras: Boolean,
        ) : SimpleTarget<Bitmap>() {
            override fun onLoadFailed(exc: Exception?, drawable: Drawable?) {
                super.onLoadFailed(exc, drawable)
                Launcher.showDialog(fragment, userInfo, null, showExtras)
            }

            override fun onResourceReady(resource: Bitmap, anim: GlideAnimation<in Bitmap>?) {
                Launcher.showDialog(fragment, userInfo, resource, showExtras)
            }
        }
    }
}
