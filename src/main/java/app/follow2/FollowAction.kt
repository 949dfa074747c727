/*
 * Maps four relation action strings to constants; fromValue returns null for any string that
 * matches no entry's value.
 */
package app.follow2

enum class FollowAction(val value: String) {
    FOLLOW("FOLLOW"), UNFOLLOW("UNFOLLOW"),
    ADD_BLACK("ADD_BLACK"), CANCEL_BLACK("CANCEL_BLACK");
    companion object {
        fun fromValue(value: String): FollowAction? = entries.find { it.value == value }
    }
}
