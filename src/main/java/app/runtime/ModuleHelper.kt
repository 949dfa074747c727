/*
 * Gson-mapped config whose dynamic entry holds an aot_first int that defaults to 0. The companion
 * keeps a private version of 1, which only getVersion exposes.
 */
package app.runtime

import com.google.gson.annotations.SerializedName

class ModuleHelper {

    @SerializedName("dynamic")
    var dynamic: AotFirstConfig? = null

    override fun toString(): String {
        return "{'dynamic': '$dynamic}"
    }

    class AotFirstConfig {

        @SerializedName("aot_first")
        var aotFirst: Int = 0

        override fun toString(): String {
            return "{'aot_first': '$aotFirst}"
        }
    }

    companion object moduleHelperAccess {

        private var version = 1

        fun getVersion(): Int {
            return version
        }
    }
}
