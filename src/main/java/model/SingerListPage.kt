package model

/** One page of the singer list, and whether another page follows. */
class SingerListPage(val singers: List<SingerItem>, val hasMore: Boolean)
