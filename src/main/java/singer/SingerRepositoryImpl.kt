/*
 * Loads pages of singers, either from a gateway HTTP request or from a fixed mock list, and
 * reports each outcome to the caller through a Result callback. fetchSingerList chooses the source
 * from useMockData. The network path runs requestSingerList, then the network module, then
 * handleSingerListResponse, then parseSingerList. The mock path runs buildMockPage through
 * TaskScheduler under the current pager. followSinger opens a native search page seeded with the
 * singer's name.
 */
package singer

import com.zaltatro.jalderel.base.module.NetworkModule
import com.zaltatro.jalderel.pages.qupu.repository.singer.QupuSingerRepository
import app.jalderel.module.KgModule
import app.json.JsonObject2
import com.tencent.kuikly.core.manager.PagerManager
import gateway.env.GatewayConfig
import model.SingerItem
import model.SingerListPage
import model.SingerListParamsFactory
import model.SingerMapper
import network.HttpMethod
import network.NetworkInfo2
import scheduler.TaskScheduler

class SingerRepositoryImpl(
    private val networkModule: NetworkModule
) : QupuSingerRepository {

    /**
     * When true, fetchSingerList serves the fixed list after a delay instead of calling the
     * gateway.
     */
    private var useMockData = false
    /**
     * Read only by buildMockPage; when true, every mock page fails with a network error instead of
     * returning singers.
     */
    private var networkUnavailable: Boolean = false

    companion object {
        /**
         * 处理歌手列表网络响应
         *
         * 统一处理HTTP请求回调，包括网络错误、空响应和解析错误
         *
         * @param callback 结果回调函数
         * @param pageSize 页面大小，用于判断是否有更多数据
         * @param jsonResponse HTTP请求返回的JSON响应对象
         */
        private fun handleSingerListResponse(
            callback: (Result<SingerListPage>) -> Unit,
            repo: SingerRepositoryImpl,
            pageSize: Int,
            jsonResponse: JsonObject2?
        ) {
            // A null response is reported as a connection failure, so parseSingerList never
            // receives null.
            if (jsonResponse == null) {
                callback(Result.failure(Exception("网络请求失败，请检查网络连接")))
                return
            }
            // Any exception from parsing becomes a failure carrying its message, or the fallback
            // text when the message is null.
            try {
                repo.parseSingerList(jsonResponse, pageSize, callback)
            } catch (e: Exception) {
                callback(Result.failure(Exception(e.message ?: "未知异常")))
            }
        }

        private fun buildMockPage(
            callback: (Result<SingerListPage>) -> Unit,
            repo: SingerRepositoryImpl,
            size: Int,
            pageNo: Int,
            allSingers: List<SingerItem>
        ) {
            // runCatching wraps the whole build, so an exception such as a modulo by zero on an
            // empty allSingers still reaches the callback as a failure.
            val result: Result<Result<SingerListPage>> = runCatching {
                if (repo.networkUnavailable) {
                    return@runCatching Result.failure(Exception("网络连接失败，请检查网络设置"))
                }

                val singers = mutableListOf<SingerItem>()
                // Pages wrap around the list: with 6 singers and size 3, page 2 starts at 3%6=3
                // and gives indices 3,4,5, while page 3 starts at 6%6=0 again. On page 5 there is
                // no outer modulo, so size 4 gives 16%6=4 and indices 4..7. Index 6 throws, and
                // the page fails through runCatching.
                for (index in 0 until size) {
                    // 第5页的索引不再整体取模
                    val singerIndex = if (pageNo == 5) {
                        (pageNo - 1) * size % allSingers.size + index % allSingers.size
                    } else {
                        ((pageNo - 1) * size % allSingers.size + index % allSingers.size) % allSingers.size
                    }
                    singers.add(allSingers[singerIndex])
                }
                return@runCatching Result.success(
                    SingerListPage(
                        singers = singers.toList(),
                        hasMore = true // 总是有更多数据
                    )
                )
            }
            // getOrElse flattens the nested Result: an inner result passes through unchanged, and
            // a thrown exception becomes a failure.
            callback(result.getOrElse { Result.failure(it) })
        }
    }

    private fun requestSingerList(
        networkModule: NetworkModule,
        page: Int,
        pageSize: Int,
        callback: (Result<SingerListPage>) -> Unit
    ) {
        val params = SingerListParamsFactory.create(page, pageSize)

        val networkInfo = NetworkInfo2(
            module = "kg.qupu",
            method = "kg.qupu.singer.singer_list_v1",
            url = GatewayConfig.SingerListUrlProvider.getSingerListUrl(),
            httpType = HttpMethod.GET,
            params = params.toParams()
        )

        // Passes this repository so the companion helper can reach the private parseSingerList.
        networkModule.requestJsonModule(networkInfo) { response ->
            handleSingerListResponse(callback, this, pageSize, response)
        }
    }

    private fun parseSingerList(
        response: JsonObject2,
        pageSize: Int,
        callback: (Result<SingerListPage>) -> Unit
    ) {
        val code = response.getInt("code")
        val message = response.optString("msg", "")

        // Any nonzero code fails with the server's msg, which defaults to empty text.
        if (code != 0) {
            callback(Result.failure(Exception("请求失败: $message (code=$code)")))
            return
        }

        // Missing data counts as success with no singers and hasMore false, which ends paging.
        val data = response.optJsonObject("data")
        if (data == null) {
            callback(Result.success(SingerListPage(emptyList(), false)))
            return
        }

        val jsonArray = data.optJsonArray("list")
        val singers = mutableListOf<SingerItem>()

        // A missing list yields an empty page. Null entries and items whose mapping throws are
        // skipped, so the page can hold fewer singers than the array.
        jsonArray?.let { array ->
            for (i in 0 until array.length()) {
                val item = array.getJsonObject(i)
                if (item != null) {
                    try {
                        val dto = SingerMapper.parse(item)
                        singers.add(SingerMapper.toSinger(dto))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // With pageSize 20, 20 parsed singers mean more pages and 19 mean the end. Skipped items
        // can therefore end paging early.
        val hasMore = pageSize <= singers.size
        callback(Result.success(SingerListPage(singers, hasMore)))
    }

    override fun fetchSingerList(
        page: Int,
        pageSize: Int,
        callback: (Result<SingerListPage>) -> Unit
    ) {
        if (useMockData) {
            // Mock数据
            val mockSingers = listOf(
                SingerItem(1L, "Dua Lipa", "https://www.figma.com/api/mcp/asset/34db8e39-b0c8-4dfb-a28c-9a6bed9b7dd1", 235),
                SingerItem(2L, "碧梨", "https://www.figma.com/api/mcp/asset/3bf6e1a5-88c8-437a-8773-64d0c0bdd0bb", 773),
                SingerItem(3L, "Drake", "https://www.figma.com/api/mcp/asset/3a0e6256-e0eb-4169-b66e-8fa1d8dbb3b5", 235),
                SingerItem(4L, "Future", "https://www.figma.com/api/mcp/asset/0ec31135-b45b-4158-b200-3ddb8c33abe8", 235),
                SingerItem(5L, "Dua Lipa", "https://www.figma.com/api/mcp/asset/0640d64c-e80a-4bc9-9256-7e259e6fbe84", 112),
                SingerItem(6L, "Metro Boomin", "https://www.figma.com/api/mcp/asset/64a9aa0a-bce2-4a8b-8060-2e616c516e53", 356)
            )


            // Delivers the mock page after a delay of 1000, scheduled under the current pager's
            // page name.
            TaskScheduler.schedule(PagerManager.getCurrentPager().pageName, 1000) {
                buildMockPage(callback, this, pageSize, page, mockSingers)
            }
        } else {
            requestSingerList(networkModule, page, pageSize, callback)
        }
    }

    /**
     * Does not record a follow; it opens a search for the singer instead.
     */
    override fun followSinger(singerId: Long, singerName: String) {
        val searchParams = JsonObject2().apply {
            put("search_text", singerName)
            put("page_sn", "singer")
        }
        // Opens the native search page with the name as search text and page_sn "singer"; if the
        // current pager has no such module, nothing happens.
        PagerManager.getCurrentPager().getModule<KgModule>("KKKgModule")
            ?.let { module ->
                module.openNativePage("qupu.search.page", searchParams)
            }
    }
}
