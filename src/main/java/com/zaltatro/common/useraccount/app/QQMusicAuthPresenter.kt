/*
 * Connects a MivaRiaViewInterface and a MivaRiaResultListener to a QQMusicAuthDelegate for QQ
 * Music authorization. The delegate is built lazily on the first getAuthHelper call, from the
 * view's attached activity, with this presenter as its callback. cancelAuth calls the delegate's
 * loginQqMusic. The delegate reports back through onAuthResult, which closes the progress dialog
 * and hands the openId and openToken to the listener.
 */
package com.zaltatro.common.useraccount.app

import account.AuthInfo

import com.zaltatro.common.useraccount.app.thirdautho.QQMusicAuthInterface
import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface
import com.zaltatro.common.userinfo.thirdbind.MivaRiaResultListener
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import kotlin.Lazy

import login3.QQMusicAuthDelegate

class QQMusicAuthPresenter(
    private val authView: MivaRiaViewInterface,
    private val authResultListener: MivaRiaResultListener
) : QQMusicAuthInterface {

    /**
     * Created once, without locking, on first access and reused afterwards, using whatever
     * activity the view returns at that moment.
     */
    private val authHelper: Lazy<QQMusicAuthDelegate> = lazy(LazyThreadSafetyMode.NONE) {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy1Arg(this, null, 55314884629006L)
            if (swordResult.isSupported) {
                return@lazy (swordResult.result as QQMusicAuthDelegate)
            }
        }
        QQMusicAuthDelegate(authView.getAttachActivity(), this)
    }

    private fun getAuthHelper(): QQMusicAuthDelegate {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 55280524890126L)
            if (swordResult.isSupported) {
                return (swordResult.result as QQMusicAuthDelegate)
            }
        }
        return authHelper.value
    }

    override fun onAuthResult(authInfoEntity: AuthInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authInfoEntity, this, 55306294694412L).isSupported) {
            return
        }
        // The dialog is dismissed before the listener runs; the listener receives code 95, the
        // openId, the openToken and three empty strings.
        authView.dismissProgressDialog()
        authResultListener?.onAuthSuccess(
            95,
            authInfoEntity.openId,
            authInfoEntity.openToken, "", "", ""
        )
    }

    fun cancelAuth() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 55284819857423L).isSupported) {
            return
        }
        getAuthHelper().loginQqMusic()
    }
}
