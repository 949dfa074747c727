package i50

import com.google.gson.annotations.SerializedName

/**
 * How a Jalderel page loads from a local file (router info's "local_file").
 */
class LocalFileLoadConfig(
    @SerializedName("path")
    val path: String? = null
)
