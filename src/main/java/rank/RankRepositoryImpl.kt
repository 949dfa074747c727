/*
 * Fetches one page of a rank list through the network module and turns the JSON reply into a
 * triple of date, next-page flag and parsed items, delivered through a Result callback.
 * fetchRankList2 builds and sends the request, handleResponse turns a missing reply or a thrown
 * exception into a failure, and parseRankList checks the code and data before building items. A
 * pending retry diverts a fetch to a delayed error path instead, and page 1 results are kept in
 * cachedResult.
 */
package rank

import app.json.JsonObject2
import com.zaltatro.jalderel.base.module.NetworkModule
import com.zaltatro.jalderel.pages.qupu.repository.rank.QupuRankRepository
import gateway.env.GatewayConfig
import network.HttpMethod
import network.NetworkInfo2
import rank3.RankItemData
import rank3.RankItemDto
import rank3.toRankItemData
import com.tencent.kuikly.core.manager.PagerManager
import scheduler.TaskScheduler

/**
 * QupuRankRepository 实现 — 排行榜数据仓库
 *
 * 第 1 页的结果会缓存在 [cachedResult] 中。
 */
class RankRepositoryImpl(
    private val networkModule: NetworkModule
) : QupuRankRepository {

    /**
     * Holds the latest successful page-1 triple; other pages never overwrite it.
     */
    private var cachedResult: Triple<String, Boolean, List<RankItemData>>? = null

    private var retryPending = false
    private var networkUnavailable = false

    private val defaultPageSize = 100

    /**
     * The callback gets its result later, either from the scheduled error path or from the network
     * reply passed through handleResponse.
     */
    override fun fetchRankList2(
        page: Int,
        pageSize: Int,
        query: Pair<Int, Int>?,
        callback: (Result<Triple<String, Boolean, List<RankItemData>>>) -> Unit
    ) {
        System.out.println("[QupuRankRepository] fetchRankList(page=$page, pageSize=$pageSize)")

        // While a retry is pending no request is sent; the error check runs after a delay of 800
        // under the current pager's name.
        if (retryPending) {
            TaskScheduler.schedule(PagerManager.getCurrentPager().pageName, 800) { notifyNetworkError(callback) }
            return
        }

        val requestData = JsonObject2().apply {
            put("page", page)
            put("pagesize", pageSize)
            // A missing query defaults to instruments 1 and selnozo_level 0.
            put("instruments", query?.first ?: 1)
            put("selnozo_level", query?.second ?: 0)
        }
        // The JSON body is wrapped into gateway request parameters before being posted to the rank
        // URL.
        val params = GatewayConfig.buildRequestParams(requestData, "")
        val networkInfo = NetworkInfo2(
            module = "kg.qupu.rank",
            method = "kg.qupu.rank.get_rank_selnozo",
            url = GatewayConfig.RankUrlProvider.getRankUrl(),
            httpType = HttpMethod.POST,
            params = params
        )

        networkModule.requestJsonModule(networkInfo) { response ->
            handleResponse(callback, page, response)
        }
    }

    /**
     * Delivers a failure only when networkUnavailable is set; otherwise the callback is not
     * invoked here.
     */
    private fun notifyNetworkError(callback: (Result<Triple<String, Boolean, List<RankItemData>>>) -> Unit) {
        if (networkUnavailable) {
            callback(Result.failure(Exception("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e")))
        }
    }

    private fun handleResponse(
        callback: (Result<Triple<String, Boolean, List<RankItemData>>>) -> Unit,
        page: Int,
        response: JsonObject2?
    ) {
        System.out.println("[QupuRankRepository] \u7f51\u7edc\u8bf7\u6c42\u56de\u8c03: response=${response != null}")
        // A null reply becomes a failure without any parsing.
        if (response == null) {
            System.out.println("[QupuRankRepository] \u8bf7\u6c42\u5931\u8d25\uff0cresponse \u4e3a null")
            callback(Result.failure(Exception("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5")))
        } else {
            System.out.println("[QupuRankRepository] \u6536\u5230\u54cd\u5e94: $response")
            // Any exception thrown out of parsing is logged and passed to the callback as a
            // failure, so the callback still gets an answer.
            try {
                parseRankList(response, page, callback)
            } catch (e: Exception) {
                System.out.println("[QupuRankRepository] \u89e3\u6790\u5f02\u5e38: ${e.message}")
                e.printStackTrace()
                callback(Result.failure(e))
            }
        }
    }

    /**
     * Only code 0 with a data object can succeed; a nonzero code fails with the server message and
     * code, and a missing data object fails too.
     */
    private fun parseRankList(
        json: JsonObject2,
        page: Int,
        callback: (Result<Triple<String, Boolean, List<RankItemData>>>) -> Unit
    ) {
        val code = json.getInt("code")
        val errmsg = json.optString("msg", "")

        System.out.println("[QupuRankRepository] code=$code, errmsg=$errmsg")

        if (code == 0) {
            val data = json.getJsonObject("data")
            if (data != null) {
                val list = data.getJsonArray("list")
                // An absent or empty list is a success, not a failure: the caller gets an empty
                // date, false for next page and no items.
                if (list != null && list.length() > 0) {
                    val items = ArrayList<RankItemData>()
                    for (i in 0 until list.length()) {
                        val item = list.getJsonObject(i)
                        if (item != null) {
                            // A single item that fails to parse is logged and dropped, so for
                            // example 10 entries with one bad item yield 9.
                            try {
                                items.add(parseRankItem(item).toRankItemData())
                            } catch (e: Exception) {
                                System.out.println("[QupuRankRepository] \u89e3\u6790\u9879\u5931\u8d25: ${e.message}")
                                e.printStackTrace()
                            }
                        }
                    }
                    val date = data.optString("date", "")
                    // Only the value 1 means another page exists; 0 or any other number gives
                    // false.
                    val hasNextPage = data.getInt("have_next_page") == 1
                    System.out.println("[QupuRankRepository] \u6210\u529f\u89e3\u6790 ${items.size} \u6761\u6570\u636e")
                    Triple(date, hasNextPage, items).let {
                        // Only page 1 is cached; later pages go to the callback alone.
                        if (page == 1) cachedResult = it
                        callback(Result.success(it))
                    }
                } else {
                    System.out.println("[QupuRankRepository] \u6570\u636e\u5217\u8868\u4e3a\u7a7a")
                    callback(Result.success(Triple("", false, emptyList())))
                }
            } else {
                System.out.println("[QupuRankRepository] \u6570\u636e\u5b57\u6bb5\u4e3a\u7a7a")
                callback(Result.failure(Exception("\u6570\u636e\u5b57\u6bb5\u4e3a\u7a7a")))
            }
        } else {
            val noDataMsg = "\u8bf7\u6c42\u5931\u8d25: $errmsg (code=$code)"
            System.out.println("[QupuRankRepository] $noDataMsg")
            callback(Result.failure(Exception(noDataMsg)))
        }
    }

    /**
     * Missing fields fall back to defaults, 0 for ids and counts and empty strings for text, so an
     * item object with no keys still yields a DTO.
     */
    private fun parseRankItem(json: JsonObject2): RankItemDto {
        return RankItemDto(
            mixsongid = json.optLong("mixsongid", 0L),
            song_name = json.optString("song_name", ""),
            song_cover = json.optString("song_cover", ""),
            singer_name = json.optString("singer_name", ""),
            selnozo_nums = json.optInt("selnozo_nums", 0)
        )
    }
}
