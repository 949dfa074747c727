package jalderel.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import org.json.JSONObject

/**
 * The native side of the pages' KKFxModule (FxModule). The live room whose panels take the theme is
 * no part of this app: a switch to one of its two themes (0 light, 1 dark) is taken, any other is
 * refused with its reason.
 */
class FxModuleExport : KuiklyRenderBaseModule() {

    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        if (method != "changeThemeType") {
            // Other methods return null without calling back.
            return null
        }
        // Null params read as empty; a missing theme_type is -1 and so refused.
        val themeType = JSONObject(params ?: "{}").optInt("theme_type", -1)
        val reply = if (themeType == 0 || themeType == 1) {
            JSONObject().put("result", 0)
        } else {
            // E.g. {"result":1,"error_msg":"unknown theme 5"}; result 0 means the theme was taken.
            JSONObject().put("result", 1).put("error_msg", "unknown theme $themeType")
        }
        callback?.invoke(reply.toString())
        return null
    }
}
