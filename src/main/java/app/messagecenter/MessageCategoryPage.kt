package app.messagecenter

import app.pager.BasePager
import app.pager.emptyView
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import messagecenter.MessageCategories
import messagecenter.Result2

/**
 * One category of the message centre (QupuMessageCategoryPage, its id in the "categoryId" param):
 * its newest messages, after which the category is marked read up to the newest.
 */
class MessageCategoryPage : BasePager() {

    /**
     * Observable, so the vif and vfor blocks below redraw when it changes.
     */
    private val messages: ObservableList<MessageRenderData> by observableList<MessageRenderData>()

    private var categoryId: String = ""

    override fun created() {
        super.created()
        // A missing param reads as "", so categoryId is never null.
        categoryId = pagerData.params.optString("categoryId")
        navBarTitle = MessageCategories.getCategoryTitle(categoryId)
        loadMessages()
    }

    /**
     * Retry from the error view: clears the message and loads again.
     */
    override fun clearErrorMessage() {
        errorMessage = ""
        loadMessages()
    }

    private fun loadMessages() {
        // Without the module nothing loads, and isLoading is left as it was.
        val repository = getQupuCommModule() ?: return
        isLoading = true
        // Only the newest PAGE_SIZE messages, with no cursor; this page does no paging.
        repository.fetchMessages(categoryId, null, PAGE_SIZE) { result ->
            isLoading = false
            when (result) {
                is Result2.Success -> {
                    errorMessage = ""
                    // Cleared on each success, so a retry replaces the list rather than appending
                    // to it.
                    messages.clear()
                    result.value.messages.forEach { messages.add(toMessageRenderData(it.data)) }
                    // Opening the category reads it: what it shows is marked read.
                    result.value.readCursor?.let { cursor -> repository.fetchMessageDetail(categoryId, cursor) {} }
                }
                is Result2.Failure -> errorMessage = result.message
            }
        }
    }

    override fun createContent(): ViewBuilder {
        val page = this
        return {
            // The two conditions are opposites, so exactly one of the empty view and the list
            // shows. While loading or after a failure with nothing loaded, the empty view shows.
            vif({ page.messages.isEmpty() }) {
                emptyView {
                    attr {
                        flex(1.0f)
                        width(page.pagerData.pageViewWidth)
                        // Leaves room for the status bar plus a 44-unit nav bar.
                        marginTop(page.pagerData.statusBarHeight + 44.0f)
                        backgroundColor(Color.TRANSPARENT)
                        setTitle("暂无消息")
                        setSubtitle("")
                    }
                }
            }
            vif({ page.messages.isNotEmpty() }) {
                List {
                    attr {
                        flex(1.0f)
                        width(page.pagerData.pageViewWidth)
                        marginTop(page.pagerData.statusBarHeight + 44.0f)
                    }
                    vfor({ page.messages }) { message ->
                        View {
                            attr { paddingLeft(page.scaleDp(16.0f)) }
                            // The name line shows only for messages with a user. Name and action
                            // text are joined with no space between them.
                            if (message.userName.isNotEmpty()) {
                                Text { attr { text(message.userName + message.actionText) } }
                            }
                            Text { attr { text(message.title) } }
                            Text { attr { text(message.content) } }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * A category with more messages shows only its newest 20.
         */
        const val PAGE_SIZE = 20
    }
}
