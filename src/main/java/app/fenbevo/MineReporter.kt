/*
 * Builds and sends BI tracking events for the Mine page's order list and singer recommendation
 * list through the current pager's report module. Each report method reads the user id and builds
 * a JSON payload from item fields. It escapes the payload's double quotes, wraps it in a
 * PageRequest with the event name and, for clicks, a click area in param2, then calls reportBI.
 * describeSinger and orderStatusText supply derived text fields. When no module is found the event
 * is skipped, and exceptions are printed instead of reaching the caller.
 */
package app.fenbevo

import app.json.JsonArray2
import app.json.JsonObject
import app.json.JsonObject2
import app.jalderel.module.PageRequest
import app.jalderel.module.ReportModule2
import com.tencent.kuikly.core.manager.PagerManager
import elrelia.page.ElreliaDiangePage

/**
 * Mine页面的BI打点。
 *
 * 上报事件含义：
 * - ys_changyyt_mine_show：订单列表曝光（当前展示的订单项）
 * - ys_changyyt_mine_click：点击订单列表项，不包括申诉按钮，参数 order_status 取值 待演唱/演唱中/已结算/取消订单
 * - ys_changyyt_mine_appeal_click：点击订单列表项的申诉按钮
 * - ys_changyyt_starlist_show：歌手推荐列表曝光（当前展示的歌手项）
 * - ys_changyyt_starlist_click：点击歌手推荐列表项
 */
object MineReporter {

    private val reportedKeys = mutableSetOf<String>()

    private fun reportModule(): ReportModule2? {
        // Returns null when the pager has no module under this name, which makes every caller skip
        // its report. A module of another type throws ClassCastException, which the callers' try
        // blocks catch.
        return PagerManager.getCurrentPager().getModule("KKReportModule") as ReportModule2?
    }

    fun describeSinger(singer: ElreliaDiangePage.SingerItem): String {
        // Joins the area, the age, a sex label and at most two tags with "-". For example, area
        // "北京", age 25, sex 2 and tags [a, b, c] give "北京-25岁-女-a-b".
        val tags = mutableListOf<String>().apply {
            if (singer.area.isNotEmpty()) add(singer.area)
            // An empty area and a non-positive age are left out, but the sex label is always
            // added, so the result is never empty.
            if (singer.age > 0) add("${singer.age}岁")
            // Only 1 and 2 have their own labels; 0 and every other value fall back to the
            // undisclosed label.
            add(when (singer.sex) {
                1 -> "男"
                2 -> "女"
                else -> "保密"
            })
            if (singer.tagList.isNotEmpty()) addAll(singer.tagList.take(2))
        }
        return tags.joinToString("-")
    }

    fun orderStatusText(status: ElreliaDiangePage.OrderStatus): String {
        // The when covers every enum constant with no else branch, so adding a status won't
        // compile until it is mapped here. The labels are the order_status values sent in click
        // and exposure events.
        return when (status) {
            ElreliaDiangePage.OrderStatus.PENDING -> "待演唱"
            ElreliaDiangePage.OrderStatus.SINGING -> "演唱中"
            ElreliaDiangePage.OrderStatus.SETTLED -> "已结算"
            ElreliaDiangePage.OrderStatus.CANCELLED -> "取消订单"
        }
    }

    /** 点击订单列表项申诉按钮 -> ys_changyyt_mine_appeal_click */
    fun reportAppealClick(order: ElreliaDiangePage.OrderItem, clickPosition: String) {
        try {
            val kgid = UserIdProvider.getUserId()
            reportModule()?.let { module ->
                val request = PageRequest().apply {
                    name = "ys_changyyt_mine_appeal_click"
                    param1 = JsonObject().apply {
                        put("kgid", kgid)
                        put("starid", order.streamerKugouId)
                        put("groupid", order.groupId)
                        // Only the first requested song is sent; an order with no songs sends an
                        // empty string.
                        val songName = order.requestedSongs.firstOrNull() ?: ""
                        put("songname", songName)
                        put("order_id", order.id)
                    }.toString().replace("\"", "\\\"")
                    param2 = clickPosition
                }
                module.reportBI(request)
            }
        } catch (e: Exception) {
            // Failures are only printed, so a failed report never interrupts the click handling
            // that called it.
            println("Failed to report appeal click: ${e.message}")
        }
    }

    /** 点击订单列表项（非申诉按钮）-> ys_changyyt_mine_click */
    fun reportOrderClick(order: ElreliaDiangePage.OrderItem, clickArea: String) {
        try {
            val kgid = UserIdProvider.getUserId()
            reportModule()?.let { module ->
                val request = PageRequest().apply {
                    name = "ys_changyyt_mine_click"
                    param1 = JsonObject().apply {
                        put("kgid", kgid)
                        put("starid", order.streamerKugouId)
                        put("groupid", order.groupId)
                        val songName = order.requestedSongs.firstOrNull() ?: ""
                        put("songname", songName)
                        // Sends the status label from orderStatusText, not the enum name.
                        put("order_status", orderStatusText(order.status))
                        put("order_time", order.orderTime)
                        put("order_id", order.id)
                    }.toString().replace("\"", "\\\"")
                    param2 = clickArea
                }
                module.reportBI(request)
            }
        } catch (e: Exception) {
            println("Failed to report order list click: ${e.message}")
        }
    }

    /** 订单列表曝光 -> ys_changyyt_mine_show。空列表上报空数组。 */
    fun reportOrderExposure(orderItems: List<ElreliaDiangePage.OrderItem>) {
        try {
            val kgid = UserIdProvider.getUserId()
            // An empty list sends the serialized empty JsonArray2 directly. It has no "list"
            // wrapper and no quote escaping, unlike the non-empty payload.
            if (orderItems.isEmpty()) {
                // 空列表上报空数组
                reportModule()?.let { module ->
                    val request = PageRequest().apply {
                        name = "ys_changyyt_mine_show"
                        param1 = JsonArray2().toString()
                    }
                    module.reportBI(request)
                }
                return
            }
            // Each order becomes a map with the same seven fields as the click event, and kgid is
            // repeated in every entry.
            val orderList = orderItems.map { order ->
                mapOf(
                    "kgid" to kgid,
                    "starid" to order.streamerKugouId,
                    "groupid" to order.groupId,
                    "songname" to (order.requestedSongs.firstOrNull() ?: ""),
                    "order_status" to orderStatusText(order.status),
                    "order_time" to order.orderTime,
                    "order_id" to order.id
                )
            }
            reportModule()?.let { module ->
                val request = PageRequest().apply {
                    name = "ys_changyyt_mine_show"
                    param1 = JsonObject().apply {
                        // Non-empty order exposure sends an object whose "list" key holds the
                        // entries, while singer exposure sends a bare array.
                        put("list", orderList)
                    }.toString().replace("\"", "\\\"")
                }
                module.reportBI(request)
            }
        } catch (e: Exception) {
            println("Failed to report order list exposure: ${e.message}")
        }
    }

    /** 歌手推荐列表项点击 -> ys_changyyt_starlist_click */
    fun reportSingerClick(singer: ElreliaDiangePage.SingerItem, clickArea: String) {
        try {
            val kgid = UserIdProvider.getUserId()
            reportModule()?.let { module ->
                val request = PageRequest().apply {
                    name = "ys_changyyt_starlist_click"
                    param1 = JsonObject().apply {
                        put("kgid", kgid)
                        put("starid", singer.kugouId)
                        put("groupid", singer.groupId)
                        // star_tag is the dash-joined summary from describeSinger.
                        put("star_tag", describeSinger(singer))
                    }.toString().replace("\"", "\\\"")
                    param2 = clickArea
                }
                module.reportBI(request)
            }
        } catch (e: Exception) {
            println("Failed to report singer list click: ${e.message}")
        }
    }

    /** 歌手推荐列表曝光 -> ys_changyyt_starlist_show */
    fun reportSingerExposure(singerItems: List<ElreliaDiangePage.SingerItem>) {
        try {
            val kgid = UserIdProvider.getUserId()
            if (singerItems.isEmpty()) {
                // 空列表上报空数组
                reportModule()?.let { module ->
                    val request = PageRequest().apply {
                        name = "ys_changyyt_starlist_show"
                        param1 = JsonArray2().toString()
                    }
                    module.reportBI(request)
                }
                return
            }
            // Each singer map carries the same four fields as the singer click event, minus the
            // click area.
            val singerList = singerItems.map { singer ->
                mapOf(
                    "kgid" to kgid,
                    "starid" to singer.kugouId,
                    "groupid" to singer.groupId,
                    "star_tag" to describeSinger(singer)
                )
            }
            reportModule()?.let { module ->
                val request = PageRequest().apply {
                    name = "ys_changyyt_starlist_show"
                    param1 = JsonArray2().apply {
                        // Each map is copied key by key into a new JsonObject2 and appended, so
                        // the array keeps the order of singerItems.
                        singerList.forEach { item -> add(JsonObject2().apply {
                            item.forEach { (k, v) -> put(k, v) }
                        }) }
                    }.toString().replace("\"", "\\\"")
                }
                module.reportBI(request)
            }
        } catch (e: Exception) {
            println("Failed to report singer list exposure: ${e.message}")
        }
    }
}
