// Stand-in for Tencent Kuikly's core (not served by a registry): an image address a page names by
// its kind (an asset shared by the pages, or one of the page's own).
package com.tencent.kuikly.core.base.attr

class ImageUri private constructor(val uri: String) {
    override fun toString(): String = uri

    /** The address an image view of page [pagerId] loads. */
    fun toUrl(pagerId: String): String = uri

    companion object {
        private const val COMMON_ASSETS = "assets://common/"
        private const val PAGE_ASSETS = "assets://page/"

        /** An image of the pages' shared assets, by file name. */
        fun commonAssets(fileName: String): ImageUri = ImageUri(COMMON_ASSETS + fileName)

        /** An image of the page's own assets, by file name. */
        fun pageAssets(fileName: String): ImageUri = ImageUri(PAGE_ASSETS + fileName)
    }
}
