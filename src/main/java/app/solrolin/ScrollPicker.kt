package app.solrolin

import app.pager2.BasePicker
import pager.Color
import pager.ColorStop
import app.pager2.ComponentBuilder
import pager.GradientDirection
import pager.Rotate
import views.View

/**
 * One picker column per entry of itemList; each entry's count is its selected index.
 */
class ScrollPicker(private val itemList: Array<ScaledDataSet>) :
    BasePicker<SpacingState, ItemsEventState>() {
  override fun createState(): SpacingState {
    return SpacingState()
  }

  override fun createData(): ItemsEventState {
    return ItemsEventState()
  }

  override fun createLayout(): ComponentBuilder<*, *>.() -> Unit {
    return {
      attr {}
      View {
        attr {
          padding(0f, 0f, 0f, 0f)
          fillParent()
          expand()
          alignCenterVertical()
        }
        itemList.forEachIndexed { index, item ->
          KGScrollPicker(item.dataList, item.count) {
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
              // Stores the new index, then reports the selection of every column, not only the
              // dragged one.
              onDragEnd { centerValue, selectedIndex ->
                itemList[index].count = selectedIndex
                data.itemsListener?.invoke(itemList.map {
                  // Indexes dataList with the stored count, so count must stay within 0 until
                  // dataList.size.
                  SelectedItem(it.count, it.dataList[it.count])
                }.toTypedArray())
              }
            }
          }
        }
        View {
          attr {
            marginLeft(0f)
            marginRight(0f)
            visible(false)
            hide()
          }
          gradientMask(false, 0f).invoke(this)
          // The two masks sit at offsets 0 and state.width; the second is rotated to fade the
          // other way.
          gradientMask(true, state.width).invoke(this)
        }
      }
    }
  }

  // Fading overlay; the flipped one is rotated to fade in the opposite direction
  private fun gradientMask(flipped: Boolean, offset: Float): ComponentBuilder<*, *>.() -> Unit {
    return {
      View {
        attr {
          marginTop(offset)
          if (flipped) {
            transform(Rotate(180f))
          }
        }
        View {
          attr {
            // Integer division of the step count: with 5 steps and width 40 the mask is (5-1)/2*40
            // = 80 high, covering the rows above or below the center one.
            height((state.count - 1) / 2 * state.width)
            gradient(
              GradientDirection.TO_BOTTOM,
              ColorStop(Color.transparent(), 0f),
              ColorStop(Color(0xFFFFFF), 1f),
            )
          }
        }
      }
    }
  }
}

fun ComponentBuilder<*, *>.showScrollPicker(itemList: Array<ScaledDataSet>, init: ScrollPicker.() -> Unit) {
  addChild(ScrollPicker(itemList), init)
}
