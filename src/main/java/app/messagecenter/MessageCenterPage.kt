package app.messagecenter

import app.jalderel.module.HrBridgeModule
import app.json.JsonObject2
import app.pager.BasePager
import app.pager.emptyView
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import messagecenter.CategorySummary
import messagecenter.MessageCategories
import messagecenter.Result2
import network.RouterParams

/**
 * The message centre's home (QupuMessageCenterHome): the inbox's categories, each with its icon,
 * name, newest message and unread badge; a category opens its messages (QupuMessageCategoryPage).
 */
class MessageCenterPage : BasePager() {

    /**
     * Pairs a category with its unread count as read at load time; the count doesn't change until
     * the next load.
     */
    private class CategoryRow(val summary: CategorySummary, val unreadCount: Int)

    private val rows: ObservableList<CategoryRow> by observableList<CategoryRow>()

    override fun created() {
        super.created()
        /**
         * Fixed title; this page reads no params.
         */
        navBarTitle = "消息"
        loadInbox()
    }

    override fun clearErrorMessage() {
        errorMessage = ""
        loadInbox()
    }

    private fun loadInbox() {
        // Without the module nothing loads, and isLoading is left as it was.
        val repository = getQupuCommModule() ?: return
        isLoading = true
        repository.fetchMessageSummary { result ->
            isLoading = false
            when (result) {
                is Result2.Success -> {
                    errorMessage = ""
                    // Cleared on each success, so a retry replaces the rows rather than appending
                    // to them.
                    rows.clear()
                    // Categories MessageCategories doesn't support are dropped. A category missing
                    // from unreadCounts shows 0.
                    result.value.categories
                        .filter { MessageCategories.isSupportedCategory(it.categoryId) }
                        .forEach { rows.add(CategoryRow(it, result.value.unreadCounts[it.categoryId] ?: 0)) }
                }
                is Result2.Failure -> errorMessage = result.message
            }
        }
    }

    private fun openCategory(categoryId: String) {
        // MessageCategoryPage reads the "categoryId" param in created(), so the key must match
        // there.
        acquireModule<HrBridgeModule>("HRBridgeModule").openJalderel(RouterParams().apply {
            router = "openPage"
            pageName = "QupuMessageCategoryPage"
            params = JsonObject2().apply { putString("categoryId", categoryId) }
        })
    }

    override fun createContent(): ViewBuilder {
        val page = this
        return {
            // The two conditions are opposites, so exactly one of the empty view and the list
            // shows.
            vif({ page.rows.isEmpty() }) {
                emptyView {
                    attr {
                        flex(1.0f)
                        width(page.pagerData.pageViewWidth)
                        marginTop(page.pagerData.statusBarHeight + 44.0f)
                        backgroundColor(Color.TRANSPARENT)
                        setTitle("暂无消息")
                        setSubtitle("")
                    }
                }
            }
            vif({ page.rows.isNotEmpty() }) {
                List {
                    attr {
                        flex(1.0f)
                        width(page.pagerData.pageViewWidth)
                        marginTop(page.pagerData.statusBarHeight + 44.0f)
                    }
                    vfor({ page.rows }) { row ->
                        val categoryId = row.summary.categoryId
                        // The click opens this row's category, taken from the row before the view
                        // is built.
                        View {
                            attr {
                                flexDirectionRow()
                                height(page.scaleDp(70.0f))
                                alignItemsCenter()
                            }
                            event { click { page.openCategory(categoryId) } }
                            Image {
                                attr {
                                    size(page.scaleDp(44.0f), page.scaleDp(44.0f))
                                    backgroundColor(colorForType(categoryId))
                                    src(iconForType(categoryId))
                                }
                            }
                            View {
                                attr { flex(1.0f) }
                                Text { attr { text(MessageCategories.getCategoryDisplayName(categoryId)) } }
                                Text {
                                    attr {
                                        text(MessageCategories.getPreviewText(row.summary))
                                        // The preview is kept to one line whatever its length.
                                        lines(1)
                                    }
                                }
                            }
                            // The badge text always comes from formatBadgeCount, including for a
                            // count of 0.
                            Text { attr { text(MessageCategories.formatBadgeCount(row.unreadCount)) } }
                        }
                    }
                }
            }
        }
    }
}
