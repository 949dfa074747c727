/*
 * Builds one picker per itemList entry inside a stretched container, followed by an overlay
 * holding two gradient masks. The itemList array is shared mutable state: each picker's drag-end
 * callback writes the chosen index into its own entry's count. The reported selection is then
 * rebuilt from the stored counts of every entry, not only the dragged one.
 */
package app.solrolin

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.transform
import com.tencent.kuikly.core.views.View

class ScrollPicker(private val itemList: Array<ScaledDataSet>) :
    ComposeView<SpacingState, ItemsEventState>() {
  /** The picker's attributes: the wheels' look. */
  private val state: SpacingState
    get() = getViewAttr()

  /** The picker's events: who hears the selection. */
  private val data: ItemsEventState
    get() = getViewEvent()

  override fun createAttr(): SpacingState {
    return SpacingState()
  }

  override fun createEvent(): ItemsEventState {
    return ItemsEventState()
  }

  override fun body(): ViewBuilder {
    return {
      attr {}
      View {
        attr {
          padding(0f, 0f, 0f, 0f)
          alignSelfStretch()
          flex(1f)
          alignItemsCenter()
        }
        // The captured index ties each drag-end callback to the entry it updates.
        itemList.forEachIndexed { index, item ->
          addPicker(item.dataList, item.count) {
            attr {
              enabled = state.visible
              startOffset = item.scale
              endOffset = state.width
              steps = state.count
              cornerRadius = state.height
              strokeWidth = state.radius
              fillColor = state.startPadding
              strokeColor = state.endPadding
            }
            event {
              setDragEndListener { centerValue, selectedIndex ->
                itemList[index].count = selectedIndex
                // With no listener set, the new count is still stored but nothing is reported.
                data.getItemsListener()?.invoke(itemList.map {
                  IndexedLabel(it.count, it.dataList[it.count])
                }.toTypedArray())
              }
            }
          }
        }
        View {
          attr {
            marginLeft(0f)
            marginRight(0f)
            visibility(true)
          }
          // The plain mask sits at the top, and the second is rotated 180 degrees and pushed down
          // by state.width, so the two fade toward opposite ends.
          gradientMask(false, 0f).invoke(this)
          gradientMask(true, state.width).invoke(this)
        }
      }
    }
  }

  // Fading overlay; the flipped one is rotated to fade in the opposite direction
  private fun gradientMask(flipped: Boolean, offset: Float): ViewBuilder {
    return {
      View {
        attr {
          marginTop(offset)
          if (flipped) {
            transform(rotate = Rotate(180f))
          }
        }
        View {
          attr {
            // For example, a count of 5 and a width of 40 give a mask (5 - 1) / 2 * 40 = 80 tall.
            height((state.count - 1) / 2 * state.width)
            backgroundLinearGradient(
              Direction.TO_BOTTOM,
              ColorStop(Color.TRANSPARENT, 0f),
              ColorStop(Color(0xFFFFFF), 1f),
            )
          }
        }
      }
    }
  }
}

/**
 * Adds a ScrollPicker over the given array to this container and applies init to it.
 */
fun ViewContainer<*, *>.showScrollPicker(itemList: Array<ScaledDataSet>, init: ScrollPicker.() -> Unit) {
  addChild(ScrollPicker(itemList), init)
}
