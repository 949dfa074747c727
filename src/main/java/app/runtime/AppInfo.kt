/*
 * Holds app runtime details for Gson under fixed snake_case keys. A random UUID and a first_boot
 * flag are set when an instance is built, and the version fields are constants.
 */
package app.runtime

import app.brilarex.JalderelNativeMgr
import com.google.gson.annotations.SerializedName
import java.util.UUID

class AppInfo {
    @SerializedName("uuid")
    var uuid: String?

    @SerializedName("knative_version")
    private val knativeVersion = "1.0.0"

    @SerializedName("knative_vercode")
    private val knativeVercode = 10000

    @SerializedName("kkuikly_version")
    private val jalderelVersion = "1.0.0"

    @SerializedName("kkuikly_vercode")
    private val jalderelVercode = 10000

    @SerializedName("debug")
    private var debug: DebugInfo? = null

    @SerializedName("exe_mode")
    var exeMode: String? = ""

    @SerializedName("first_boot")
    private val firstBoot: Int

    init {
        uuid = UUID.randomUUID().toString()
        // firstBoot is read once here, so a later JalderelNativeMgr initialization does not change
        // it.
        firstBoot = AotFirstAccess.getAotFlag()
    }

    /**
     * Leaves out both vercode fields and debug and prints values without quotes, so this text is
     * not the form Gson produces.
     */
    override fun toString(): String {
        return "{" +
                "'uuid': " + uuid +
                ", 'knative_version': " + knativeVersion +
                ", 'kkuikly_version': " + jalderelVersion +
                ", 'exe_mode': " + exeMode +
                ", 'first_boot': " + firstBoot +
                "}"
    }

    class DebugInfo {
        @SerializedName("show_mark")
        private var showMark: Boolean? = null
    }

    companion object AotFirstAccess {

        @JvmStatic
        fun getAotFlag(): Int {
            // Gives 1 when JalderelNativeMgr reports it is initialized and 0 otherwise, so
            // first_boot is serialized as an Int rather than a Boolean.
            return if (JalderelNativeMgr.isInitialized()) 1 else 0
        }
    }
}
