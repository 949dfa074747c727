/*
 * One page of relation users, with a total count and a more-pages flag.
 */
package app.evtavia.follow

data class RelationPageResult(
    val count: Long,
    val hasMore: Boolean,
    val items: List<RelationUserPayload>,
)
