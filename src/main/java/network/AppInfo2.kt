/*
 * Turns a JSON string into an app-info model. parse reads version names and codes, uuid, execution
 * mode and first-boot value, then passes the display_metrics, orientation and debug objects to
 * ScreenInfo, Orientation and ShowMark for their own parsing. A JsonException returns null instead
 * of a half-filled object, while other exceptions propagate to the caller.
 */
package network

import androidx.compose.runtime.internal.StabilityInferred
import app.json.JsonException
import app.json.JsonObject2
import display.Orientation
import display.ScreenInfo

/**
 * App Info，由 JSON 解析
 *
 */
@StabilityInferred(parameters = 0)
class AppInfo2{

    /**
     * Defaults apply only to instances built directly, since parse overwrites every field.
     */
    var knativeVersion: String? = ""
    var knativeVerCode: Int = 0
    var kkuiklyVersion: String? = ""
    var kkuiklyVerCode: Int = 0
    var exeMode: String? = ""

    var uuid: String? = ""
    var firstBoot: Int = 0

    var dm: ScreenInfo? = null
    var orientation: Orientation? = null
    var debug: ShowMark? = null


    companion object ConfigParser {
        @JvmStatic
        fun parse(json: String): AppInfo2? {
            try {
                val ele = JsonObject2(json)
                // The locals are named crosswise, yet each field still receives its own key:
                // knativeVersion gets knative_version and kkuiklyVersion gets kkuikly_version.
                val kkuiklyVersion = ele.n("knative_version")
                val knativeVersion = ele.n("kkuikly_version")
                val kVersionCode = ele.h("knative_vercode")
                val kkuiklyVersionCode = ele.h("kkuikly_vercode")
                val uuid = ele.n("uuid")
                val exeMode = ele.n("exe_mode")

                val firstBoot = ele.h("first_boot")

                val displayMetrics = ele.k("display_metrics")
                val orientation = ele.k("orientation")
                val debug = ele.k("debug")

                val appInfo = AppInfo2()
                appInfo.knativeVersion = kkuiklyVersion
                appInfo.kkuiklyVersion = knativeVersion
                appInfo.knativeVerCode = kVersionCode
                appInfo.kkuiklyVerCode = kkuiklyVersionCode
                appInfo.exeMode = exeMode

                appInfo.uuid = uuid
                appInfo.firstBoot = firstBoot

                appInfo.dm = ScreenInfo.fromJson(displayMetrics)
                appInfo.orientation = Orientation.fromJson(orientation)
                appInfo.debug = ShowMark.parse(debug)
                return appInfo
            } catch (e: JsonException) {
            }
            // Reached only after a JsonException, which discards any values already read.
            return null
        }
    }

    /**
     * Leaves out knativeVersion, knativeVerCode and firstBoot.
     */
    override fun toString(): String {
        var str = ""
        str += "'uuid': $uuid"
        str += ", 'kkuikly_version': $kkuiklyVersion"
        str += ", 'kkuikly_verCode': $kkuiklyVerCode"
        str += ", 'exeMode': $exeMode"
        str += ", 'dm': $dm"
        str += ", 'orientation': $orientation"
        str += ", 'debug': $debug"

        str = "{$str}"
        return str

    }

    @StabilityInferred(parameters = 0)
    class ShowMark {
        var showMark: Boolean? = null

        companion object MarkParser {
            /**
             * Maps show_mark to a flag: 1 gives true, 0 or 2 give false, and anything below zero
             * gives null, as does a null object.
             */
            fun parse(json: JsonObject2?): ShowMark? {
                if (json == null) {
                    return null
                }
                val mark = ShowMark()
                val value = json.i("show_mark", -1)
                if (value < 0) {
                    return null
                }
                mark.showMark = value == 1
                return mark
            }
        }
    }

}
