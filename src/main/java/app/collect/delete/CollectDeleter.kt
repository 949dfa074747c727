/*
 * Deletes one of the user's collect lists after the user confirms in a dialog, then updates shared
 * list state and tells the caller. deleteCollect shows the dialog, onDeleteConfirmed hands off to
 * doDelete, and doDelete starts the async delete through CollectSyncManager. The result arrives in
 * onDeleteSuccess or onDeleteFailure. deletingIds is shared by all these steps: an id is claimed
 * before the request starts and released by whichever callback runs. Each method first asks
 * SwordProxy and returns early when the proxy reports isSupported.
 */
package app.collect.delete

import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.utils.NetworkUtils
import com.zaltatro.common.utils.ToastUtil
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import app.collect.sync.CollectSyncManager
import app.dialog3.DeleteDialog
import app.mine.model.CollectListItem
import pulu.viewmodel.PuluListManager
import app.throttle2.Throttle
import rx.functions.Action1
import java.util.Collections

/**
 * 删除用户收藏
 */
object CollectDeleter {
    /**
     * Holds the list ids whose delete request is in flight. It is synchronized because the
     * callbacks may run on another thread. add returns false for an id already here, so a second
     * delete of the same list is dropped until the first finishes.
     */
    private val deletingIds = Collections.synchronizedSet(mutableSetOf<Long>())

    /**
     * 删除收藏
     */
    @JvmStatic
    fun deleteCollect(fragment: DelegateFragment, collectList: CollectListItem, action: Action1<Long>?) {
        // When switches1 is non-null and the proxy reports isSupported, the method returns without
        // doing any of its own work. The same check opens every method below.
        val kSwordSwitches = SwordSwitches.switches1
        if (kSwordSwitches != null) {
            val proxy = SwordProxy.proxy3Arg(fragment, collectList, action, null, 1876900736012L)
            if (proxy.isSupported) {
                return
            }
        }
        // A fragment with no context cannot show the dialog, so nothing happens.
        if (fragment.context == null) return
        // Taps that Throttle.isRapidTap(500) flags are ignored, so a fast double tap does not open
        // two dialogs.
        if (Throttle.isRapidTap(500)) return

        // The dialog passes a DelegateFragment to its callback. That value is only forwarded to
        // the proxy check.
        DeleteDialog(fragment) {
            onDeleteConfirmed(fragment, collectList, action, it)
        }.show()
    }

    @JvmStatic
    private fun onDeleteConfirmed(
        delegate: DelegateFragment,
        collectListItem: CollectListItem,
        action: Action1<Long>?,
        it: DelegateFragment
    ) {
        val kSwordSwitches = SwordSwitches.switches1
        if (kSwordSwitches != null) {
            val proxy = SwordProxy.proxy4Arg(delegate, collectListItem, action, it, null, 1885490670606L)
            if (proxy.isSupported) {
                return
            }
        }
        doDelete(delegate, collectListItem, action)
    }

    private fun doDelete(delegate: DelegateFragment, collectListItem: CollectListItem, action: Action1<Long>?) {
        val kSwordSwitches = SwordSwitches.switches1
        if (kSwordSwitches != null) {
            val proxy = SwordProxy.proxy3Arg(delegate, collectListItem, action, this, 1881195703309L)
            if (proxy.isSupported) {
                return
            }
        }
        // Returns without a progress dialog or callback when there is no context or no network.
        val context = delegate.context ?: return
        // 检测网络
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            return
        }

        // The id is claimed before the progress dialog is shown. A duplicate request therefore
        // returns without opening a dialog that nothing would dismiss.
        if (!deletingIds.add(collectListItem.listId)) return
        delegate.showProgressDialog(false)
        // The list id and its count are sent. The Long? given to the success lambda is passed
        // through but not used to pick the id.
        CollectSyncManager.getInstance().deleteListAsync(
            context,
            collectListItem.listId,
            collectListItem.count,
            { this.onDeleteSuccess(collectListItem, delegate, context, action, it) },
            { this.onDeleteFailure(collectListItem, delegate, context, it) }
        )
    }

    @JvmStatic
    private fun onDeleteSuccess(
        collectListItem: CollectListItem,
        delegate: DelegateFragment,
        context: AbsBaseActivity,
        action: Action1<Long>?, it: Long?
    ) {
        val kSwordSwitches = SwordSwitches.switches1
        if (kSwordSwitches != null) {
            val proxy = SwordProxy.proxy5Arg(collectListItem, delegate, context, action, it, null, 1889785637903L)
            if (proxy.isSupported) {
                return
            }
        }
        // Releases the id so the same list can be handled again, then drops the progress dialog.
        deletingIds.remove(collectListItem.listId)
        delegate.dismissProgressDialog()
        ToastUtil.showToast(context, com.zaltatro.android.R.string.pulu_selnozo_delete_sucs)

        // Removes the list from PuluListManager's shared state so other screens stop showing it.
        PuluListManager.removeById(collectListItem.listId)

        // The caller receives the list's own id, not the Long? from the sync callback.
        action?.call(collectListItem.listId)
    }

    @JvmStatic
    private fun onDeleteFailure(
        collectListItem: CollectListItem,
        delegate: DelegateFragment,
        context: AbsBaseActivity, it: Throwable?
    ) {
        val kSwordSwitches = SwordSwitches.switches1
        if (kSwordSwitches != null) {
            val proxy = SwordProxy.proxy4Arg(collectListItem, delegate, context, it, null, 1894080605704L)
            if (proxy.isSupported) {
                return
            }
        }
        // On failure the id is released and the list state is left untouched. The caller's action
        // is not called.
        deletingIds.remove(collectListItem.listId)
        delegate.dismissProgressDialog()
        ToastUtil.showToast(context, com.zaltatro.android.R.string.pulu_selnozo_delete_failed)
    }
}
