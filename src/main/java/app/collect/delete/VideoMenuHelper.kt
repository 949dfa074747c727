/*
 * Builds the action menus, status captions and tap behaviour for a video list that mixes local
 * uploads (LocalVideoItem) with published works (PuluVideoItem). Each public entry point branches
 * on the item's concrete type. Local items are driven by their publish status, which
 * VideoPublishManager looks up by rank. Published works are driven by their reviewStatus and
 * privacy fields. Menu entries are lambdas held by ListMoreDialog and run only when tapped; delete
 * goes through a confirm dialog, and remote changes go through VideoPublishHelper, whose success
 * callbacks post an EventBus event or notify LibraryRefreshManager.
 */
package app.collect.delete

import android.content.Context
import app.merchant.contact.VideoShareHelper
import event.VideoDeleteEvent
import app.video.VideoIdListProvider
import app.video.publish.VideoPublishManager
import app.videocollect.VideoCollectCache
import app.videocollect.VideoCollectHelper
import app.dialog2.MessageDialog
import app.dialog3.ListMoreDialog
import app.video2.VideoPublishHelper
import app.dialog3.ListMoreDialog.ListAction
import com.zaltatro.android.R
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.pulu.main.video.IVideoItem
import com.zaltatro.pulu.video.fragment.VideoPageFragment
import de.greenrobot.event.EventBus
import taldafen.VideoTracker
import video2.LocalVideoItem
import video2.PuluVideoItem
import pulu.viewmodel.LibraryRefreshManager

object VideoMenuHelper {

    /**
     * An IVideoItem of any other type matches no branch, so no menu is shown for it.
     */
    @JvmStatic
    fun showMenu(fragment: DelegateFragment, item: IVideoItem) {
        when (item) {
            is LocalVideoItem -> showUploadingMenu(fragment, item)
            is PuluVideoItem -> showWorkMenu(fragment, item)
        }
    }

    /**
     * For approved works the caption is the private marker when privacy is 1, otherwise the item's
     * own subtitle, which is passed through as is; that is why the return type is nullable.
     */
    @JvmStatic
    fun getStatusText(context: Context, item: IVideoItem): String? {
        return when (item) {
            // publish status 6 means the upload failed
            is LocalVideoItem -> if (VideoPublishManager.getInstance()
                    .getPublishStatus(context, item.rank) == 6
            ) "上传失败" else "视频上传中"
            // review status: 0 under review, 2 rejected, otherwise approved
            is PuluVideoItem -> when (item.reviewStatus) {
                0 -> "作品审核中"
                2 -> "审核未通过"
                else -> if (item.privacy == 1) "仅自己可见" else item.subtitle
            }
            else -> item.subtitle
        }
    }

    /**
     * Label and icon come from the cached collect state at the moment the menu is built, so the
     * entry offers the opposite of the current state; toggleCollect gets the video id and two null
     * arguments.
     */
    private fun addCollectItem(
        fragment: DelegateFragment,
        workItem: PuluVideoItem,
        list: MutableList<ListAction>
    ) {
        val isCollected = VideoCollectCache.getInstance().isCollected(workItem.videoId)
        val label = if (isCollected) "取消收藏" else "收藏"
        val icon = if (isCollected) R.drawable.pulu_icon_menu_com_uncollect else R.drawable.pulu_icon_menu_com_collect
        list.add(ListAction(label, icon) {
            // The tracked label is the one shown, so collect and uncollect clicks are reported
            // separately.
            VideoTracker.trackWorksPopupClick(label, workItem.videoId, fragment.pageSN)
            VideoCollectHelper.toggleCollect(fragment.context, workItem.videoId, null, null)
        })
    }

    @JvmStatic
    fun openVideoItem(
        fragment: DelegateFragment,
        item: IVideoItem,
        allItems: List<IVideoItem>
    ) {
        // Returns silently when the fragment has no context; otherwise it branches on the item
        // type just as showMenu does.
        val activity: AbsBaseActivity = fragment.context ?: return
        when (item) {
            is LocalVideoItem -> openLocalItem(fragment, activity, item)
            is PuluVideoItem -> openWorkPlayer(fragment, item, allItems)
        }
    }

    /**
     * Local items are never played; tapping one only shows a toast that asks the user to re-upload
     * when the status is 6 and otherwise says the video is still uploading.
     */
    private fun openLocalItem(
        fragment: DelegateFragment,
        activity: AbsBaseActivity,
        localItem: LocalVideoItem
    ) {
        val status = VideoPublishManager.getInstance()
            .getPublishStatus(activity, localItem.rank)
        val msg = if (status == 6)
            "上传失败，请重新上传" else "上传中，暂不支持查看"
        ToastUtil.show(activity, msg)
    }

    private fun openWorkPlayer(
        fragment: DelegateFragment,
        workItem: PuluVideoItem,
        list: List<IVideoItem>
    ) {
        val activity: AbsBaseActivity = fragment.context ?: return
        // The click is tracked before the review check, so taps on works that are under review or
        // rejected are counted too.
        VideoTracker.trackWorksClick(workItem.videoId, fragment.pageSN)
        when (workItem.reviewStatus) {
            0 -> ToastUtil.show(activity, "审核中，暂不支持查看")
            2 -> ToastUtil.show(activity, "审核不通过，请重新上传")
            else -> {
                // Only approved works (reviewStatus 1) with a positive videoId go into the
                // playlist; local items and unapproved works are dropped.
                val playableItems = list
                    .filterIsInstance<PuluVideoItem>()
                    .filter { it.reviewStatus == 1 && it.videoId > 0 }
                val videoIds = ArrayList<Long>(playableItems.map { it.videoId })
                // If the tapped work was filtered out, for example because its videoId is not
                // positive, indexOf gives -1 and playback starts at index 0. Example: playable ids
                // [5, 8, 9] with 8 tapped gives index 1.
                val startIndex = videoIds.indexOf(workItem.videoId).coerceAtLeast(0)
                VideoPageFragment.startWithDefaults(
                    fragment, true, VideoIdListProvider(videoIds), startIndex, false, "userinfo"
                )
            }
        }
    }

    /**
     * Delete is always offered, and retry only when the status is 6; the status is read once when
     * the menu opens, not when an action runs.
     */
    private fun showUploadingMenu(fragment: DelegateFragment, localItem: LocalVideoItem) {
        val activity: AbsBaseActivity = fragment.context ?: return
        val actions = ArrayList<ListMoreDialog.ListAction>()
        actions.add(ListAction("删除", R.drawable.pulu_icon_menu_com_delete) {
            showDeleteDialog(activity) {
                deleteUpload(activity, localItem.rank)
            }
        })
        val status = VideoPublishManager.getInstance()
            .getPublishStatus(activity, localItem.rank)
        if (status == 6) {
            actions.add(ListAction("重试", R.drawable.pulu_icon_menu_com_retry) {
                VideoPublishManager.getInstance().startPublish(activity, localItem.rank)
                // forceRefresh follows startPublish so the library is asked to refresh once the
                // retry has begun.
                LibraryRefreshManager.forceRefresh()
            })
        }
        ListMoreDialog(fragment, actions).show()
    }

    /**
     * Collect and the privacy entries exist only for approved works; share only for those with
     * privacy 0, and any other privacy value gets the make-public entry. Delete is added for every
     * work.
     */
    private fun showWorkMenu(fragment: DelegateFragment, workItem: PuluVideoItem) {
        val items = ArrayList<ListMoreDialog.ListAction>()
        VideoTracker.trackWorksListMoreClick(workItem.videoId, fragment.pageSN)
        if (workItem.reviewStatus == 1) {
            addCollectItem(fragment, workItem, items)
            if (workItem.privacy == 0) {
                items.add(ListAction("分享", R.drawable.pulu_icon_menu_com_share) {
                    shareVideo(fragment, workItem)
                })
                items.add(ListAction("设为私密", R.drawable.pulu_icon_menu_com_privacy) {
                    setPrivacy(fragment, workItem, 1)
                })
            } else {
                items.add(ListAction("设为公开", R.drawable.pulu_icon_menu_com_unprivacy) {
                    setPrivacy(fragment, workItem, 0)
                })
            }
        }
        items.add(ListAction("删除", R.drawable.pulu_icon_menu_com_delete) {
            // The context is read when delete is tapped, not when the menu opened; if it is null
            // by then, the lambda returns and no dialog appears.
            showDeleteDialog(fragment.context ?: return@ListAction) {
                deleteWorkRemote(fragment, workItem)
            }
        })
        // publishTime is read from the untyped extra map. A value that is not a String, or is
        // shorter than 10 characters, gives empty time text; a 19-character value keeps only its
        // first 10 characters, with the upload suffix appended.
        val publishTimeStr = workItem.extra?.get("publishTime") as? String
        val timeText = publishTimeStr?.takeIf { it.length >= 10 }
            ?.take(10)?.let { "${it}上传" } ?: ""
        // Only approved works get the header with title, time text and cover; other works get a
        // plain action list.
        val menuDialog = if (workItem.reviewStatus == 1) {
            ListMoreDialog(fragment, items, workItem.title, timeText, workItem.coverUrl)
        } else {
            ListMoreDialog(fragment, items)
        }
        menuDialog.show()
    }

    /**
     * A local upload is deleted by cancelling its publish job by rank through VideoPublishManager,
     * not through VideoPublishHelper.
     */
    private fun deleteUpload(context: android.content.Context, rank: Long) {
        VideoPublishManager.getInstance().cancelPublish(context, rank)
    }

    private fun deleteWorkRemote(fragment: DelegateFragment, workItem: PuluVideoItem) {
        VideoTracker.trackWorksPopupClick("删除作品", workItem.videoId, fragment.pageSN)
        // The remote call is keyed by pluVideoId, while tracking uses videoId; these are separate
        // fields of the item.
        VideoPublishHelper.deleteVideo(fragment, workItem.pluVideoId,
            { onWorkDeleted(workItem, it) }, ::onDeleteError)
    }

    private fun onWorkDeleted(workItem: PuluVideoItem, response: Long?) {
        // Other screens learn of the deletion through this event on the default EventBus, keyed by
        // pluVideoId; the response value is not used.
        EventBus.getDefault().post(VideoDeleteEvent(workItem.pluVideoId))
    }

    private fun onDeleteError(e: Throwable) {}

    private fun setPrivacy(
        fragment: DelegateFragment, workItem: PuluVideoItem, privacy: Int
    ) {
        // privacy 0 means public and 1 private, matching the menu entries that call this method.
        val label = if (privacy == 0) "设置公开" else "设置私密"
        VideoTracker.trackWorksPopupClick(label, workItem.videoId, fragment.pageSN)
        VideoPublishHelper.setVideoPrivacy(fragment, workItem.pluVideoId, privacy,
            { onPrivacySet(workItem, privacy, it) }, ::onPrivacyError)
    }

    private fun onPrivacySet(workItem: PuluVideoItem, privacy: Int, response: Long?) {
        // On success the library manager is given the work's pluVideoId and its new privacy value.
        LibraryRefreshManager.onVideoProgress(
            workItem.pluVideoId, privacy
        )
    }

    private fun onPrivacyError(e: Throwable) {}

    private fun shareVideo(fragment: DelegateFragment, item: PuluVideoItem) {
        val shareUrl = VideoShareHelper.getVideoShareUrl(item.videoId)
        // The share text fills a format string with the title and share URL; the cover goes
        // through ImageUrlUtils.resizeUrl with 200 before it is passed as the thumbnail.
        val shareText = fragment.getString(
            R.string.pulu_video_share_format, item.title, shareUrl
        )
        VideoShareHelper.shareVideo(
            fragment, item.title,
            fragment.getString(R.string.pulu_share_video_content_default),
            ImageUrlUtils.resizeUrl(item.coverUrl, 200),
            shareUrl, shareText
        )
    }

    private fun showDeleteDialog(context: android.content.Context, onConfirm: () -> Unit) {
        val dialog = MessageDialog(context)
        dialog.setTitle(R.string.pulu_work_delete_confirm)
        // The dialog shows only its title, because the message view is hidden; onConfirm is handed
        // to the listener below.
        dialog.messageView.visibility = android.view.View.GONE
        dialog.setOnDialogClickListener(ConfirmDialogListener(dialog, onConfirm))
        dialog.show()
    }

    private class ConfirmDialogListener(
        private val dialog: MessageDialog,
        private val onConfirm: () -> Unit
    ) : OnPopDialogClickListener {
        override fun onOptionClick(option: PopDialogOptions) {}
        override fun onNegativeClick() {}
        /**
         * Only the positive button has behaviour: it dismisses the dialog first and then runs
         * onConfirm.
         */
        override fun onPositiveClick() {
            dialog.dismiss()
            onConfirm()
        }
    }
}
