package app.media.util

/** Addresses of the images the pages load from the image CDN, by file name. */
object ImageUrls {
    private const val CDN_IMAGES = "https://cdn.example/img/"

    fun cdnUrl(fileName: String): String = CDN_IMAGES + fileName
}
