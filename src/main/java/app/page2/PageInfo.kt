/*
 * Gson-mapped description of a page: its name, type, container id, router and params; every setter
 * is private, so outside code only reads them.
 */
package app.page2

import com.google.gson.annotations.SerializedName

class PageInfo {
    @SerializedName("page_name")
    var pageName: String = ""
        private set

    @SerializedName("page_type")
    var pageType: String = ""
        private set

    /**
     * The only nullable field here, since the class has a no-arg constructor, the other fields
     * keep their empty-string defaults when the JSON omits their keys.
     */
    @SerializedName("k_container_uuid")
    var containerUuid: String? = null
        private set

    @SerializedName("router")
    var router: String = ""
        private set

    @SerializedName("params")
    var params: String = ""
        private set

    override fun toString(): String {
        return "{'pageName': '${this.pageName}, 'router': '${this.router}, 'pageType': '${this.pageType}, 'containerUuid': '${this.containerUuid}, 'params': '${this.params}}"
    }
}
