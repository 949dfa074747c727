/*
 * Appends "_name" to a tag: "Net" with "io" gives "Net_io"; null keeps "Net".
 */
package app.log

fun String.getFinalTag(name: String?): String? {
    return if (name != null) {
        "${this}_$name"
    } else this
}
