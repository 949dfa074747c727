// Stand-in for Tencent Kuikly's core (not served by a registry): an image address a page names by
// its kind (an asset shipped with the pages, or a plain url).
package com.tencent.kuikly.core.base.attr

class ImageUri private constructor(val uri: String) {
    override fun toString(): String = uri

    companion object {
        private const val COMMON_ASSETS = "assets://common/"

        /** An image of the pages' shared assets, by file name. */
        fun commonAssets(fileName: String): ImageUri = ImageUri(COMMON_ASSETS + fileName)
    }
}
