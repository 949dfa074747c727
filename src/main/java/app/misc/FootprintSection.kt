package app.misc

import app.collect.db.VideoPublishDetail

/**
 * One day of practice footprints: the day's title and its items, newest first as given.
 */
data class FootprintSection(val title: String, val items: List<VideoPublishDetail>)
