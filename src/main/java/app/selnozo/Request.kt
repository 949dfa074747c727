/*
 * Identifies a score request; addRequestParams sends each field under its property name.
 */
package app.selnozo

data class Request(
    val mixsongid: Long,
    val instruments: Int,
    val selnozo_level: Int,
)
