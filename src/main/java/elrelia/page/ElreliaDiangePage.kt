package elrelia.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

import t30.d1_2
import t30.r1_2
import t30.t2_2
import t30.w1
import t30.y0_2

import app.pager2.b0_2
import app.pager2.u_2

/**
 * Two-tab page: tab 0 lists singers, any other index lists orders.
 */
internal class ElreliaDiangePage : BasePager() {
    private var isPageActive by vmObservable<ElreliaDiangePage, Boolean>(true)
    private var isInitialized by vmObservable<ElreliaDiangePage, Boolean>(false)
    private var selectedTabIndex by vmObservable<ElreliaDiangePage, Int>(0)
    private var bottomSafeHeight by vmObservable<ElreliaDiangePage, Int>(0)
    private var singerList by vmObservable<ElreliaDiangePage, List<SongItem>>(emptyList())
    private var orderList by vmObservable<ElreliaDiangePage, List<OrderItem>>(emptyList())
    /**
     * -1 means no order is selected.
     */
    private var selectedOrderIndex by vmObservable<ElreliaDiangePage, Int>(-1)
    private var isActionMenuVisible by vmObservable<ElreliaDiangePage, Boolean>(false)

    /**
     * Currently only logs; the page number is 1-based, as the first load passes 1.
     */
    private fun requestSingerList(currentPage: Int, isInit: Boolean) {
        KLog.i("KGElreliaDiangePage", "requestSingerList: currentPage=$currentPage, isInit=$isInit")
    }

    private fun requestOrderList(currentPage: Int, isInit: Boolean) {
        KLog.i("KGElreliaDiangePage", "requestOrderList: currentPage=$currentPage, isInit=$isInit")
    }

    private fun onSingerListDidAppear() {
    }

    private fun onOrderListDidAppear() {
    }

    /**
     * Shared stateless style, so a single object serves every page.
     */
    internal object PageStyleAttr : (b0_2) -> Unit {
        override fun invoke(p1: b0_2) {
            applyStyle(p1)
        }

        private fun applyStyle(attr: b0_2) {
            with(attr) {
                R1()
                O0(u_2.c.d())
            }
        }
    }
    /**
     * Holds the page to read its observable height and tab index at layout time.
     */
    internal class LayoutAttr(private val page: ElreliaDiangePage) : (r1_2) -> Unit {
        override fun invoke(p1: r1_2) {
            applyLayout(p1)
        }

        private fun applyLayout(attr: r1_2) {
            with(attr) {
                S1()
                val safeInsets = r0()
                E2(safeInsets.j())
                // A zero first value falls back to the second, e.g. 0 and 800 gives 800.
                val rawHeight = if (safeInsets.a() == 0f) safeInsets.i() else safeInsets.a()
                // Subtracts the top inset, bottom safe height and a fixed 75; with 800, 44 and 34
                // that leaves 647.
                D2(rawHeight - safeInsets.g() - page.bottomSafeHeight - 75)
                // Keeps the pager on the tab selected in page state.
                w2(page.selectedTabIndex)
            }
        }
    }
    internal class PageEventBinder(private val page: ElreliaDiangePage) : (w1) -> Unit {
        override fun invoke(p1: w1) {
            bindPageEvents(p1)
        }

        private fun bindPageEvents(event: w1) {
            with(event) {
                c1 { data -> onPageIndexChanged(page, data) }
            }
        }

        private fun onPageIndexChanged(page: ElreliaDiangePage, data: Any?) {
            // Events before initialization or while inactive are ignored, so no state or request
            // changes.
            if (!page.isPageActive || !page.isInitialized) {
                KLog.i("KGElreliaDiangePage", "Page index changed: Page not active or not initialized")
                return
            }
            try {
                // A non-JSONObject payload throws and is only logged by the outer catch.
                val index = (data as JSONObject).h("index")
                page.selectedTabIndex = index
                // Switching tabs closes the action menu and clears the order selection before
                // loading.
                page.isActionMenuVisible = false
                page.selectedOrderIndex = -1
                KLog.d("KGElreliaDiangePage", "pageIndexDidChanged: 切换到页面${index}，重置菜单状态")
                try {
                    // Loads only when the target list is empty, so returning to a filled tab
                    // doesn't refetch.
                    if (index == 0) {
                        if (page.singerList.isEmpty()) {
                            page.requestSingerList(1, true)
                        }
                    } else {
                        if (page.orderList.isEmpty()) {
                            page.requestOrderList(1, true)
                        }
                    }
                } catch (error: Exception) {
                    KLog.e("KGElreliaDiangePage", "Error loading data after page change: ${error.message}")
                }
            } catch (error: Exception) {
                KLog.e("KGElreliaDiangePage", "Error handling page index change: ${error.message}")
            }
        }
    }
    internal class ScrollEventBinder(private val page: ElreliaDiangePage) : (d1_2) -> Unit {
        override fun invoke(p1: d1_2) {
            bindScrollEvent(p1)
        }

        private fun bindScrollEvent(event: d1_2) {
            with(event) {
                X0 { params -> onScrollParams(page, params) }
            }
        }

        /**
         * The scroll parameters are ignored; any scroll counts as the singer list appearing.
         */
        private fun onScrollParams(page: ElreliaDiangePage, params: t2_2) {
            page.onSingerListDidAppear()
        }
    }
    internal class ScrollEventBinderAlt(private val page: ElreliaDiangePage) : (d1_2) -> Unit {
        override fun invoke(p1: d1_2) {
            bindScrollEventAlt(p1)
        }

        private fun bindScrollEventAlt(event: d1_2) {
            with(event) {
                X0 { params -> onScrollParamsAlt(page, params) }
            }
        }

        /**
         * Same as ScrollEventBinder but for the order list.
         */
        private fun onScrollParamsAlt(page: ElreliaDiangePage, params: t2_2) {
            page.onOrderListDidAppear()
        }
    }
    internal object PaddingAttr : (y0_2) -> Unit {
        override fun invoke(p1: y0_2) {
            applyPadding(p1)
        }

        private fun applyPadding(attr: y0_2) {
            with(attr) {
                Z0(1f)
                // Padding of 10 and 15 on the first two sides, 0 on the others.
                i(10f, 15f, 0f, 0f)
            }
        }
    }
    internal object TextAttr : (y0_2) -> Unit {
        override fun invoke(p1: y0_2) {
            applyTextStyle(p1)
        }

        private fun applyTextStyle(attr: y0_2) {
            with(attr) {
                Z0(1f)
                f2(15f)
            }
        }
    }
}
