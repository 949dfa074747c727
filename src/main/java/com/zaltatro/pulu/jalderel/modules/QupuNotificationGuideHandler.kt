package com.zaltatro.pulu.jalderel.modules

import app.brilarex.ModuleActivityResolver
import app.evtavia.module.QupuBaseModule
import com.zaltatro.android.notify.PuluNotificationGuide
import com.zaltatro.common.moduleplugin.ModulePluginSupport
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.jalderel.android.module.QupuModuleMethod
import org.json.JSONObject

/**
 * The notification guide page (QupuNotificationGuidePage): it opens the system's notification
 * settings and reports that it was shown, through PuluNotificationGuide.
 */
@ModulePluginSupport
class QupuNotificationGuideHandler(module: QupuBaseModule) : BaseModuleHandler(module) {

    /**
     * Opens the app's notification settings; the notification state is read again once the page's
     * activity is back.
     */
    @QupuModuleMethod(apiName = "openNotificationSettings")
    fun openNotificationSettings(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        val activity = context.getActivity()
        // Without an activity the module context is used, and then no refresh is scheduled below.
        SystemUtils.openSystemSettings(activity ?: baseModule.context)
        activity?.let { PuluNotificationGuide.refreshOnActivityResumed(it) }
    }

    /** The guide was shown in its scene: shown in "home", it uses up the settings guide's quota. */
    @QupuModuleMethod(apiName = "reportNotificationGuideShown")
    fun reportNotificationGuideShown(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        // Without a context nothing is recorded.
        val host = baseModule.context ?: return
        // A missing or non-JSON value gives an empty scene instead of failing.
        val scene = runCatching { JSONObject(value as String).optString("scene") }.getOrDefault("")
        PuluNotificationGuide.markGuideShownForSource(host, scene)
    }
}
