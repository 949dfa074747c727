// Stand-in for Tencent Kuikly's core (not served by a registry): the calendar module a page registers
// under "KRCalendarModule".
package com.tencent.kuikly.core.module

class CalendarModule : Module() {
    override fun moduleName(): String = "KRCalendarModule"
}
