/*
 * Enumerates channels, each paired with a fixed display label string.
 */
package app.jalderel.module

enum class Channel2(val label: String) {
    TING("Ting"),
    TING_PLAYER("Ting_Player"),
    FANXING("Fanxing"),
    FANXING_PLAYER("Fanxing_Player"),
    KTV("Ktv"),
    NETWORK("Network")
}
