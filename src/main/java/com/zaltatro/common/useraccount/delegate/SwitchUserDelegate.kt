package com.zaltatro.common.useraccount.delegate

import android.app.Dialog
import app.dialog2.MessageDialog
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.R
import com.zaltatro.common.dialog8.OnPopDialogClickListener
import com.zaltatro.common.dialog8.PopDialogOptions
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.useraccount.protocol.UserLogin
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.framework.historylogin.HistoryLoginTokenEntity
import com.zaltatro.framework.historylogin.HistoryLoginTokenHelper
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Account switching from the account-management page. Each page that opens it names its scene;
 * the live scene asks the server for the accounts' live-room profiles too.
 */
class SwitchUserDelegate(
    val fragment: DelegateFragment,
    val switchListener: OnSwitchUserListener,
    private val source: String
) {

    /**
     * value is the scene's string form. getType returns that same string.
     */
    enum class SwitchUserScene(val value: String) {
        LIVE("live"),
        MIGRATE_ASSETS("migrate_assets");

        fun getType(): String = value
    }

    /**
     * Each callback is delivered on the main thread, because the dialogs and the Rx chain observe
     * there.
     */
    interface OnSwitchUserListener {
        fun onSwitchCancel()
        fun onLoginSucceeded()
        fun onUserRemoved(entity: LoginHistoryUserEntity)
        fun onDialogDismissed(dialog: Dialog)
    }

    /**
     * This is held so that release() can stop a pending removal before its result reaches a
     * fragment that has gone.
     */
    private var removal: Subscription? = null
    private var userLogin: UserLogin? = null

    /** Asks before a login record is removed; removing it leaves the account itself as it is. */
    fun confirmRemoveUser(entity: LoginHistoryUserEntity) {
        val dialog = MessageDialog(fragment.context)
        dialog.setTitle("确定移除此账号记录吗？")
        dialog.setMessageText("仅移除登录记录，不影响账号信息")
        dialog.setPositiveHint("移除")
        dialog.setNegativeHint("取消")
        dialog.setOnDismissListener { switchListener.onDialogDismissed(dialog) }
        dialog.setOnDialogClickListener(object : OnPopDialogClickListener {
            // Only the positive button removes. Dismissing by any other means just reaches
            // onDialogDismissed.
            override fun onPositiveClick() = removeUser(entity)
            override fun onNegativeClick() {}
            override fun onOptionClick(row: PopDialogOptions) {}
        })
        dialog.show()
    }

    private fun removeUser(entity: LoginHistoryUserEntity) {
        fragment.showProgressDialog()
        // The delete runs on the io scheduler. Its result comes back on the main thread because it
        // touches the progress dialog and toasts.
        removal = Observable.fromCallable { LoginHistoryUserManager.deleteUser(entity.userid) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ removed ->
                fragment.dismissProgressDialog()
                // A false result is reported like a network error. The record stays, and
                // onUserRemoved is not called.
                if (removed) switchListener.onUserRemoved(entity) else fragment.showToast(R.string.request_net_error)
            }, { e ->
                fragment.dismissProgressDialog()
                fragment.showToast(R.string.request_net_error)
                DebugLog.logThrowable(e)
            })
    }

    /** Signs in as the chosen account with the long token its last login left on this device. */
    fun switchUser(entity: LoginHistoryUserEntity) {
        val token = HistoryLoginTokenHelper.getEntity(entity.userid)
        // With no valid stored token, the switch stops here and the caller is told through
        // onSwitchCancel.
        if (!HistoryLoginTokenEntity.isValid(token)) {
            fragment.showToast("登录已过期，请重新登录")
            switchListener.onSwitchCancel()
            return
        }
        // The pending user is set before login starts. onUserSwitched clears it again.
        LoginHistoryUserManager.setPendingLoginUser(entity)
        fragment.showProgressDialog()
        val login = UserLogin(source)
        login.setLoginResultHandler(SwitchUserCallback(this))
        // This is kept so that release() can unhook SwitchUserCallback from the login.
        userLogin = login
        // The !! holds only while isValid returns false for a null token.
        login.login(false, 2, entity.nickname, entity.userid.toString(), token!!.longToken, fragment.context)
    }

    /** The switched-to account becomes the last one used on this device. */
    fun onUserSwitched(entity: LoginHistoryUserEntity?) {
        if (entity != null) LoginHistoryUserManager.setLastUserId(entity.userid)
        // The pending user is cleared even when entity is null.
        LoginHistoryUserManager.setPendingLoginUser(null)
    }

    /**
     * Call this when the page goes away.
     */
    fun release() {
        removal?.unsubscribe()
        userLogin?.setLoginResultHandler(null)
    }
}
