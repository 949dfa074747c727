/*
 * Builds song list adapters and the SongItemStyle presets that drive their rows. Each preset fixes
 * a display mode, a cover size and some flags, and most also set an item click action. Every build
 * function makes a fresh builder, applies its defaults, hands it to the caller's lambda and then
 * builds, so the point where that lambda runs decides whether the caller or the preset wins each
 * setting. Click actions open dialogs whose confirmations start an async delete or a share. A
 * progress dialog stays up until the success or failure callback dismisses it.
 */
package app.zalnelor.menu

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.merchant.contact.ImageThenActionLoader
import com.zaltatro.android.R
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.NetworkUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.adapter.SongListAdapter
import com.zaltatro.pulu.songlist.entity.IPuluSong
import app.collect.sync.CollectSyncManager
import app.zalnelor.text.SongLabels
import app.dialog2.MessageDialog
import pw.ActionElement
import pw.AdapterElement
import pw.CoverElement
import pw.InfoElement
import pw.RankElement
import app.zalnelor.SongItemStyle
import velvirio.SheetUrlHelper
import rx.functions.Action1
import rx.functions.Action2
import app.mine.model.PuluSongWrapper
import app.dialog3.DeleteDialog
import app.dialog3.ListMoreDialog
import selnozo.SelnozoDownloadManager
import app.throttle2.Throttle

/**
 * Used by both adapter factories when no style is passed; it is built once with the builder's own
 * defaults.
 */
val defaultConfig: SongItemStyle = SongItemStyle.SongItemStyleBuilder().build()

/**
 * Element classes handed to the adapter in this order; createAdapter always uses this list.
 */
val defaultElements: List<Class<out AdapterElement>> = listOf(
    CoverElement::class.java,
    ActionElement::class.java,
    RankElement::class.java,
    InfoElement::class.java
)

@JvmOverloads
fun createAdapter(context: Context, fragment: DelegateFragment, config: SongItemStyle = defaultConfig): SongListAdapter {
    return createAdapterWithElements(context, fragment, config, defaultElements)
}

/**
 * Java callers get overloads that drop elements, or both config and elements, and the defaults
 * fill the gaps.
 */
@JvmOverloads
fun createAdapterWithElements(
    context: Context,
    fragment: DelegateFragment,
    config: SongItemStyle = defaultConfig,
    elements: List<Class<out AdapterElement>> = defaultElements
): SongListAdapter {
    return SongListAdapter(context, config, elements, fragment)
}

// ====== 配置构建器 ======

fun buildFileDeleteConfig(builder: Function1<SongItemStyle.SongItemStyleBuilder, Unit>): SongItemStyle {
    val styleBuilder = SongItemStyle.SongItemStyleBuilder()
        .setCoverHeight(SystemUtils.dip2px(56f))
        .setCoverWidth(SystemUtils.dip2px(56f))
        .setCornerRadius(8f)
        .setShowFav(false)
        .setSubtitleFormatter(SongLabels.getFileFormatter())
        .setShowCover(false)
        .setShowCount(false)
        .setShowLike(true)
        .setItemClickAction(Action2<IHostBusiness, IPuluSong> { business, song ->
            if (business != null && song != null) {
                // The fragment the dialog passes in is ignored; the delete uses the business and
                // song captured from the click.
                val onDeleteConfirm = { fragment: DelegateFragment ->
                    deleteSongFiles(business, song)
                }
                DeleteDialog(business.fragment, onDeleteConfirm).show()
            }
        })
    // The caller's lambda runs after every preset above, so it can override any of them, including
    // the click action.
    builder(styleBuilder)
    return styleBuilder.build()
}

private fun deleteSongFiles(business: IHostBusiness, song: IPuluSong) {
    // When offline, the click ends here silently, with no toast and no progress dialog.
    if (!NetworkUtils.isNetworkAvailable(business.context)) return
    // Only a PuluSongWrapper has the extra fields used below; any other song is ignored. The file
    // leaves the current collect list (type 0), as CollectToggler removes one.
    val wrapper = song as? PuluSongWrapper ?: return
    // The progress dialog is shown only after the network check and the cast both pass, so each
    // later path dismisses it in a callback.
    business.fragment.showProgressDialog(false)
    // 优先使用 fileid，缺失时使用谱子 id
    val fileId = wrapper.extraParams["fileid"] ?: wrapper.selnozoId
    // currentListId is read when the delete starts, so the file leaves whichever collect list is
    // current at that moment.
    CollectSyncManager.getInstance().deleteFilesAsync(
        business.context,
        CollectSyncManager.getInstance().currentListId,
        0,
        listOf(fileId),
        { _ ->
            ToastUtil.showToast(business.context, R.string.pulu_selnozo_delete_sucs)
            business.fragment.dismissProgressDialog()
        },
        { _ ->
            business.fragment.dismissProgressDialog()
            ToastUtil.showToast(business.context, R.string.pulu_selnozo_delete_failed)
        }
    )
}

/**
 * This mode 1 preset shows checks and ranks and sets no click action; the caller's lambda may
 * change any of it.
 */
fun buildCollectConfig(builder: Function1<SongItemStyle.SongItemStyleBuilder, Unit>): SongItemStyle {
    val styleBuilder = SongItemStyle.SongItemStyleBuilder()
        .setMode(1)
        .setCoverHeight(SystemUtils.dip2px(56f))
        .setCoverWidth(SystemUtils.dip2px(56f))
        .setCornerRadius(8f)
        .setShowCheck(true)
        .setShowRank(true)
        .setSubtitleFormatter(SongLabels.getDetailFormatter())
    // The lambda runs after the defaults, so its settings win.
    builder(styleBuilder)
    return styleBuilder.build()
}

fun buildSelnozoDeleteConfig(builder: Function1<SongItemStyle.SongItemStyleBuilder, Unit>): SongItemStyle {
    val styleBuilder = SongItemStyle.SongItemStyleBuilder()
        .setMode(2)
        .setCoverHeight(SystemUtils.dip2px(56f))
        .setCoverWidth(SystemUtils.dip2px(56f))
        .setCornerRadius(8f)
        .setShowCheck(true)
        .setShowFav(true)
        .setShowRank(true)
        .setShowCount(false)
        .setShowLike(true)
        .setShowCover(false)
        .setSubtitleFormatter(SongLabels.getLegacyFormatter())
        .setItemClickAction(Action2<IHostBusiness, IPuluSong> { business, song ->
            if (business != null && song != null) {
                // The selnozo is deleted only after the dialog confirms, and the progress dialog is
                // dismissed on both success and failure.
                val onDeleteConfirm = { fragment: DelegateFragment ->
                    business.fragment.showProgressDialog(false)
                    SelnozoDownloadManager.getInstance().downloadSelnozo(
                        business.context,
                        song.selnozoId,
                        Action1<String> { _ ->
                            ToastUtil.showToast(business.context, R.string.pulu_selnozo_delete_sucs)
                            business.fragment.dismissProgressDialog()
                        },
                        Action1<Throwable> { _ ->
                            business.fragment.dismissProgressDialog()
                            ToastUtil.showToast(business.context, R.string.pulu_selnozo_delete_failed)
                        }
                    )
                }
                DeleteDialog(business.fragment, onDeleteConfirm).show()
            }
        })
    builder(styleBuilder)
    return styleBuilder.build()
}

/**
 * Unlike the other presets, the caller's lambda runs before the fixed part. Mode 1, the 60dp
 * cover, the hidden cover, the like flag and the click action therefore always win. Only the
 * check, rank and subtitle defaults can be overridden.
 */
fun buildRemoveConfig(
    onCollectRemoved: Action1<Int>,
    onSelnozoRemoved: Action1<String>,
    builder: Function1<SongItemStyle.SongItemStyleBuilder, Unit>
): SongItemStyle {
    val styleBuilder = SongItemStyle.SongItemStyleBuilder()
        .setShowCheck(true)
        .setShowRank(true)
        .setSubtitleFormatter(SongLabels.getDetailFormatter())
    builder(styleBuilder)
    styleBuilder.setMode(1)
        .setCoverHeight(SystemUtils.dip2px(60f))
        .setCoverWidth(SystemUtils.dip2px(60f))
        .setCornerRadius(8f)
        .setShowCover(false)
        .setShowLike(true)
        .setItemClickAction(Action2<IHostBusiness, IPuluSong> { business, song ->
            if (business != null && song != null) {
                // The callback receives the id of the selnozo the menu removed. Rows are filtered
                // only when the host business is itself a SongListAdapter.
                CollectActions.showCollectMenu(business, song, Action1<String> { selnozoId ->
                    if (business is SongListAdapter) {
                        // The returned index is passed on unchanged; for example, 3 leads to
                        // onCollectRemoved.call(3) and then onSelnozoRemoved.call with the same
                        // id.
                        val index = business.filterBySelnozoId(selnozoId)
                        // A negative index means no row matched the selnozo id, so neither callback
                        // runs.
                        if (index >= 0) {
                            // The index is passed on first, then the selnozo id.
                            onCollectRemoved.call(index)
                            onSelnozoRemoved.call(selnozoId)
                        }
                    }
                })
            }
        })
    return styleBuilder.build()
}

/**
 * This mode 6 preset shows checks and ranks and sets no click action.
 */
fun buildLocalConfig(builder: Function1<SongItemStyle.SongItemStyleBuilder, Unit>): SongItemStyle {
    val styleBuilder = SongItemStyle.SongItemStyleBuilder()
        .setMode(6)
        .setCoverHeight(SystemUtils.dip2px(56f))
        .setCoverWidth(SystemUtils.dip2px(56f))
        .setCornerRadius(8f)
        .setShowCheck(true)
        .setShowRank(true)
        .setSubtitleFormatter(SongLabels.getDetailFormatter())
    builder(styleBuilder)
    // This is set after the caller's lambda, so the cover stays hidden whatever the lambda sets.
    styleBuilder.setShowCover(false)
    return styleBuilder.build()
}

private val listConfig: SongItemStyle = SongItemStyle.SongItemStyleBuilder()
    .setCoverHeight(SystemUtils.dip2px(56f))
    .setCoverWidth(SystemUtils.dip2px(56f))
    .setCornerRadius(8f)
    .build()

// ====== 菜单配置 ======

fun buildMenuConfig(builder: Function1<SongItemStyle.SongItemStyleBuilder, Unit>): SongItemStyle {
    // This mode 4 preset opens a share and delete menu when a row is tapped.
    val styleBuilder = SongItemStyle.SongItemStyleBuilder()
        .setMode(4)
        .setCoverHeight(SystemUtils.dip2px(56f))
        .setCoverWidth(SystemUtils.dip2px(56f))
        .setCornerRadius(8f)
        .setShowCheck(true)
        .setShowRank(true)
        .setShowLike(true)
        .setShowCover(false)
        .setSubtitleFormatter(SongLabels.getDetailFormatter())
        .setItemClickAction(Action2<IHostBusiness, IPuluSong> { business, song ->
            if (business != null && song != null) {
                // A tap that Throttle flags as rapid leaves the click action before any dialog is
                // built, so a quick double tap opens only one menu.
                if (Throttle.isRapidTap(500)) return@Action2

                val deleteAction = ListMoreDialog.ListAction(
                    "删除", R.drawable.pulu_icon_menu_com_delete
                ) { _ ->
                    showDeleteConfirm(business, song)
                }

                val shareAction = ListMoreDialog.ListAction(
                    "分享", R.drawable.pulu_icon_menu_com_share
                ) { _ ->
                    shareFromMenu(business, song)
                }

                // Share is listed before delete, and each action passes the same business and song
                // to its handler.
                ListMoreDialog(business.fragment, listOf(shareAction, deleteAction)).show()
            }
        })
    builder(styleBuilder)
    return styleBuilder.build()
}

/**
 * This confirm dialog has only a title. Its positive button runs the recent-list delete in
 * DeleteDialogListener, not the collect-file delete used by buildFileDeleteConfig.
 */
private fun showDeleteConfirm(business: IHostBusiness, song: IPuluSong) {
    val dialog = MessageDialog(business.context)
    dialog.setTitle(R.string.pulu_work_delete_confirm)
    dialog.messageView.visibility = View.GONE
    dialog.setOnDialogClickListener(DeleteDialogListener(business, song))
    dialog.show()
}

private fun shareFromMenu(business: IHostBusiness, song: IPuluSong) {
    shareSong(business, song)
}

/**
 * Builds the sheet URL from the song's id, source, level, instrument, file and open type. It
 * passes that URL to ImageThenActionLoader together with a default title, a display name, a cover
 * URL sized with 100 and the formatted share text. The three trailing arguments are left null.
 */
fun shareSong(adapter: IHostBusiness, data: IPuluSong) {
    val shareUrl = SheetUrlHelper.getSheetUrl(
        data.selnozoId,
        data.selnozoSource,
        data.useLevel,
        data.instrument,
        data.selnozoFile,
        data.openType
    )
    val shareTitle = adapter.context.getString(R.string.pulu_share_content_default)
    val shareName = formatSongTitle(data.singerName, data.songName)
    val coverUrl = ImageUrlUtils.getSizedCoverUrl(data.songCover, 100)
    val shareContent = adapter.context.getString(R.string.pulu_share_content_format, shareName, shareUrl)

    ImageThenActionLoader.loadBitmapAndNotify(
        adapter.fragment,
        adapter.context,
        shareUrl,
        shareName,
        shareTitle,
        coverUrl,
        shareContent,
        null,
        null,
        null
    )
}

/**
 * Trims both parts and treats null as empty. For example, (" Singer ", "Song") gives
 * "Singer·Song", ("Singer", null) gives "Singer", (null, " Song ") gives "Song", and two blanks
 * give an empty string.
 */
fun formatSongTitle(singer: String?, song: String?): String {
    val singerVal = singer?.trim() ?: ""
    val songVal = song?.trim() ?: ""
    return when {
        !TextUtils.isEmpty(singerVal) && !TextUtils.isEmpty(songVal) -> "$singerVal·$songVal"
        !TextUtils.isEmpty(singerVal) -> singerVal
        else -> songVal
    }
}
