// Stand-in for Tencent Kuikly's core (not served by a registry): the calendar module a page registers
// under "KRCalendarModule": calendars and time formatting, worked out on the page side with
// java.util.Calendar and SimpleDateFormat in the device's time zone.
package com.tencent.kuikly.core.module

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarModule : Module() {
    override fun moduleName(): String = "KRCalendarModule"

    /** A calendar at [timeMillis] (now by default). */
    fun newCalendarInstance(timeMillis: Long = System.currentTimeMillis()): ICalendar =
        ICalendar(Calendar.getInstance().apply { this.timeInMillis = timeMillis })

    /** [timeMillis] in the pattern [format], e.g. "mm:ss". */
    fun formatTime(timeMillis: Long, format: String): String =
        SimpleDateFormat(format, Locale.getDefault()).format(timeMillis)
}

class ICalendar internal constructor(private val calendar: Calendar) {
    fun timeInMillis(): Long = calendar.timeInMillis

    /** The calendar's [field] (a month counts from 1). */
    fun get(field: Field): Int = when (field) {
        Field.YEAR -> calendar.get(Calendar.YEAR)
        Field.MONTH -> calendar.get(Calendar.MONTH) + 1
        Field.DAY_OF_MONTH -> calendar.get(Calendar.DAY_OF_MONTH)
    }

    enum class Field { YEAR, MONTH, DAY_OF_MONTH }
}
