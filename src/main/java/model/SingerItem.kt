package model

/**
 * A singer of the Qupu singer list: id, name, avatar url (with a "{size}" placeholder) and the
 * number of scores the singer has.
 */
data class SingerItem(val id: Long, val name: String, val avatar: String, val count: Long)
