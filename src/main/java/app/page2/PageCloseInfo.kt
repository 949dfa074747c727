/*
 * Gson-mapped description of a page-close request; Gson sets the fields by their serialized names,
 * outside code can read only url, and toString shows the rest.
 */
package app.page2

import com.google.gson.annotations.SerializedName

class PageCloseInfo {
    @SerializedName("url")
    var url: String = ""
        private set

    @SerializedName("closeCurPage")
    private var closeCurPage:Int ?= null

    @SerializedName("closeSamePage")
    private var closeSamePage:Int ?= null

    @SerializedName("closedPage")
    private var closedPage: PageInfo ?= null

    override fun toString(): String {
        return "{'url': '${this.url}, closeCue': '${this.closeCurPage}, closeSamePage': '${this.closeSamePage}, closedPage': '${this.closedPage}}"
    }
}
