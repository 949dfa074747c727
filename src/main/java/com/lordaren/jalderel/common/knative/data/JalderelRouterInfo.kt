/*
 * Describes a route request that Gson builds from JSON: which page to open, how its container
 * window looks, where its resources load from and which parameters reach the page. parseWithString
 * is the entry point and yields null when parsing fails. Fields marked @Transient are runtime
 * state that Gson neither reads nor writes. original, when set, is JSON text that
 * updatePassThrough rewrites so it stays in step with the merged pass-through map. valid decides
 * whether a parsed instance may be used as a route.
 */
package com.lordaren.jalderel.common.knative.data

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.lordaren.jalderel.common.knative.jalderel.data.ShiplyResLoadConfig
import e50.ExtraData
import app.util5.DefaultIntTypeAdapter
import app.util5.GsonHolder
import app.util5.toJsonObject
import i50.HostDelegate
import i50.LocalFileLoadConfig
import app.resource.ResLoadInfo
import org.json.JSONObject
import app.log.JalderelLogger

/**
 * Jalderel 路由信息，字段由 Gson 按名称解析
 */
@Keep
class JalderelRouterInfo {

    /**
     * 路由名称，openPage/openHalf
     */
    @SerializedName(KEY_ROUTE_NAME)
    var router: String? = ""

    /**
     * 入口页面名称
     */
    @SerializedName(KEY_ROUTE_PAGE)
    var pageName: String? = ""

    /**
     * embedded / standalone
     */
    @SerializedName(KEY_ROUTE_PAGE_TYPE)
    var pageType: String = PAGE_TYPE_STANDALONE

    /**
     * 调用来源
     */
    @SerializedName(KEY_ROUTE_FROM)
    var from: String? = ""

    /**
     * 容器样式属性
     */
    @SerializedName(KEY_ROUTE_CONTAINER)
    var container: Container? = null

    /**
     * Filled from JSON or by updatePassThrough; stays null until one of them supplies values.
     */
    @SerializedName(KEY_PASS_THROUGH)
    var passThrough: HashMap<String, String?>? = null

    @SerializedName(KEY_ROUTE_TRACE)
    var trace: HashMap<String, String>? = null

    @SerializedName(KEY_ROUTE_PARAMS)
    var params: JsonObject? = null

    /**
     * 扩展参数
     */
    @SerializedName(KEY_ROUTE_EXTRA_PARAMS)
    var pExtras: JsonElement? = null

    /**
     * shiply 加载逻辑
     */
    @SerializedName("shiply")
    var shiplyResLoadConfig: ShiplyResLoadConfig? = null

    /**
     * 资源类型
     */
    @SerializedName("load_type")
    var loadType: String? = null

    /**
     * 远端网络 加载逻辑
     */
    @SerializedName("remote_url")
    var remoteUrlLoadConfig: HostDelegate? = null

    /**
     * 本地文件 加载逻辑
     */
    @SerializedName("local_file")
    var localFileLoadConfig: LocalFileLoadConfig? = null

    /**
     * 走路由调试逻辑
     */
    @SerializedName(KEY_ROUTE_UI_DEBUG)
    var uiDebug: Int = 0

    /**
     * Debug mode is on only when ui_debug equals ENABLE (1); the default 0 or any other number
     * leaves it off.
     */
    fun enableDebug() = uiDebug == ENABLE

    /**
     * 是否允许返回
     */
    @Transient
    var backEnable = true

    @SerializedName("context")
    var context: ResLoadInfo? = null

    /**
     * 附加数据
     */
    @Transient
    val extra = ExtraData()

    /**
     * 路由激活标记
     */
    @Transient
    var active: Boolean = false

    /**
     * Bound to the JSON key "isIPad"; keeps false when the key is absent.
     */
    @SerializedName(KEY_IS_PAD)
    var isIPad: Boolean = false

    /**
     * 原始数据
     */
    @Transient
    var original: String? = null

    /**
     * Not serialized; it only appears in toString here.
     */
    @Transient
    var dataMap: Map<String, String>? = null

    /**
     * Sets both fields together so that loadType names the config just stored.
     */
    fun adjustLoadTypeLocal(config: LocalFileLoadConfig) {
        this.loadType = LOAD_TYPE_LOCAL_FILE
        this.localFileLoadConfig = config
    }

    /**
     * Prints a subset of fields; passThrough, pExtras, from and the load configs are left out.
     */
    override fun toString(): String {
        return "{'router': ${router}, 'entry': $pageName, 'pageType': $pageType, 'container': $container, 'trace': $trace, 'ctx': $context, 'params': $params, 'data': ${dataMap}, 'active': $active, 'isIPad': $isIPad}"
    }

    /**
     * The two weights are kept as strings and parsed later by resolveWWeight and resolveHWeight,
     * which fall back to a default when parsing fails; dimBehind and hideStatus go through
     * DefaultIntTypeAdapter.
     */
    data class Container(
        @SerializedName("h_weight")
        val hWeight: String? = "",
        @SerializedName("w_weight")
        val wWeight: String? = "",

        /**
         * 窗口对齐方式
         */
        @SerializedName("gravity")
        val gravity: String? = "",

        /**
         * 方向
         */
        @SerializedName("direction")
        val direction: String? = "",

        /**
         * 是否背景蒙版
         */
        @JsonAdapter(DefaultIntTypeAdapter::class)
        @SerializedName("dim_behind")
        val dimBehind: Int = 1,

        /**
         * 是否隐藏状态栏
         */
        @JsonAdapter(DefaultIntTypeAdapter::class)
        @SerializedName("hide_status")
        val hideStatus: Int = 0
    ) {

        /**
         * 主题样式
         */
        @SerializedName("theme")
        var theme: String? = null

        /**
         * Unlike w_weight and h_weight, these are read as numbers; null when the key is absent.
         */
        @SerializedName("w_weight_land")
        val wWeightLand: Float? = null

        @SerializedName("h_weight_land")
        val hWeightLand: Float? = null

        @SerializedName("from_mini")
        val fromMini: Boolean = false

        /**
         * Nullable; isStatusLight treats null the same as false.
         */
        @SerializedName("status_light")
        val statusLight: Boolean? = false

        /**
         * 状态栏样式
         */
        @SerializedName("status_style")
        val statusStyle: String = STATUS_STYLE_DEFAULT

        /**
         * Defaults to 0.5f while foldHWeight defaults to 1.0f; this one is a var and can be
         * changed after parsing.
         */
        @SerializedName("fold_w_weight")
        var foldWWeight: Float = HALF_DEFAULT_FOLD_WIDTH_WEIGHT

        @SerializedName("fold_h_weight")
        val foldHWeight: Float = HALF_DEFAULT_HEIGHT_WEIGHT

        /**
         * 窗口尺寸，-1 表示未设置
         */
        @Transient
        var widthPx: Int = -1

        /**
         * -1 marks an unset value, as for widthPx.
         */
        @Transient
        var heightPx: Int = -1

        /**
         * 折叠屏信息
         */
        @Transient
        var foldWidthPx: Int = -1

        @Transient
        var foldHeightPx: Int = -1

        companion object
    }

    /**
     * Incoming keys overwrite existing ones and other existing keys are kept, e.g. {a:1, b:2}
     * merged with {b:3} gives {a:1, b:3}; a null map does nothing.
     */
    fun updatePassThrough(map: Map<String, String?>?) {
        if (map == null) return
        // An existing passThrough map is changed in place, so any other holder of that same map
        // sees the new entries.
        val merged = passThrough ?: HashMap<String, String?>()
        merged.putAll(map)
        passThrough = merged

        // If original is not a JSON object, the exception is swallowed and original stays as it
        // was, although passThrough has already been updated.
        original?.let {
            try {
                val obj = JSONObject(it)
                // Replaces the whole pass_through object in the raw JSON with the merged map
                // instead of merging key by key.
                obj.put(KEY_PASS_THROUGH, merged.toJsonObject())
                original = obj.toString()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 是否可以作为 router info 路由使用
     */
    fun valid(): Boolean {
        // Only page_name is checked: null or "" is invalid, while router, container and load
        // configs may still be empty.
        return !pageName.isNullOrEmpty()
    }

    companion object {

        private const val TAG = "JalderelRouterInfo"

        const val KEY_ROUTE_NAME = "router"

        const val KEY_ROUTE_PAGE = "page_name"

        const val KEY_ROUTE_PAGE_TYPE = "page_type"

        /**
         * 调用来源
         */
        const val KEY_ROUTE_FROM = "from"

        /**
         * 传入到 page 中的参数
         */
        const val KEY_PARAMS = "p"

        /**
         * 扩展参数
         */
        const val KEY_PARAMS_EXTRA = "p_ext"

        const val KEY_ROUTE_CONTAINER = "container"

        const val KEY_ROUTE_EXTRA_PARAMS = "p_extras"

        const val KEY_ROUTE_PARAMS = "params"

        const val KEY_ROUTE_UI_DEBUG = "ui_debug"

        const val KEY_IS_PAD = "isIPad"

        const val KEY_STATUS_BAR_HEIGHT = "statusBarHeight"

        /**
         * 透传数据
         */
        const val KEY_PASS_THROUGH = "pass_through"

        const val KEY_ROUTE_TRACE = "trace"

        const val LOAD_TYPE_SHIPLY = "shiply"
        const val LOAD_TYPE_REMOTE_URL = "remote_url"
        const val LOAD_TYPE_LOCAL_FILE = "local_file"

        const val KEY_ROUTER_URL = "Key.JalderelRouterUrl"

        const val KEY_ROUTER_INFO = "Key.JalderelRouterInfo"

        const val KEY_FRAGMENT_UUID = "Params.FragmentUUID"

        const val ROUTER_OPEN_PAGE = "openPage"

        /**
         * 底部升起的半屏
         */
        const val ROUTER_OPEN_HALF = "openHalf"

        const val PAGE_TYPE_EMBEDDED = "embedded"
        const val PAGE_TYPE_STANDALONE = "standalone"

        const val ROUTE_FROM_MOCK = "mock"

        /**
         * 半屏默认宽高比例
         */
        const val HALF_DEFAULT_WIDTH_WEIGHT = 1.0f
        const val HALF_DEFAULT_FOLD_WIDTH_WEIGHT = 0.5f
        const val HALF_DEFAULT_HEIGHT_WEIGHT = 1.0f

        /**
         * 状态栏样式
         */
        const val STATUS_STYLE_TRANSLUCENT = "translucent"
        const val STATUS_STYLE_TRANSPARENT = "transparent"
        /**
         * resolveStatusStyle also returns this "transparent" value when there is no info or
         * container.
         */
        const val STATUS_STYLE_DEFAULT = STATUS_STYLE_TRANSPARENT

        /**
         * 1: 开启调试, 0: 不开启调试
         */
        const val ENABLE = 1
        const val DISABLE = 0

        @JvmStatic
        fun parseWithString(info: String): JalderelRouterInfo? {
            // Gson throws on malformed JSON, and the failure is logged and becomes null; a
            // successful parse still needs valid() before use.
            val result = try {
                GsonHolder.gson.fromJson(info, JalderelRouterInfo::class.java)
            } catch (e: Exception) {
                JalderelLogger.error("JSON", "fromJson failed!", e)
                null
            }
            return result
        }
    }
}
