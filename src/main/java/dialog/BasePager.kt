/*
 * Base Kuikly page that, once created, parses routing info and extension info from the page's "p"
 * and "p_ext" params, keeps a reactive night-mode value, registers the app's external modules and
 * closes itself through the bridge module. A back-press or restore-state event closes the page
 * unless a subclass overrides isBackBlocked or isRestoreBlocked to return true. pageInfo and
 * extParams stay null until created() runs, so closePage called earlier sends empty strings for
 * every field.
 */
package dialog

import app.json.JsonObject2
import app.jalderel.module.FxModule
import app.jalderel.module.HrBridgeModule
import app.jalderel.module.KgModule
import app.jalderel.module.LocalFileModule
import app.jalderel.module.ReportModule2
import app.jalderel.module.TeenagerModule
import app.jalderel.module.UserModule
import com.zaltatro.jalderel.base.module.NetworkModule
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable
import network.AppInfo2
import network.RouterParams
import qupu.comm.MessageCenterModule

abstract class BasePager() : Pager() {
    companion object

    var pageInfo: RouterParams? = null
        private set
    var flag = false
        private set
    private var extParams: AppInfo2? = null
    private var pageParams: String = ""

    /**
     * Observable, so views that read it update when themeDidChanged assigns a new value; null
     * means no value has been stored yet.
     */
    private var nightModel by observable<Boolean?>(null)

    /**
     * Reads "isNightMode" from the params only while the cached value is null, so a value set by a
     * theme change wins over the original param.
     */
    open fun resolveNightMode(): Boolean {
        if (nightModel == null) {
            nightModel =
                pagerData.params.d("isNightMode")
        }
        // Throws if the value is still null after the lookup.
        return nightModel!!
    }

    // 子类可按需覆盖该方法，自行决定是否阻止物理返回回调
    open fun isBackBlocked(): Boolean = false

    // 子类可按需覆盖该方法，自行决定在页面重新进入时是否跳过自动返回
    open fun isRestoreBlocked(): Boolean = false

    override fun debugUIInspector(): Boolean = false

    fun scaleWidth(originWidth: Float, @Suppress("SameParameterValue") designWidth: Float = 720f): Float {
        // Scales by the ratio of the page width to the design width, e.g. 100 at 720 with a page
        // width of 1080 gives 150.
        return originWidth * (pagerData.pageViewWidth / designWidth)
    }

    /**
     * Each field falls back to an empty string when pageInfo or extParams is null, e.g. when
     * parsing found nothing.
     */
    open fun closePage(animated: Boolean = true) {
        val pageName = pageInfo?.pageName.orEmpty()
        val router = pageInfo?.router.orEmpty()
        val pageType = pageInfo?.pageType.orEmpty()
        KLog.i("BasePager", "[closePage] page: $pageName, router: $router  pageType: $pageType")
        bridgeModule.closePage(pageName, router, pageType, extParams?.uuid.orEmpty(), animated)
    }

    fun postNotification(name: String, params: JsonObject2) {
        acquireModule<NotifyModule>("KRNotifyModule").postNotify(name, params)
    }

    fun fxResourceUrl(relativePath: String): String = "res://fx?$relativePath"

    fun ktvResourceUrl(relativePath: String): String = "res://ktv?$relativePath"

    /**
     * Keys are the names these modules are registered under; in a hash map a repeated key would
     * keep only its last entry.
     */
    override fun createExternalModules(): Map<String, Module>? {
        return hashMapOf(
            "HRBridgeModule" to HrBridgeModule(),
            "KKLocalFileModule" to LocalFileModule(),
            "KKNetworkModule" to NetworkModule(),
            "KKUserModule" to UserModule(),
            "KKReportModule" to ReportModule2(),
            "KKFxModule" to FxModule(),
            "KKKgModule" to KgModule(),
            "KKKgTeenagerModule" to TeenagerModule(),
            "KRCalendarModule" to CalendarModule(),
            "QupuCommModule" to MessageCenterModule(),
        )
    }

    override fun created() {
        super.created()
        // The page info, debug flag and ext params below all come from the "p" and "p_ext" strings
        // in the page's params, so they are only set after super.created().
        pageParams = pagerData.params.optString("p")
        pageInfo = RouterParams.parse(pageParams)
        // Stays false when parsing returns no page info.
        flag = pageInfo?.isUiDebug() ?: false
        KLog.i("BasePager", "[created] ${pageInfo?.pageName}")
        extParams = AppInfo2.parse(
            pagerData.params.optString("p_ext")
        )
        // Runs after the params are parsed, so the night-mode value is cached once at creation.
        resolveNightMode()
    }

    override fun onReceivePagerEvent(pagerEvent: String, eventData: JsonObject2) {
        super.onReceivePagerEvent(pagerEvent, eventData)
        KLog.i("BasePager", "onReceivePagerEvent: $pagerEvent with: $eventData")
        // "rootViewSizeDidChanged", "onConfigChanged" and any other event get only the super call
        // and the log above.
        when (pagerEvent) {
            "onBackPressed" -> {
                // Returning here skips closePage, leaving back handling to the subclass.
                if (isBackBlocked()) {
                    return
                }
                closePage()
            }
            "rootViewSizeDidChanged" -> {
            }
            "onConfigChanged" -> {
            }
            "restoreInstanceState" -> {
                // Without an override, a page whose instance state is being restored closes itself
                // at once.
                if (isRestoreBlocked()) {
                    return
                }
                closePage()
            }
        }
    }

    override fun themeDidChanged(data: JsonObject2) {
        super.themeDidChanged(data)
        // Overwrites the cached value; if this stores null, the next resolveNightMode call reads
        // the params again.
        nightModel = data.d("isNightMode")
    }
}
