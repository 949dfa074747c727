/*
 * Holds routing parameters parsed from a JSON string and can write them back out. parse reads
 * router, page name and type, params, flags and a container object, merges any p_extras into
 * params, and builds a ContainerConfig from the container object. toJson writes only a subset
 * back, leaving out isIPad. A JsonException makes parse return null.
 */
package network

import androidx.compose.runtime.internal.StabilityInferred
import app.json.JsonException
import app.json.JsonObject2
import app.media.util.JsonOptions

/**
 * 路由相关参数
 *
 */
@StabilityInferred(parameters = 0)
class RouterParams{
    var router: String? = ""
    var pageName: String? = ""
    var pageType: String = "standalone"

    var container: ContainerConfig? = null    //横竖屏分离容器
    var params: JsonObject2? = null

    /**
     * Nullable; isUiDebug treats null like any value other than 1.
     */
    var uiDebug: Int? = 0

    var animated: Boolean = true
    var isIPad: Boolean = false

    companion object RouterParser {

        @JvmStatic
        fun parse(json: String): RouterParams? {
            try {
                val ele = JsonObject2(json)
                val router = ele.n("router")
                val pageName = ele.n("page_name")
                val pageType = ele.n("page_type")
                val params = ele.k("params")
                // Each fallback passed here equals the matching field default: 0, false and true.
                val uiDebug = ele.i("ui_debug", 0)
                val isIPad = ele.e("isIPad", false)
                val animated = ele.e("animated", true)

                val container = ele.k("container")
                val extras = ele.k("p_extras")

                //params里面合并外层额外的参数
                if (params != null && extras != null) {
                    // Runs only when both params and p_extras exist; params itself is stored
                    // below, so whatever merge does to it is kept.
                    JsonOptions.merge(params, extras)
                }


                val payload = RouterParams()
                payload.router = router
                payload.pageName = pageName
                payload.pageType = pageType
                // A fresh ContainerConfig is built even when container is null, so parse never
                // leaves payload.container null; a null object keeps the constructor defaults.
                payload.container = ContainerConfig().parseFrom(container)
                payload.params = params
                payload.uiDebug = uiDebug
                payload.isIPad = isIPad
                payload.animated = animated
                return payload
            } catch (e: JsonException) {
            }
            // Reached only on JsonException; other exceptions escape parse.
            return null
        }
    }

    /**
     * 1 gives true; 0, 2 or null give false.
     */
    fun isUiDebug(): Boolean {
        val debug = uiDebug ?: return false
        return debug == 1
    }

    /**
     * Leaves out container and isIPad.
     */
    override fun toString(): String {
        var str = ""
        str += "'router': $router"
        str += ", 'pageName': $pageName"
        str += ", 'pageType': $pageType"
        str += ", 'params': $params"
        str += ", 'ui_debug': $uiDebug"
        str += ", 'animated': $animated"

        str = "{$str}"
        return str
    }

    /**
     * Nullable fields are written only when non-null; animated always is, isIPad never, and the
     * container is written as its own nested JSON.
     */
    fun toJson(): JsonObject2 {
        val json = JsonObject2()
        router?.let {json.s("router", it)}
        pageName?.let {json.s("page_name", it)}
        pageType?.let { json.s("page_type", it) }
        container?.let {json.s("container", it.toJson())}
        params?.let { json.s("params", it) }

        uiDebug?.let { json.q("ui_debug", it) }
        json.t("animated", animated)

        return json
    }


    /**
     * Mutable container layout settings; as a data class its equality and copy cover all twelve
     * constructor fields, while toString is overridden below.
     */
    @StabilityInferred(parameters = 0)
    data class ContainerConfig(
        private var hWeight: String? = "",
        private var wWeight: String? = "",
        private var wWeightLand:Float? = null,
        private var hWeightLand: Float? = null,
        private var gravity: String? = "",
        private var direction: String? = "",
        private var dimBehind: Int = 0b01,
        private var hideStatus: Int = 0,

        private var foldWWeight: Float? = null,
        private var foldHWeight: Float? = null,
        private var tabbarMode: Int = 0,
        private var fromMini: Boolean = false
    ){

        companion object

        /**
         * Fills this instance in place and returns it for chaining; a null object leaves every
         * field unchanged, while a non-null one overwrites all twelve.
         */
        fun parseFrom(json: JsonObject2?): ContainerConfig{
            if(json != null) {
                this.wWeight = json.n("w_weight")
                this.hWeight = json.n("h_weight")

                this.wWeightLand = json.f("w_weight_land").toFloat()
                this.hWeightLand = json.f("h_weight_land").toFloat()
                this.gravity = json.n("gravity")
                this.direction = json.n("direction")

                this.foldWWeight = json.f("fold_w_weight").toFloat()
                this.foldHWeight = json.f("fold_h_weight").toFloat()

                this.dimBehind = json.h("dim_behind")
                this.hideStatus = json.h("hide_status")
                this.tabbarMode = json.h("tabbar_mode")

                this.fromMini = json.d("from_mini")

            }
            return this
        }

        /**
         * Nullable strings and floats are written only when set; dimBehind, hideStatus, tabbarMode
         * and fromMini are always written, so the default dimBehind of 0b01, which is 1, still
         * appears.
         */
        fun toJson(): JsonObject2 {
            val json = JsonObject2()
            hWeight?.let {json.s("h_weight", it)}
            wWeight?.let {json.s("w_weight", it)}
            wWeightLand?.let {json.s("w_weight_land", it)}
            hWeightLand?.let {json.s("h_weight_land", it)}
            gravity?.let {json.s("gravity", it)}
            direction?.let {json.s("direction", it)}
            foldWWeight?.let {json.s("fold_w_weight", it)}
            foldHWeight?.let {json.s("fold_h_weight", it)}
            json.q("dim_behind", dimBehind)
            json.q("hide_status", hideStatus)

            json.q("tabbar_mode", tabbarMode)
            json.t("from_mini", fromMini)

            return json
        }

        override fun toString(): String {
            return "Container(hWeight=$hWeight, wWeight=$wWeight, wWeightLand=$wWeightLand, hWeightLand=$hWeightLand, gravity=$gravity, direction=$direction, dimBehind=$dimBehind, hideStatus=$hideStatus, foldWWeight=$foldWWeight, foldHWeight=$foldHWeight, tabbarMode=$tabbarMode, fromMini=$fromMini)"
        }

    }

}
