/*
 * Bridges a ThirdLoginViewInterface to a QQMusicAuthDelegate for QQ Music login. The delegate is
 * created lazily on first use from the view's attached activity, with this helper as its callback.
 * cancelAuth calls its loginQqMusic, and the delegate's onAuthResult hands the openId and
 * openToken to the view.
 */
package com.zaltatro.common.useraccount.app

import account.AuthInfo

import com.zaltatro.common.useraccount.app.thirdautho.QQMusicAuthInterface
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import kotlin.Lazy

import login3.QQMusicAuthDelegate

class QQMusicLoginAuthHelper(
    private val loginView: ThirdLoginViewInterface,
    private val sourceType: String
) : QQMusicAuthInterface {

    /**
     * Created once, without locking, on first access, using the activity the view returns then;
     * every later call reuses the same delegate.
     */
    private val authHelper: Lazy<QQMusicAuthDelegate> = lazy(LazyThreadSafetyMode.NONE) {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy1Arg(this, null, 55452323584526L)
            if (swordResult.isSupported) {
                return@lazy (swordResult.result as QQMusicAuthDelegate)
            }
        }
        QQMusicAuthDelegate(loginView.getAttachActivity(), this)
    }

    private fun getAuthHelper(): QQMusicAuthDelegate {
        if (SwordSwitches.switches1 != null) {
            val swordResult = SwordProxy.proxy0Arg(this, 55417963845646L)
            if (swordResult.isSupported) {
                return (swordResult.result as QQMusicAuthDelegate)
            }
        }
        return authHelper.value
    }

    override fun onAuthResult(authInfoEntity: AuthInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authInfoEntity, this, 55443733649932L).isSupported) {
            return
        }
        // Passes code 95 with the openId and openToken to the view's onLoginError; no progress
        // dialog is touched here.
        loginView.onLoginError(95, authInfoEntity.openId, authInfoEntity.openToken)
    }

    fun cancelAuth() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 55422258812943L).isSupported) {
            return
        }
        getAuthHelper().loginQqMusic()
    }

    fun checkProxySupport() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 55426553780744L).isSupported) {
            return
        }
    }
}
