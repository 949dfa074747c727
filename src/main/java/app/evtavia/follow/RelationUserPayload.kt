/*
 * One relation user's profile text and integer flags, parsed from a list reply.
 */
package app.evtavia.follow

data class RelationUserPayload(
    val userId: Long,
    val nickName: String,
    val avatar: String,
    val desc: String,
    val state: Int,
    val isFriend: Int,
    val isFollow: Int,
)
