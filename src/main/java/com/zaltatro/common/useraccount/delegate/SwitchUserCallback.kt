/*
 * Receives login outcomes as a LoginResultDispatcher during a user switch and relays them to a
 * SwitchUserDelegate. A completed login applies the pending user from LoginHistoryUserManager. A
 * login error, or the succeed callback, finishes the switch as cancelled. Each result first runs
 * the superclass handling. It then needs the delegate's fragment to still have an activity,
 * because the finishing steps are posted to that activity's UI thread. Without an activity, the
 * progress dialog is never dismissed here and switchListener hears nothing.
 */
package com.zaltatro.common.useraccount.delegate

import android.app.Activity
import app.loadinfo.LoadInfo
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class SwitchUserCallback internal constructor(private val delegate: SwitchUserDelegate) : LoginResultDispatcher() {
    override fun finishLogin(userData: UserData?, loadInfo: LoadInfo?) {
        // When the switches are set and the proxy reports the call supported, the method returns
        // before any handling below, including the superclass call. Every method here follows the
        // same pattern.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 50264003013646L).isSupported) {
            return
        }
        // The superclass handling runs first, and it runs even when no activity is available
        // afterwards.
        super.finishLogin(userData, loadInfo)
        // Read before the UI hop; a null entity is passed straight through to onUserSwitched.
        val userEntity = LoginHistoryUserManager.getPendingLoginUser()
        // A detached fragment yields null here, so the switch silently ends without dismissing the
        // progress dialog or notifying the listener.
        val activity: Activity = getCurrentActivity() ?: return
        // The dialog dismissal and listener callbacks run on the main thread, whatever thread
        // delivered the result.
        activity.runOnUiThread { finishSwitchWithData(delegate, userEntity) }
    }

    /**
     * A login error finishes the switch as cancelled, leaving the pending user from the login
     * history unapplied.
     */
    override fun finishLoginError(loadInfo: LoadInfo?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 50268297980943L).isSupported) {
            return
        }
        super.finishLoginError(loadInfo)
        val activity: Activity = getCurrentActivity() ?: return
        activity.runOnUiThread { finishSwitchWithError(delegate) }
    }

    /**
     * A succeed callback here reports onSwitchCancel, unlike finishLogin, which reports success.
     */
    override fun onLoginSucceedCallback(userData: UserData?, loginCapsule: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, loginCapsule, this, 50259708046349L).isSupported) {
            return
        }
        super.onLoginSucceedCallback(userData, loginCapsule)
        val activity: Activity = getCurrentActivity() ?: return
        activity.runOnUiThread { finishSwitchWithError(delegate) }
    }

    /**
     * Toasts stay off for this dispatcher unless the proxy supplies a result.
     */
    override fun isToastEnabled(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 50276887916041L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        return false
    }

    /**
     * Every UI hop in this class goes through this activity. It is null once the delegate's
     * fragment is detached.
     */
    override fun getCurrentActivity(): Activity? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 50272592948744L)
            if (result.isSupported) {
                return result.result as Activity?
            }
        }
        return delegate.fragment.activity
    }

    /**
     * The order matters: dismiss the progress dialog, apply the user, and only then report
     * success.
     */
    private fun finishSwitchWithData(delegate: SwitchUserDelegate, userEntity: LoginHistoryUserEntity?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(delegate, userEntity, null, 50285477850635L).isSupported) {
            return
        }
        delegate.fragment.dismissProgressDialog()
        delegate.onUserSwitched(userEntity)
        delegate.switchListener.onLoginSucceeded()
    }

    /**
     * Leaves the pending history user untouched and reports a cancel, not a failure.
     */
    private fun finishSwitchWithError(delegate: SwitchUserDelegate) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(delegate, null, 50281182883338L).isSupported) {
            return
        }
        delegate.fragment.dismissProgressDialog()
        delegate.switchListener.onSwitchCancel()
    }

    /**
     * Performs the same three steps, in the same order, as finishSwitchWithData.
     */
    private fun finishSwitchFromHistory(delegate: SwitchUserDelegate, userEntity: LoginHistoryUserEntity?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(delegate, userEntity, null, 50289772817932L).isSupported) {
            return
        }
        delegate.fragment.dismissProgressDialog()
        delegate.onUserSwitched(userEntity)
        delegate.switchListener.onLoginSucceeded()
    }

}
