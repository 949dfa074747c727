/*
 * Closes a rendered page in response to a plugin call, and the JSON page description it receives
 * decides how. handleCall resolves the activity, decodes the params into PageInfo and takes one of
 * three paths. A half-screen dialog fragment is looked up by tag and dismissed. An embedded
 * fragment is looked up by container uuid or page tag and finished. Anything else finishes the
 * hosting activity. Both lookup helpers search only the activity's support fragment manager, so a
 * host that is not a FragmentActivity yields no fragment.
 */
package app.jalderel.plugin

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment
import com.zaltatro.jalderel.android.KGJalderelRenderFragment
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPlugin
import app.brilarex.ModuleActivityResolver
import app.log.JalderelLogger
import app.page2.PageInfo

class ClosePagePlugin : JalderelPlugin {
    /**
     * The method name is ignored, so every call is treated as a close request, and the result is
     * always null.
     */
    override fun handleCall(
        context: ModuleActivityResolver,
        method: String,
        params: String?,
        callback: Function1<Any?, Unit>?
    ): Any? {
        JalderelLogger.d(TAG, "[closePage] params $params")
        val activity = context.getActivity()
        // Every close path needs the activity, so without one the call ends here.
        if (activity == null) {
            JalderelLogger.d(TAG, "[closePage] activity invalid")
            return null
        }
        // Null params leave info null, which skips both named routes and falls through to
        // finishing the activity.
        val info = params?.let { Gson().fromJson(it, PageInfo::class.java) }
        JalderelLogger.d(TAG, "[closePage] info: $info")
        // For example, {"router":"openHalf","pageName":"p"} takes the dialog path, and the router
        // check wins even when pageType is also "embedded".
        if (info?.router == "openHalf") {
            dismissDialog(activity, info.pageName, info.params)
        } else if (info?.pageType == "embedded") {
            // A missing containerUuid becomes an empty string, so only the tag match is tried;
            // when no fragment matches, nothing is closed.
            val frag = findEmbeddedFragment(activity, info.pageName, info.containerUuid ?: "")
            frag?.finish()
        } else {
            finishActivity(activity)
        }
        return null
    }

    fun findDialogFragment(context: Activity, pageName: String): DialogFragment? {
        val frag = if (context is FragmentActivity) {
            // The tag is built by KGJalderelRenderFragment.buildTag(pageName), so the fragment is
            // found only if it was added under that same tag.
            context.supportFragmentManager.findFragmentByTag(KGJalderelRenderFragment.buildTag(pageName)) as DialogFragment?
        } else {
            null
        }
        JalderelLogger.d(TAG, "find fragment: $frag")
        return frag
    }

    fun findEmbeddedFragment(
        context: Activity,
        pageName: String,
        containerUuid: String
    ): KGJalderelRenderEmbeddedFragment? {
        val frag: KGJalderelRenderEmbeddedFragment?
        if (context is FragmentActivity) {
            // Candidates are only fragments of the embedded type held directly by the activity's
            // support fragment manager.
            val fraglist =
                context.supportFragmentManager.fragments.filterIsInstance<KGJalderelRenderEmbeddedFragment>()
            // Match by container uuid first, then fall back to the page's fragment tag.
            frag = fraglist.firstOrNull { it ->
                if (containerUuid.length > 0 && it.arguments?.getString("Params.FragmentUUID") == containerUuid) {
                    // An empty containerUuid never matches here, which leaves the search to the
                    // tag fallback below.
                    return@firstOrNull true
                } else {
                    return@firstOrNull false
                }
            } ?: fraglist.firstOrNull {
                it.arguments?.getString("Params.FragmentTag") == KGJalderelRenderEmbeddedFragment.buildFragmentTag(
                    pageName
                )
            }
        } else {
            frag = null
        }
        JalderelLogger.d(TAG, "find findEmbeddedFragment: $frag, pageName: $pageName, containerUuid: $containerUuid")
        return frag
    }

    private fun finishActivity(context: Activity) {
        JalderelLogger.d(TAG, "[finishActivity] activity: $context")
        // Only an activity that implements KuiklyRenderViewDelegatorDelegate is finished; any
        // other activity stays open and only the log line appears.
        if (context is KuiklyRenderViewDelegatorDelegate) {
            context.finish()
        }
    }

    private fun dismissDialog(context: Activity, pageName: String, params: String?) {
        JalderelLogger.d(TAG, "[dismissDialog] pageName: $pageName")
        val frag = findDialogFragment(context, pageName)
        var action: String? = null
        try {
            // If params is null or not a JSON object, either this parse or the !! on the next line
            // throws; the catch logs it and action stays null.
            val map: Map<*, *>? = Gson().fromJson(params, Map::class.java)
            val value: Any? = map!!["action"]
            if (value is String) {
                action = value
            }
        } catch (e: Exception) {
            JalderelLogger.e(TAG, "[dismissDialog] parse params error: ${e.message}")
        }
        JalderelLogger.d(TAG, "[dismissDialog] action: $action")
        // The dialog closes if it is cancelable or the caller sent action "dismiss"; a
        // non-cancelable dialog with no action stays open.
        if ((frag?.isCancelable == true || action == "dismiss") && frag != null) {
            try {
                // dismissAllowingStateLoss lets the dismissal proceed after the activity has saved
                // its state, and any exception is caught and logged so the call does not fail
                // here.
                frag.dismissAllowingStateLoss()
            } catch (e: Exception) {
                JalderelLogger.e(TAG, "[dismissDialog] dismissAllowingStateLoss error: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "[Plugin]ClosePage"
    }
}
