package app.media.util

/** Addresses of the images the pages load from the image CDN, by file name. */
object ImageUrls {
    private const val CDN_IMAGES = "https://cdn.example/img/"

    /**
     * The file name is appended as is, with no escaping, after the base that ends in "/".
     */
    fun cdnUrl(fileName: String): String = CDN_IMAGES + fileName

    /** The cover shown until an image has loaded, in the page's day or night look. */
    fun defaultCover(nightMode: Boolean): String =
        cdnUrl(if (nightMode) "default_cover_night.png" else "default_cover.png")
}
