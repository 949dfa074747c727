/*
 * Events that choose which guide animation spec applies: entrance or dismiss.
 */
package app.messagecenter

enum class GuideTrigger {
    ENTRANCE,
    DISMISS
}
