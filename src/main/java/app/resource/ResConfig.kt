/*
 * Holds version fields parsed from a resource's JSON together with the raw JSON text.
 */
package app.resource

import com.google.gson.annotations.SerializedName
import com.tencent.rdelivery.reshub.api.IRes
import app.util5.GsonHolder
import app.log.JalderelLogger

class ResConfig {

    @SerializedName("jalderel_vercode")
    private var version: Int = 0

    @SerializedName("jalderel_version")
    private var versionStr: String? = null

    @SerializedName("jalderel_snapshot")
    private var snapshot: Boolean = false

    /**
     * Transient, so Gson skips this field and fromRes sets it by hand.
     */
    @Transient
    private var raw: String? = null

    fun setRawJson(rawJson: String?) {
        raw = rawJson
    }

    override fun toString(): String {
        return "{'jalderel_vercode': '$version, jalderel_version': '$versionStr, jalderel_snapshot': '$snapshot}"
    }

    companion object ResConfigFactory {

        @JvmStatic
        fun fromRes(res: IRes?): ResConfig {
            val raw = res?.d()

            // When d() yields text, a successful parse returns the config with that text attached,
            // while a parse exception or a null result falls through to the default.
            raw?.let {
                try {
                    GsonHolder.gson.fromJson(it, ResConfig::class.java)
                } catch (ignore: Exception) {
                    JalderelLogger.error("JSON", "fromJson failed!", ignore)
                    null
                }?.let { config ->
                    config.setRawJson(it)
                    return config
                }
            }

            // The fallback keeps any text it saw, or an empty string when res or d() was null.
            return ResConfig().apply {
                setRawJson(raw?:"")
            }
        }

    }
}
