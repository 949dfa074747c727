/*
 * Receives numbered method calls from the native side and forwards every one to
 * KuiklyRegistry.callBridge. On the first call only, it registers all page factories by name,
 * builds a NativeBridge whose outgoing calls are passed to this entry's delegate, and registers
 * that bridge under the key given in arg0. The hadRegisterNativeBridge flag is what limits this
 * setup to one run. Because the delegate is read each time native code is called, it can be set or
 * replaced after the bridge already exists.
 */
package com.tencent.kuikly.core.android

import app.blockuser.BlacklistPage
import elrelia.page.ElreliaDiangePage
import com.tencent.kuikly.core.IKuiklyCoreEntry
import com.tencent.kuikly.core.nvi.NativeBridge
import dialog.SpeedModePage
import dialog.ThemeSwitchPage
import app.solrolin.OpenScreenPopup
import privilege.PrivilegePage
import app.solrolin.PuppyBattleNoticePage
import app.solrolin.RankPage
import app.solrolin.RewardRulePage
import app.solrolin.SplashStyleChoosePage
import app.solrolin.StarDiamondDialog
import app.solrolin.StarDiamondKingPage
import app.solrolin.UnderageInfoSettingPage
import app.solrolin.UnderageTimePage
import app.solrolin.UnderageTimeoutPage
import app.json.JsonException
import ktv.KGKtvMVToolComposePage
import app.ktv.SaveLoadingPage
import app.messagecenter.MessageCategoryPage
import app.messagecenter.MessageCenterPage
import messagecenter.NotificationGuidePage
import app.evtavia.rank.QupuRankHome
import registry.KuiklyRegistry
import app.singer.SingerPage
import app.useraction.FollowHomePage

class JalderelCoreEntry : IKuiklyCoreEntry {
    /**
     * Read at every callNative rather than captured when the bridge is built; while it is null,
     * calls to native return null.
     */
    override var delegate: IKuiklyCoreEntry.Delegate? = null
    private var hadRegisterNativeBridge = false

    @Throws(JsonException::class)
    override fun callKotlinMethod(
        methodId: Int,
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?
    ) {
        // 首次调用时注册页面并建立原生桥
        if (!hadRegisterNativeBridge) {
            // The flag is set only after page registration returns, so if registration throws, the
            // flag stays false and the next call runs the whole setup again.
            triggerRegisterPages()
            hadRegisterNativeBridge = true
            val nativeBridge = NativeBridge()
            nativeBridge.setDelegate(object : NativeBridge.NativeBridgeDelegate {
                override fun callNative(
                    type: Int,
                    arg0: Any?,
                    arg1: Any?,
                    arg2: Any?,
                    arg3: Any?,
                    arg4: Any?,
                    arg5: Any?
                ): Any? {
                    // The qualified this refers to the outer entry, not the anonymous delegate
                    // object, so the entry's current delegate handles the call.
                    return this@JalderelCoreEntry.delegate?.callNative(type, arg0, arg1, arg2, arg3, arg4, arg5)
                }
            })
            // Precondition: on the first call arg0 must be a String, and it becomes the key the
            // bridge is registered under.
            KuiklyRegistry.registerBridge(arg0 as String, nativeBridge)
        }
        // Runs on every call, including the first, only after any one-time setup above has
        // finished.
        KuiklyRegistry.callBridge(methodId, arg0, arg1, arg2, arg3, arg4, arg5)
    }

    /**
     * Each entry pairs a page name with a lambda that builds a new page instance when invoked.
     * Lookup uses the string, not the class name: "KGLiveSchemePage" yields a ThemeSwitchPage and
     * "OpenScreenPopularisePage" yields an OpenScreenPopup.
     */
    override fun triggerRegisterPages() {
        KuiklyRegistry.registerPage("OpenScreenPopularisePage") { OpenScreenPopup() }
        KuiklyRegistry.registerPage("KGLivePuppyBattleNoticeBottomPage") { PuppyBattleNoticePage() }
        KuiklyRegistry.registerPage("KGLiveUnderageUseTimePage") { UnderageTimePage() }
        KuiklyRegistry.registerPage("SolroLinDiamondKingNoticeView") { StarDiamondKingPage() }
        KuiklyRegistry.registerPage("KGLiveUnderageInfoSettingPage") { UnderageInfoSettingPage() }
        KuiklyRegistry.registerPage("KGLiveRewardPiazzaRulePage") { RewardRulePage() }
        KuiklyRegistry.registerPage("KGStarDiamondPage") { StarDiamondDialog() }
        KuiklyRegistry.registerPage("KGLiveSplashStyleChoosePage") { SplashStyleChoosePage() }
        KuiklyRegistry.registerPage("KGLiveUnderagTimeoutPage") { UnderageTimeoutPage() }
        KuiklyRegistry.registerPage("KGLiveGameRankPage") { RankPage() }
        KuiklyRegistry.registerPage("KGLiveMPrivilegePage") { PrivilegePage() }
        KuiklyRegistry.registerPage("KGSpeedModeChoosePage") { SpeedModePage() }
        KuiklyRegistry.registerPage("KGKtvMVToolComposePage") { KGKtvMVToolComposePage() }
        KuiklyRegistry.registerPage("KGKtvSaveLoadingPage") { SaveLoadingPage() }
        KuiklyRegistry.registerPage("KGElreliaDiangePage") { ElreliaDiangePage() }
        KuiklyRegistry.registerPage("KGLiveSchemePage") { ThemeSwitchPage() }
        KuiklyRegistry.registerPage("QupuMyFollowHome") { FollowHomePage() }
        KuiklyRegistry.registerPage("QupuMessageCenterHome") { MessageCenterPage() }
        KuiklyRegistry.registerPage("QupuNotificationGuidePage") { NotificationGuidePage() }
        KuiklyRegistry.registerPage("QupuMessageCategoryPage") { MessageCategoryPage() }
        KuiklyRegistry.registerPage("QupuBlacklistPage") { BlacklistPage() }
        KuiklyRegistry.registerPage("QupuRankHome") { QupuRankHome() }
        KuiklyRegistry.registerPage("QupuSingerHome") { SingerPage() }
    }
}
