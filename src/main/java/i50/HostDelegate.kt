package i50

import com.google.gson.annotations.SerializedName

/**
 * A router's "remote_url" load config: where a Jalderel page's package is downloaded from.
 */
class HostDelegate {
    /**
     * Filled by Gson from the JSON "url" key; null when absent.
     */
    @SerializedName("url")
    var url: String? = null
}
