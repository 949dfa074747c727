/*
 * Collects the outcome of loading a resource, including path, cache flag, elapsed time, status,
 * error and config, into a record that Gson can serialize. Status is stored as the enum's ordinal
 * and is turned back into a ResStatus only in toString. The chainable setters put in a default
 * when given null, and each factory fills only part of the record.
 */
package app.resource

import com.google.gson.annotations.SerializedName
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.lordaren.jalderel.common.knative.jalderel.data.ShiplyResLoadConfig
import app.status.ResStatus

class ResLoadInfo {

    @SerializedName("shiply")
    private var shiplyConfig: ShiplyResLoadConfig? = null

    @SerializedName("file_extra")
    private var extra: ResConfig? = null

    @SerializedName("file_path")
    private var path = ""

    @SerializedName("file_cached")
    private var cached = false

    @SerializedName("cost")
    private var cost: Long = 0

    // [ResStatus] 的 ordinal
    @SerializedName("status")
    private var status = 0

    @SerializedName("code")
    private var code = 0

    @SerializedName("msg")
    private var message = ""


    override fun toString(): String {
        return "{'path': '$path, 'cost': '$cost, 'cached': '$cached, 'extra': '$extra, " +
                "'status': '${ResStatusUtils.fromIndex(status)}, 'code': '$code, 'msg': '$message, " +
                "'shiply': '$shiplyConfig}"
    }

    fun setExtra(extra: ResConfig?) {
        this.extra = extra
    }

    fun setShiplyConfig(shiplyConfig: ShiplyResLoadConfig?) {
        this.shiplyConfig = shiplyConfig
    }

    fun setPath(path: String) {
        this.path = path
    }

    /**
     * Calling this with no argument or with null marks the resource as cached.
     */
    fun setCached(cached: Boolean? = null) = apply { this.cached = cached ?: true }

    fun setStatus(status: ResStatus?) = apply {
        this.status = status?.ordinal ?: 0
    }

    /**
     * Takes a start time in milliseconds and stores the elapsed time, so a start of 1000 read at
     * 1250 gives 250, and null gives 0.
     */
    fun setCost(cost: Long?) =
        apply { this.cost = cost?.let { System.currentTimeMillis() - it } ?: 0L }

    fun setError(error: IResLoadError?) = apply {
        // A null error still records code -1 with an empty message.
        this.code = error?.code() ?: -1
        this.message = error?.message() ?: ""
    }


    companion object ResLoadInfoFactory {

        @JvmStatic
        fun createWithPath(path: String): ResLoadInfo {
            return ResLoadInfo().apply { setPath(path) }
        }

        @JvmStatic
        fun fromRes(res: IRes?): ResLoadInfo {
            val resConfig = ResConfig.fromRes(res)
            // A missing res, or a b() value that is not a whole number, gives 0 as the third
            // argument.
            val numCost = res?.b()?.toLongOrNull()
            val shiplyConfig = ShiplyResLoadConfig(
                res?.c(),
                res?.a(),
                if (res == null || numCost == null) 0 else numCost
            )

            return ResLoadInfo().apply {
                setExtra(resConfig)
                setShiplyConfig(shiplyConfig)
            }
        }

    }
}
