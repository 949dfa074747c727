/*
 * Provides a login bottom dialog that satisfies the BottomDialog, ThirdLoginViewInterface and
 * UserLogin.ThirdLoginListener contracts, though most of its methods only write a DebugLog.e line
 * and return nothing, null or false. Every method except show first checks
 * SwordSwitches.switches1. When that is non-null, the method passes its arguments, a receiver and
 * its own constant to the SwordProxy call that matches its argument count. If the returned object
 * reports isSupported, the method returns at once, and value-returning methods hand back the proxy
 * result cast to their return type. Instances keep no state, while the companion holds a shared
 * flag and the web login entry point.
 */
package com.zaltatro.common.useraccount.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.model2.ActivityResult
import app.model2.PendingResult

import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.dialog8.BottomDialog
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter
import com.zaltatro.common.useraccount.app.ThirdLoginViewInterface
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.useraccount.protocol.UserLogin
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

/**
 * Stubbed login bottom dialog: every member only logs its call (the web entry also opens
 * ThirdPartyLoginDialog), unless a Sword patch handles it first.
 */
class UserLoginBottomDialog protected constructor() : BottomDialog(null), ThirdLoginViewInterface, UserLogin.ThirdLoginListener {

    override fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener?) {
        // On the fallback path the listener is neither stored nor handed to BottomDialog, so a
        // listener set here is not invoked by this code.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(onCancelListener, this, 49065707120143L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#setOnCancelListener")
    }

    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
        // Same as setOnCancelListener: outside the proxy path the dismiss listener is only logged,
        // never kept.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(onDismissListener, this, 49061412152846L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#setOnDismissListener")
    }

    override fun onNeedBindAccount(userData: UserData?, partnerId: Int, simpleThirdEntity: ThirdBindAccountPresenter.SimpleThirdEntity?, thirdBind: Boolean) {
        // proxy4Arg receives the arguments in declaration order, with partnerId and thirdBind
        // boxed, then the dialog as receiver and this method's constant.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(userData, partnerId, simpleThirdEntity, thirdBind, this, 49233210847246L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#onAccountNotRegistered")
    }

    override fun onCreate(bundle: Bundle?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bundle, this, 49044232283658L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#onCreate")
    }

    override fun onLoginStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 49228915879949L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#onThirdLoginCancel")
    }

    override fun getDefaultBodyViews(): Array<View>? {
        if (SwordSwitches.switches1 != null) {
            // The proxy is called once and its result is reused. A supported result that is not a
            // View array, or is null, fails the cast or comes back as null.
            val dispatchProxyV1 = SwordProxy.proxy0Arg(this, 49185966206475L)
            if (dispatchProxyV1.isSupported) {
                return dispatchProxyV1.result as Array<View>?
            }
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#makeBodyViews")
        // Returning null means the fallback path supplies no body views, so callers must accept an
        // empty body.
        return null
    }

    override fun onLoginInfo(info: String?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 49211736010761L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#headImageLoad")
    }

    /**
     * Unlike every other method, show has no proxy check and does not call the superclass, so on
     * every path calling show only logs.
     */
    override fun show() {
        DebugLog.e("cleancode", "UserLoginBottomDialog#show")
    }

    override fun cancel() {
        // Neither path calls super.cancel, so the fallback only logs and does not close anything.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 49070002087944L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#cancel")
    }

    override fun onLoginError(errorCode: Int, message: String?, title: String?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(errorCode, message, title, this, 49198851108366L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#completeInfoActivity")
    }

    override fun isLoginInProgress(): Boolean {
        if (SwordSwitches.switches1 != null) {
            // isLoginInProgress applies the same dispatch-once pattern as the other
            // value-returning methods.
            val dispatchProxyV1 = SwordProxy.proxy0Arg(this, 49207441043464L)
            if (dispatchProxyV1.isSupported) {
                // A supported proxy result of null makes the non-null assertion throw
                // NullPointerException rather than returning false.
                return (dispatchProxyV1.result as Boolean?)!!
            }
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#isFirstThirdLogin")
        // With no proxy the answer is always false, so callers always see no login in progress.
        return false
    }

    override fun configWindow(context: Context?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 49168786336783L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#configWindow")
    }

    override fun dismissProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 49194556141069L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#dismissKGProgressDialog")
    }

    override fun onLoginResult(result: Any?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 49216030978058L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#updateOpenInfo")
    }

    override fun onThirdRegister(userData: UserData?, partnerId: Int) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, partnerId, this, 49237505814543L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#onUpdateUserInfo")
    }

    override fun getAttachActivity(): FragmentActivity? {
        if (SwordSwitches.switches1 != null) {
            // A null return means callers get no hosting activity on the fallback path and must
            // not assume an attached screen.
            val dispatchProxyV1 = SwordProxy.proxy0Arg(this, 49220325945355L)
            if (dispatchProxyV1.isSupported) {
                return dispatchProxyV1.result as FragmentActivity?
            }
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#getAttachActivity")
        return null
    }

    override fun getBackgroundBitmap(bitmap: Bitmap?, x: Int, y: Int, width: Int, height: Int): Bitmap? {
        if (SwordSwitches.switches1 != null) {
            // The bitmap and region values are forwarded in order to proxy5Arg. For example, (bmp,
            // 0, 10, 200, 100) arrives exactly as given, with the four ints boxed.
            val dispatchProxyV1 = SwordProxy.proxy5Arg(bitmap, x, y, width, height, this, 49173081304584L)
            if (dispatchProxyV1.isSupported) {
                return dispatchProxyV1.result as Bitmap?
            }
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#getBackgroundBitmap")
        // The fallback ignores the region entirely and returns null instead of a bitmap.
        return null
    }

    override fun getBitmapInNeeded(bitmap: Bitmap?): Bitmap? {
        if (SwordSwitches.switches1 != null) {
            val dispatchProxyV1 = SwordProxy.proxy1Arg(bitmap, this, 49177376271881L)
            if (dispatchProxyV1.isSupported) {
                // A supported result that is not a Bitmap throws ClassCastException here.
                return dispatchProxyV1.result as Bitmap?
            }
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#getBitmapInNeeded")
        return null
    }

    override fun showKGProgressDialog(display: Int) {
        // The display value is boxed for proxy1Arg. Outside the proxy path no progress dialog is
        // shown, which matches dismissProgress also only logging.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(display, this, 49190261173772L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#showKGProgressDialog")
    }

    override fun getDefaultTitleView(): View? {
        if (SwordSwitches.switches1 != null) {
            val dispatchProxyV1 = SwordProxy.proxy0Arg(this, 49181671239178L)
            if (dispatchProxyV1.isSupported) {
                // A null title view on either path leaves the dialog without a title view.
                return dispatchProxyV1.result as View?
            }
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#makeTitleView")
        return null
    }

    /**
     * Members here belong to the single companion object, so flag is shared by every dialog
     * instance and by all callers of setFlag.
     */
    companion object {

        private val TAG = "UserLoginBottomDialog"

        private var flag = false
        private val SOURCE_ON_DEMAND_SONG = "点播3.0歌曲"
        private val SOURCE_ON_DEMAND_LIMITED_FREE_INTERCEPT = "点播3.0时限免拦截歌曲"
        private val SOURCE_ON_DEMAND_LIMITED_FREE_TIGHT_INTERCEPT = "点播3.0时限免收紧拦截歌曲"
        private val SOURCE_DRAG_NON_PREVIEW_PROGRESS = "拖动非试听进度条"
        private val SOURCE_PLAY_BAR_OPEN_VIP = "播放bar-开通会员"
        private val SOURCE_DOWNLOAD_VIP_SONG = "下载会员歌曲"
        private val SOURCE_RECENT_PLAY = "最近播放"
        private val SOURCE_WEB_PLAYER_PAID_SONG = "web跳转播放页未登录播放付费歌曲"
        private val SOURCE_QUICK_LISTEN = "速听"
        private val SOURCE_ACQUISITION_LONG_AUDIO = "买量-长音频"
        private val SOURCE_ACQUISITION_SINGER = "买量-歌手素材"
        private val SOURCE_ACQUISITION_ALBUM = "买量-专辑素材"
        private val SOURCE_ACQUISITION_PLAYLIST = "买量-歌单素材"
        private val SOURCE_ACQUISITION_SONG = "买量-歌曲素材"
        private val SOURCE_COMMAND_CODE = "命令号拉起"
        private val SOURCE_GUIDE_LOGIN_TEST1_FAVORITE = "引导登录实验1_收藏行为"
        private val SOURCE_GUIDE_LOGIN_TEST2_PLAY = "引导登录实验2_播放行为"
        private val SOURCE_GUIDE_LOGIN_TEST3_FAVORITE = "引导登录实验3_收藏行为"
        private val SOURCE_GUIDE_LOGIN_TEST3_PLAY = "引导登录实验3_播放行为"
        private val SOURCE_FAVORITE_SONG = "收藏歌曲"
        private val SOURCE_PLAY_RETENTION = "播放达到留存行为"
        private val SOURCE_LIVE = "直播"
        private val SOURCE_ACQUISITION_LIVE = "买量-直播素材"
        private val SOURCE_LOGIN_LISTEN_BENEFITS = "登录畅享听歌权益"
        private val SOURCE_ID = "88888"

        fun setFlag(z: Boolean) {
            // The receiver passed to the proxy is the companion object, not a dialog instance.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(z, this, 49271865553423L).isSupported) {
                return
            }
            // A plain overwrite, so the last call wins. For example, setFlag(true) followed by
            // setFlag(false) leaves flag false.
            flag = z
        }

        /**
         * Without a patch, the web entry opens the half-screen login (ThirdPartyLoginDialog) with
         * webFo as its source, once the page is attached.
         */
        fun toLoginBottomDialogForWeb(baseFragment: AbsFrameworkFragment?, webFo: String) {
            // As in setFlag, the companion itself is the receiver here, so a handler cannot reach
            // any dialog instance through it.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(baseFragment, webFo, this,
                            49396419607052L).isSupported) {
                return
            }
            DebugLog.e("cleancode", "Companion#toLoginBottomDialogForWeb")
            // A null fragment or a fragment with no context skips the dialog silently after the
            // log line. webFo is forwarded unchanged, with no check for empty text.
            if (baseFragment?.context != null) ThirdPartyLoginDialog.showForWeb(baseFragment, webFo)
        }
    }

    /**
     * The main thread mode asks the event bus to deliver on the main thread. The two same-named
     * handlers differ only by parameter type, so each event class reaches only its own handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pendingResult: PendingResult?) {
        // The pending result reaches only the proxy. The fallback path logs it without reading it.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pendingResult, this, 49151606467595L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#onEventMainThread")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(activityResult: ActivityResult?) {
        // Both handlers write identical log text, so the log alone cannot show whether a
        // PendingResult or an ActivityResult arrived.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activityResult, this, 49155901434892L).isSupported) {
            return
        }
        DebugLog.e("cleancode", "UserLoginBottomDialog#onEventMainThread")
    }
}
