package app.misc

import app.collect.db.VideoPublishDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Splits footprints into sections by the calendar day of their create time, keeping the given
 * order; items of one day that are not adjacent still join that day's section.
 */
object FootprintGrouper {

    @JvmStatic
    fun groupByDay(items: List<VideoPublishDetail>): List<FootprintSection> {
        // Day keys use the device's default time zone, so an item near midnight can fall into a
        // different day elsewhere. A new formatter is made per call.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The LinkedHashMap keeps sections in the order of each day's first item.
        val days = LinkedHashMap<String, MutableList<VideoPublishDetail>>()
        for (item in items) {
            days.getOrPut(format.format(Date(item.createTime))) { ArrayList() }.add(item)
        }
        return days.map { (day, list) -> FootprintSection(day, list) }
    }
}
