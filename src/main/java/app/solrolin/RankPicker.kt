/*
 * Renders a vertical wheel of strings inside a Scroller and reports the item in the centre row.
 * itemList is padded with spec.steps / 2 blank rows at each end so that the first and last items
 * can reach the centre. selectedIndex indexes this padded list, while dragEndEvent receives the
 * item text and its index in itemList. The click, scroll and drag-end handlers turn an offset or
 * the optional step into an item, set selectedIndex so the row styling moves, and invoke
 * dragEndEvent. spec.startOffset is the row width and spec.endOffset is the row height.
 */
package app.solrolin

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.overflow
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.ScrollAnimation
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.dragEnd
import com.tencent.kuikly.core.views.fontWeightNormal
import com.tencent.kuikly.core.views.pagingEnable
import com.tencent.kuikly.core.views.scroll
import com.tencent.kuikly.core.views.scrollEnd
import com.tencent.kuikly.core.views.scrollTo
import dialog.fetchWithCallback
import kotlin.math.max
import kotlin.math.min

/**
 * step, when it is between 1 and itemList.size - 1, is the item a click jumps to; any other value
 * leaves a click on the first item.
 */
class RankPicker(
    private val itemList: Array<String>,
    private val step: Int?,
) : ComposeView<ShapeState, DragEndState>() {
    /** The wheel's attributes: its size, fonts and colours. */
    private val spec: ShapeState
        get() = getViewAttr()

    /** The wheel's events: who hears the item it stops at. */
    private val state: DragEndState
        get() = getViewEvent()

    override fun createAttr(): ShapeState {
        return ShapeState()
    }

    override fun createEvent(): DragEndState {
        return DragEndState()
    }

    /**
     * This indexes the padded dataList, not itemList, so real item k sits at k + steps; the row
     * styling reads it.
     */
    private var selectedIndex by observable(0)

    override fun body(): ViewBuilder {
        val endOffset = spec.endOffset
        val startOffset = spec.startOffset
        // This is the number of blank rows at each end. With spec.steps = 5 it is 2, so offset 0
        // centres the first real item in the third visible row.
        val steps = spec.steps / 2

        return {
            Scroller {
                // Empty padding items before and after the real items
                val dataList = arrayListOf<String>()
                dataList.addAll(Array(steps) { "" })
                dataList.addAll(itemList)
                dataList.addAll(Array(steps) { "" })

                var index = 0
                attr {
                    showScrollerIndicator(false)
                    width(startOffset)
                    height(endOffset * spec.steps)
                    flexDirectionColumn()
                    overflow(true)
                    pagingEnable(true)
                }

                event {
                    click {
                        // A click first resets to the first real item and reports index 0, and
                        // only then jumps to step.
                        selectedIndex = steps

                        state.dragEndEvent.invoke(dataList[steps], 0)

                        if (step != null && step > 0 && step < itemList.size) {
                            if (spec.enabled) {
                                // When spec.enabled is set, the animated scroll and the second
                                // dragEndEvent run in the callback passed to
                                // fetchWithCallback(200); otherwise the jump happens at once with
                                // no animation.
                                fetchWithCallback(200) {
                                    scrollTo(0f, spec.endOffset * step, true, ScrollAnimation(200, 1.0f, 1.0f))
                                    selectedIndex = step + steps
                                    state.dragEndEvent.invoke(dataList[step + steps], step)

                                }
                            }else{
                                scrollTo(0f, spec.endOffset * step, false)
                                selectedIndex = step + steps
                                state.dragEndEvent.invoke(dataList[step + steps], step)
                            }
                        }

                    }

                    // Each frame tracks the item nearest the raw offset and fires
                    // dragEndEvent, so listeners see a selection change while the list is still
                    // moving.
                    scroll { event ->
                        val endIndex = calcScrollOffset(event, dataList.size)
                        // Dividing the snapped offset by the row height gives the item index. For
                        // example, 120 / 40 = 3, which reports dataList[3 + steps].
                        val currentIndex = (endIndex / endOffset).toInt()
                        selectedIndex = steps + currentIndex
                        state.dragEndEvent.invoke(dataList[steps + currentIndex], currentIndex)
                    }
                    // When scrolling stops, this animates to the snapped offset so that the list
                    // rests on a row boundary; unlike dragEnd, it fires no event.
                    scrollEnd { event ->
                        val currentOffset = calcScrollOffset(event, dataList.size)
                        scrollTo(
                            0f,
                            currentOffset,
                            true,
                            animation = ScrollAnimation(200, 1.0f, 1.0f)
                        )
                        index = (currentOffset / spec.endOffset).toInt()
                    }

                    dragEnd { event ->
                        val currentOffset = calcScrollOffset(event, dataList.size)
                        scrollTo(
                            0f,
                            currentOffset,
                            true,
                            ScrollAnimation(200, 1.0f, 1.0f)
                        )
                        // The item reported here is the one the snap settles on, so a listener's
                        // last value matches where the list comes to rest.
                        val i = (currentOffset / spec.endOffset).toInt()
                        selectedIndex = i + steps
                        state.dragEndEvent.invoke(dataList[i + steps], i)
                        index = i
                    }
                }

                dataList.forEachIndexed { i, s ->
                    View {
                        attr {
                            size(startOffset, endOffset)
                            allCenter()
                            // The row at selectedIndex uses endColor, a strokeWidth font size,
                            // bold weight and strokeColor; every other row uses startColor,
                            // cornerRadius, normal weight and fillColor.
                            backgroundColor(if (i == selectedIndex) spec.endColor else spec.startColor)
                        }

                        Text {
                            attr {
                                text(s)
                                fontSize(if (i == selectedIndex) spec.strokeWidth else spec.cornerRadius)
                                if (i == selectedIndex) {
                                    fontWeightBold()
                                } else {
                                    fontWeightNormal()
                                }
                                color(if (i == selectedIndex) spec.strokeColor else spec.fillColor)
                            }
                        }
                    }
                }
            }
        }
    }

    // Snaps the offset to the nearest item, clamped to the scrollable range
    private fun calcScrollOffset(event: ScrollParams, dataListSize: Int): Float {
        // The offset rounds to the nearer row boundary using the integer part of offsetY. With
        // endOffset 40, offsetY 110 has remainder 30, which is over 20, so it becomes 120; offsetY
        // 95 has remainder 15 and becomes 80.
        val currentOffset = if (event.offsetY.toInt() % spec.endOffset > (spec.endOffset / 2)) {
            event.offsetY + spec.endOffset
        } else {
            event.offsetY
        }

        // The upper bound is (dataListSize - spec.steps) * endOffset. With 10 items and spec.steps
        // 5, that is (14 - 5) * 40 = 360, which centres the last item.
        return min(
            max(
                0f,
                currentOffset - (event.offsetY.toInt() % spec.endOffset)
            ),
            dataListSize * spec.endOffset - spec.steps * spec.endOffset
        )
    }
}
