// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): one image a page
// asks for: its address and the size it is shown at. Only what the app's adapter uses.
package com.tencent.kuikly.core.render.android.adapter

class HRImageLoadOption(private var url: String, private val width: Int = -1, private val height: Int = -1) {

    fun getUrl(): String = url

    fun setUrl(url: String) {
        this.url = url
    }

    /** The width shown at, in pixels; 0 or -1 for none. */
    fun getWidth(): Int = width

    fun getHeight(): Int = height

    fun isBase64(): Boolean = url.startsWith("data:image")

    fun isAsset(): Boolean = url.startsWith("assets://")

    fun isFile(): Boolean = url.startsWith("file://")

    fun isNetwork(): Boolean = url.startsWith("http://") || url.startsWith("https://")
}
