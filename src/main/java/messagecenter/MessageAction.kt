/*
 * Pairs an action id and role with an optional title and landing target.
 */
package messagecenter

data class MessageAction(
    val actionId: String,
    val role: String,
    val title: String?,
    val landing: LandingTarget,
)
