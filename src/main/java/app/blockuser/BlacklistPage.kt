/*
 * Shows the user's blacklist as a full page. On creation and on retry it asks the message center
 * module for the list, parses the JSON into BlacklistItemData and replaces the contents of an
 * observable list that the view builder watches. The builder shows either an empty placeholder or
 * a lazy list of rows, depending only on whether that list is empty. Tapping unblock first goes
 * through a confirm alert when the user is logged in. It then asks the module to remove the user
 * and, on success, drops matching rows by id. Failures show up as toasts or in errorMessage.
 */
package app.blockuser

import app.blacklist.BlacklistItemData
import app.follow2.PageSource
import app.json.JsonArray2
import app.json.JsonObject2
import app.jalderel.module.HrBridgeModule
import app.pager.BasePager
import app.pager.emptyView
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.kuikly.core.views.List
import qupu.comm.MessageCenterModule

internal class BlacklistPage : BasePager() {
    /**
     * Observable, so the two vif conditions and vforLazy below react when loadBlacklist replaces
     * the items or removeBlacklistItem drops one.
     */
    private val blacklistItems: ObservableList<BlacklistItemData> by observableList<BlacklistItemData>()
    /**
     * Acquired on first use, which is the first toast or date format, and typed non-null, unlike
     * qupuCommModule.
     */
    private val hrBridge: HrBridgeModule by lazy { createHrBridge() }

    /**
     * Looked up again on every access and may be null. Callers either use ?. or copy it into a
     * local before checking it, so the checked value is the one they use.
     */
    private val qupuCommModule: MessageCenterModule?
        get() = getModule<MessageCenterModule>("QupuCommModule")

    private fun createHrBridge(): HrBridgeModule {
        return acquireModule<HrBridgeModule>("HRBridgeModule")
    }

    /**
     * Retry path. Existing items stay on screen until a successful response replaces them.
     */
    override fun clearErrorMessage() {
        logDebug("[QupuBlacklistPage] onRetry currentSize=${blacklistItems.size}", "blacklist")
        errorMessage = ""
        loadBlacklist()
    }

    override fun created() {
        super.created()
        navBarTitle = "黑名单"
        // One color is shared by the page background and the nav bar so they read as one surface.
        val pageColor = Color(0xFFF1F5F8L)
        backgroundColor = pageColor
        navBarColor = pageColor
        logDebug(
            "[QupuBlacklistPage] created pageWidth=${pagerData.pageViewWidth} pageHeight=${pagerData.pageViewHeight}",
            "blacklist"
        )
        // The list starts empty, so the empty view is shown until the first response fills it.
        loadBlacklist()
    }

    override fun createContent(): ViewBuilder {
        // This log runs once when the builder is created. The one inside the lambda runs each time
        // the builder itself is run.
        logDebug(
            "[QupuBlacklistPage] contentBody currentSize=${blacklistItems.size} isLoading=${isLoading} error=${errorMessage}",
            "blacklist"
        )
        return {
            logDebug(
                "[QupuBlacklistPage] contentBody lambda currentSize=${blacklistItems.size} isLoading=${isLoading} error=${errorMessage}",
                "blacklist"
            )
            // The two vif blocks use opposite conditions on the same list, so exactly one is shown
            // at a time. isLoading and errorMessage are only logged here and do not change what is
            // rendered.
            vif({ blacklistItems.isEmpty() }) {
                logDebug(
                    "[QupuBlacklistPage] render empty currentSize=${blacklistItems.size}",
                    "blacklist"
                )
                emptyView {
                    attr {
                        flex(1.0f)
                        width(pagerData.pageViewWidth)
                        // Same base offset of status bar height plus 44 that ListRowStyle uses for
                        // the list, which adds 2.5 more.
                        marginTop(pagerData.statusBarHeight + 44.0f)
                        backgroundColor(Color.TRANSPARENT)
                        setTitle("暂无黑名单用户")
                        setSubtitle("")
                    }
                }
            }
            vif({ blacklistItems.isNotEmpty() }) {
                logDebug(
                    "[QupuBlacklistPage] render list currentSize=${blacklistItems.size}",
                    "blacklist"
                )
                List {
                    val page = this@BlacklistPage
                    attr { ListRowStyle.applyStyle(this, page) }
                    // The list is read through a lambda, so later clear, addAll and removeAll
                    // calls are followed. The index arguments are ignored.
                    vforLazy({ blacklistItems }) { item, _, _ ->
                        logDebug(
                            "[QupuBlacklistPage] render row id=${item.id} name=${item.name}",
                            "blacklist"
                        )
                        BlacklistRow {
                            attr {
                                data = item
                                height(scaleDp(70.0f))
                            }
                            event {
                                // Each row captures its own item, so unblock acts on that row's
                                // data even after the list around it changes.
                                onUnblock = { confirmRemoveBlacklistItem(item) }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun loadBlacklist() {
        logDebug("[QupuBlacklistPage] loadBlacklist start currentSize=${blacklistItems.size}", "blacklist")
        isLoading = true
        // fetchBlackList is only called when the module lookup returns non-null.
        qupuCommModule?.fetchBlackList { result ->
            logDebug(
                "[QupuBlacklistPage] loadBlacklist callback before handle isLoading=${isLoading} currentSize=${blacklistItems.size}",
                "blacklist"
            )
            // Cleared before the result is examined, so it is reset on success and on failure
            // alike.
            isLoading = false
            result.onSuccess { raw ->
                logDebug("[QupuBlacklistPage] loadBlacklist raw response=$raw", "blacklist")
                val nextItems = parseBlacklistItems(raw)
                logDebug(
                    "[QupuBlacklistPage] loadBlacklist success items=${nextItems.size} items=$nextItems",
                    "blacklist"
                )
                errorMessage = ""
                // clear followed by addAll replaces the whole list, so a reload never duplicates
                // rows. On failure the old rows stay and only errorMessage changes.
                blacklistItems.clear()
                blacklistItems.addAll(nextItems)
                logDebug(
                    "[QupuBlacklistPage] loadBlacklist after add currentSize=${blacklistItems.size}",
                    "blacklist"
                )
            }.onFailure { error ->
                logDebug(
                    "[QupuBlacklistPage] loadBlacklist failed message=${error.message}",
                    "blacklist"
                )
                // Falls back to a fixed message when the error carries none.
                errorMessage = error.message ?: "黑名单加载失败"
            }
        }
    }

    private fun parseBlacklistItems(raw: JsonObject2): kotlin.collections.List<BlacklistItemData> {
        // The array is taken from data.list, then data.lists, then list, then lists, and the first
        // one present wins. For example, {"data":{"lists":[...]}} is read only when data.list is
        // absent. If none is present, an empty JsonArray2 gives an empty result rather than an
        // error.
        val data = raw.getJsonObject("data")
        val source = data?.getJsonArray("list")
            ?: data?.getJsonArray("lists")
            ?: raw.getJsonArray("list")
            ?: raw.getJsonArray("lists")
            ?: JsonArray2()
        logDebug(
            "[QupuBlacklistPage] parseBlacklistItems listLength=${source.length()} data=$data",
            "blacklist"
        )
        val result = mutableListOf<BlacklistItemData>()
        for (index in 0 until source.length()) {
            // Entries that are not objects are skipped, so the result can be shorter than the
            // array.
            val item = source.getJsonObject(index) ?: continue
            val parsed = BlacklistItemData(
                id = item.getString("user_id"),
                name = item.getString("name").ifEmpty { item.getString("nickname") },
                avatar = item.getString("avatar").ifEmpty { item.getString("pic") },
                blackTime = formatAddTime(item.optLong("addtime"))
            )
            logDebug(
                "[QupuBlacklistPage] parseBlacklistItems index=$index item=$parsed",
                "blacklist"
            )
            result.add(parsed)
        }
        // toList hands back a read-only list; the caller copies its entries into blacklistItems.
        return result.toList()
    }

    private fun confirmRemoveBlacklistItem(item: BlacklistItemData) {
        // When the module is missing or reports the user as not logged in, the alert is skipped
        // and removal is tried directly. removeBlacklistItem then toasts if the module is still
        // missing.
        if (qupuCommModule?.isUserLoggedIn() != true) {
            removeBlacklistItem(item)
            return
        }
        logDebug(
            "[QupuBlacklistPage] confirmRemoveBlacklistItemData request id=${item.id} name=${item.name}",
            "blacklist"
        )
        // Copied to a local because the getter queries the module again on every access.
        val commModule = qupuCommModule
        if (commModule != null) {
            commModule.showAlert(
                "解除ta的黑名单",
                "确定要解除ta的黑名单限制吗",
                "取消",
                "确认"
            ) { result ->
                result.onSuccess { confirmed: Boolean ->
                    logDebug(
                        "[QupuBlacklistPage] confirmRemoveBlacklistItemData callback confirmed=${confirmed} id=${item.id}",
                        "blacklist"
                    )
                    // A false result means the user cancelled, and nothing happens. Only true goes
                    // on to removal.
                    if (confirmed) {
                        removeBlacklistItem(item)
                    }
                }.onFailure { error ->
                    logDebug(
                        "[QupuBlacklistPage] confirmRemoveBlacklistItemData failed message=${error.message}",
                        "blacklist"
                    )
                    // A failing alert is reported by toast, and the row is left in place.
                    hrBridge.toast(error.message ?: "操作失败")
                }
            }
        } else {
            logDebug(
                "[QupuBlacklistPage] confirmRemoveBlacklistItemData module unavailable id=${item.id}",
                "blacklist"
            )
            hrBridge.toast("操作失败")
        }
    }

    private fun removeBlacklistItem(item: BlacklistItemData) {
        logDebug(
            "[QupuBlacklistPage] removeBlacklistItemData id=${item.id} name=${item.name}",
            "blacklist"
        )
        val commModule = qupuCommModule
        if (commModule != null) {
            // Sends the user id, the blacklist page id and the "blacklist" tag. The local list
            // changes only after the module reports success, so a failed request leaves every row
            // visible.
            commModule.removeBlackUser(item.id, PageSource.BLACKLIST_PAGE.pageId, "blacklist") { result ->
                result.onSuccess {
                    // Matches by id through isSameItem, so every row with that id is removed, even
                    // if it is a different object from the tapped one.
                    blacklistItems.removeAll { current -> isSameItem(current, item) }
                    logDebug(
                        "[QupuBlacklistPage] removeBlacklistItemData success currentSize=${blacklistItems.size}",
                        "blacklist"
                    )
                }.onFailure { error ->
                    logDebug(
                        "[QupuBlacklistPage] removeBlacklistItemData failed message=${error.message}",
                        "blacklist"
                    )
                    hrBridge.toast(error.message ?: "解除黑名单失败")
                }
            }
        } else {
            hrBridge.toast("解除黑名单失败")
        }
    }

    /**
     * Identity is the id alone; name, avatar and time are ignored.
     */
    private fun isSameItem(listItem: BlacklistItemData, item: BlacklistItemData): Boolean {
        return listItem.id == item.id
    }

    private fun formatAddTime(timestamp: Long): String {
        // addtime is treated as milliseconds. 1500 becomes 1 second and is formatted, while 999
        // divides down to 0 and gives an empty string, as does any value of 0 or below.
        if (timestamp <= 0L) {
            return ""
        }
        val seconds = timestamp / 1000L
        if (seconds <= 0L) {
            return ""
        }
        // Any exception from the bridge formatter gives an empty string, so one bad timestamp
        // cannot abort parsing of the whole list.
        return runCatching {
            hrBridge.formatDate(seconds, "yyyy-MM-dd HH:mm")
        }.getOrElse { "" }
    }

    private object ListRowStyle {
        /** 应用黑名单列表样式。 */
        fun applyStyle(attr: ListAttr, page: BasePager) {
            attr.flex(1.0f)
            attr.width(page.pagerData.pageViewWidth)
            // Sits 2.5 below the empty view's offset of status bar plus 44. Bouncing and the
            // scroll indicator are turned off below.
            attr.marginTop(page.pagerData.statusBarHeight + 44.0f + 2.5f)
            attr.backgroundColor(Color.TRANSPARENT)
            attr.bouncesEnable(false)
            attr.showScrollerIndicator(false)
        }
    }

    companion object
}
