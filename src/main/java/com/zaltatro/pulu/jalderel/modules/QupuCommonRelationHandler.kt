/*
 * Connects the relation features (login, follow, black list, profile, report, settings) to the
 * module plugin API, and pushes relation changes back to the module as events. Most API methods
 * pass the payload, safe-cast to String, and the callback straight to RelationBridge, which
 * produces the answer. Methods that open a page first look for a host fragment and answer
 * operation_value false when there is none. Two event-bus subscriptions start when the handler is
 * constructed and stay active until onRelease stops them.
 */
package com.zaltatro.pulu.jalderel.modules

import app.favorite.RelationBridge
import event.EventSender
import app.brilarex.ModuleActivityResolver
import app.evtavia.module.QupuBaseModule
import app.relation.RelationEventBus
import app.report5.ReportUrlBuilder

import com.zaltatro.android.app.NavigationUtils
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.moduleplugin.ModulePluginSupport
import com.zaltatro.common.utils.ThreadUtils2
import com.zaltatro.jalderel.android.module.QupuModuleMethod

import org.json.JSONObject

@ModulePluginSupport
class QupuCommonRelationHandler(module: QupuBaseModule) : BaseModuleHandler(module) {

    /**
     * Subscribed at construction, each follow event is sent to the module under its own event name
     * with the event's JSON. Events that arrive while the module has no context are dropped, not
     * queued.
     */
    private val followChangeSubscription = RelationEventBus.observeFollowEvents().subscribe { event ->
        val context = baseModule.context ?: return@subscribe
        EventSender.sendEvent(context, EVENT_RELATION_FOLLOW_CHANGE, event.toJson())
    }

    /**
     * Black-list changes are forwarded the same way under a separate event name, so listeners can
     * tell the two streams apart.
     */
    private val blackChangeSubscription = RelationEventBus.observeBlackEvents().subscribe { event ->
        val context = baseModule.context ?: return@subscribe
        EventSender.sendEvent(context, EVENT_RELATION_BLACK_CHANGE, event.toJson())
    }

    @QupuModuleMethod(apiName = METHOD_IS_USER_LOGIN)
    fun isUserLogin(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?): String {
        // Unlike the other relation methods, this one returns a String synchronously, the one
        // RelationBridge.loginState gives back, and it also passes the callback along.
        return RelationBridge.loginState(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_START_LOGIN)
    fun startPuluLogin(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.openLogin(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_GET_RELATION_STATUS)
    fun getRelationStatus(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.queryRelationStatus(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_GET_RELATION_LIST)
    fun getRelationList(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.queryRelationList(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_FETCH_BLACK_LIST)
    fun fetchBlackList(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.getBlackList(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_FOLLOW_USER)
    fun followRelationUser(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.followSingerOrUser(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_UNFOLLOW_USER)
    fun unfollowRelationUser(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.addToBlackList(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_ADD_BLACK)
    fun addRelationBlack(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.blockUser(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_CANCEL_BLACK)
    fun cancelRelationBlack(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.unfollowUser(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_REMOVE_BLACK_USER)
    fun removeBlackUser(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        RelationBridge.removeFromBlackList(context, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_OPEN_PROFILE)
    fun openRelationUserProfile(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        // The embedded fragment is tried first, then the currently shown fragment. If neither
        // exists, the caller gets operation_value false and the bridge is never called.
        val host = findEmbeddedFragment(context) ?: AgreementPageLauncher.getCurrentFragment()
            ?: run { callback?.invoke(JSONObject().put("operation_value", false)); return }
        RelationBridge.openUserInfo(context, host, value as? String, callback)
    }

    @QupuModuleMethod(apiName = METHOD_REPORT_USER)
    fun reportUser(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        // The URL build, the navigation and the callback all run together on the main thread, so
        // the callback comes after the navigation attempt.
        ThreadUtils2.runOnMainThread {
            // A payload that is not a String reaches the builder as null. The builder's success,
            // url, bundle and message decide everything that follows.
            val configuredUrl = ReportUrlBuilder.createReportResult(value as? String)
            val host = findEmbeddedFragment(context) ?: AgreementPageLauncher.getCurrentFragment()
            // The page opens only when the URL build succeeded and a host exists. For example, a
            // successful build with no host sends false and navigates nowhere.
            if (configuredUrl.success && host != null){
                NavigationUtils.openWebPage(host, "",configuredUrl.url,configuredUrl.bundle)
            }
            callback?.invoke(
                JSONObject().apply {
                    // This repeats the navigation condition exactly, so the reported result always
                    // matches whether a page was opened.
                    val success = configuredUrl.success && host != null
                    put("operation_value", success)
                    if (!success) {
                        // The builder's own message is preferred, and the fixed text is used when
                        // it gives none.
                        put("message", configuredUrl.message ?: "打开举报页失败")
                    }
                }
            )
        }
    }

    @QupuModuleMethod(apiName = METHOD_OPEN_SETTINGS)
    fun openMyFollowSettings(context: ModuleActivityResolver, value: Any?, callback: ((Any?) -> Unit)?) {
        // Uses the same host lookup and the same early false answer as openRelationUserProfile.
        val host = findEmbeddedFragment(context) ?: AgreementPageLauncher.getCurrentFragment()
            ?: run { callback?.invoke(JSONObject().put("operation_value", false)); return }
        RelationBridge.openPrivacySettings(context, host, value as? String, callback)
    }

    /**
     * Both bus subscriptions are stopped before the base release runs. Without these calls, the
     * subscriptions made at construction would go on sending events for a released module.
     */
    override fun onRelease() {
        followChangeSubscription.unsubscribe()
        blackChangeSubscription.unsubscribe()
        super.onRelease()
    }

    /**
     * These are the apiName values callers use to reach these methods, plus the two event names
     * the subscriptions send. Changing any value changes what callers or listeners must use.
     */
    companion object {
        private const val METHOD_IS_USER_LOGIN = "isUserLogin"
        private const val METHOD_START_LOGIN = "startPuluLogin"
        private const val METHOD_GET_RELATION_STATUS = "getRelationStatus"
        private const val METHOD_GET_RELATION_LIST = "getRelationList"
        private const val METHOD_FETCH_BLACK_LIST = "fetchBlackList"
        private const val METHOD_FOLLOW_USER = "followRelationUser"
        private const val METHOD_UNFOLLOW_USER = "unfollowRelationUser"
        private const val METHOD_ADD_BLACK = "addRelationBlack"
        private const val METHOD_CANCEL_BLACK = "cancelRelationBlack"
        private const val METHOD_REMOVE_BLACK_USER = "removeBlackUser"
        private const val METHOD_OPEN_PROFILE = "openRelationUserProfile"
        private const val METHOD_REPORT_USER = "reportUser"
        private const val METHOD_OPEN_SETTINGS = "openMyFollowSettings"
        private const val EVENT_RELATION_FOLLOW_CHANGE = "QUPU_RELATION_FOLLOW_CHANGE"
        private const val EVENT_RELATION_BLACK_CHANGE = "QUPU_RELATION_BLACK_CHANGE"
    }
}
