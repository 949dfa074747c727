/*
 * Handles the buttons of a delete confirmation for one song. The positive button deletes the
 * song's selnozo through RecentSelnozoManager, while the negative and option buttons do nothing.
 */
package app.zalnelor.menu

import pulu.recent.RecentSelnozoManager
import com.zaltatro.android.R
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.utils.ToastUtil
import com.zaltatro.pulu.songlist.adapter.IHostBusiness
import com.zaltatro.pulu.songlist.entity.IPuluSong

class DeleteDialogListener(
    private val business: IHostBusiness,
    private val song: IPuluSong
) : OnPopDialogClickListener {

    override fun onNegativeClick() {
        // 取消删除，不需要操作
    }

    override fun onOptionClick(option: PopDialogOptions) {
        // 选项点击无需处理
    }

    override fun onPositiveClick() {
        // The progress dialog stays up until one of the two callbacks below dismisses it, and each
        // callback also shows its own toast.
        business.fragment.showProgressDialog(false)
        RecentSelnozoManager.getInstance().deleteSelnozo(
            business.context,
            song.selnozoId,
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
}
