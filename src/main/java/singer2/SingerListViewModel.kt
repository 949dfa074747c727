/*
 * Holds the paged singer list for a screen and drives loading through repository callbacks,
 * reporting APM stages and BI events through a report module. loadSingers restarts at page 1 and
 * replaces the list on success. loadMore advances the page and appends, guarding against
 * overlapping or exhausted loads. Every outcome is pushed as a State to one optional listener. The
 * companion's handlers update the view model's fields when results come back.
 */
package singer2

import app.jalderel.common.parseErrorCode
import app.jalderel.common.stripErrorPrefix
import app.jalderel.module.ErrorInfo
import app.jalderel.module.PageRequest
import app.jalderel.module.ReportModule2
import com.zaltatro.jalderel.pages.qupu.repository.singer.QupuSingerRepository
import com.tencent.kuikly.core.reactive.collection.ObservableList
import model.SingerItem
import model.SingerListPage
import com.tencent.kuikly.core.reactive.handler.observableList

class SingerListViewModel(
    private val repository: QupuSingerRepository,
    private val reportModule: ReportModule2
) {

    companion object {
        private fun onNextPageLoaded(
            viewModel: SingerListViewModel,
            result: Result<SingerListPage>
        ) {
            // Cleared before the result is inspected, so a failed page does not block later
            // loadMore calls.
            viewModel.loadingMore = false
            result.getOrNull()?.let { data ->
                viewModel.hasMore = data.hasMore
                viewModel.singerList.addAll(data.singers)
                viewModel.updateState(State.Success(data.singers, viewModel.page))
            }
            result.exceptionOrNull()?.let {
                // Rolls the page counter back so the next loadMore requests the same page again;
                // the error state carries an empty message.
                viewModel.page--
                viewModel.updateState(State.Error(""))
            }
        }

        private fun onPageLoaded(
            viewModel: SingerListViewModel,
            requestType: Int,
            result: Result<SingerListPage>,
        ) {
            result.getOrNull()?.let { data ->
                viewModel.hasMore = data.hasMore
                // Page 1 replaces the existing entries; any other page is appended to them.
                if (viewModel.page == 1) {
                    viewModel.singerList.clear()
                }
                viewModel.singerList.addAll(data.singers)
                viewModel.updateState(State.Success(data.singers, viewModel.page))
                // The middle and then the end APM report follow the start report that loadSingers
                // sends.
                viewModel.reportModule.reportMiddleApm(
                    ErrorInfo(requestType, 20)
                )
                viewModel.reportModule.reportEndApm(
                    ErrorInfo(requestType, 30)
                )
            }
            result.exceptionOrNull()?.let {
                // A null exception message becomes an empty string, which then feeds the error
                // state, the stripped message and the parsed code.
                val message = it.message ?: ""
                viewModel.updateState(State.Error(message))

                val err = ErrorInfo(requestType, 20)
                err.errorMsg = message.stripErrorPrefix()
                err.errorCode = message.parseErrorCode()
                viewModel.reportModule.reportMiddleApm(err)
                viewModel.reportModule.reportEndApm(
                    ErrorInfo(requestType, 30)
                )
            }
        }
    }

    var hasMore: Boolean = true
        private set
    private val pageSize: Int = 20
    private var loadingMore: Boolean = false
    val singerList: ObservableList<SingerItem> by observableList<SingerItem>()

    sealed class State {
        object Idle : State()
        data class Error(val message: String) : State()
        data class Success(val list: List<SingerItem>, val page: Int) : State()

    }

    private var state: State = State.Idle

    private var stateListener: ((State) -> Unit)? = null

    private var page = 1

    /**
     * size applies only to this first request; loadMore always requests pageSize items.
     */
    fun loadSingers(size: Int = 20, isReport: Boolean = true) {
        try {
            page = 1
            hasMore = true
            updateState(State.Idle)
            val requestType = 113439
            reportModule.reportStartApm(
                ErrorInfo(requestType, 10)
            )
            // The result arrives through the callback, and onPageLoaded handles state and reports
            // for both success and failure.
            repository.fetchSingerList(page, size) { res ->
                onPageLoaded(this, requestType, res)
            }
        } catch (e: Exception) {
            // Catches exceptions thrown while starting the request, or inside the callback if the
            // repository invokes it synchronously.
            e.printStackTrace()
            updateState(State.Error("${e.message}"))
            val requestType = 113439
            reportModule.reportMiddleApm(
                ErrorInfo(requestType, 20).apply {
                    errorMsg = e.message
                    // Falls back to -1 when the exception has no message.
                    errorCode = e.message?.parseErrorCode() ?: -1
                }
            )
            reportModule.reportEndApm(
                ErrorInfo(requestType, 30)
            )
        }
    }

    fun loadMore() {
        // A load already in flight is ignored silently; once no pages remain, an empty Success for
        // the current page is emitted instead of a request.
        if (loadingMore || !hasMore) {
            if (!hasMore) {
                updateState(State.Success(emptyList(), page))
            }
            return
        }

        loadingMore = true
        // Incremented before the request so the callback sees the new page number;
        // onNextPageLoaded decrements it again on failure.
        page++
        repository.fetchSingerList(page, pageSize) { res ->
            onNextPageLoaded(this, res)
        }
    }

    /**
     * Leaves the list, hasMore and the loading flag untouched; it only rewinds the page counter
     * and detaches the listener, so later state changes reach no one.
     */
    fun reset() {
        page = 1
        stateListener = null
    }

    fun reportPageView() {
        reportModule.reportBI(
            PageRequest(
                "page_view",
                params = mapOf(
                    "page_sn" to "singer"
                )
            )
        )
    }

    fun onSingerClick(
        singerId: Long,
        singerName: String
    ) {
        repository.followSinger(singerId, singerName)
        reportModule.reportBI(
            PageRequest(
                "element_click",
                params = mapOf(
                    "page_sn" to "singer",
                    "element_id" to "btn_singer",
                    "name" to singerName,
                    "singer_id" to singerId.toString(),
                )
            )
        )
    }

    fun setStateListener(listener: ((State) -> Unit)?) {
        this.stateListener = listener
    }

    /**
     * The state is stored even with no listener, but a listener set later is not told the current
     * state.
     */
    private fun updateState(newState: State) {
        state = newState
        stateListener?.invoke(newState)
    }
}
