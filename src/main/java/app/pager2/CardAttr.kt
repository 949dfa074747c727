/*
 * Provides chainable flexbox layout settings for a container: per-edge padding, direction, wrap,
 * main-axis justification and cross-axis alignment. Each base setter writes through flexNode() and
 * returns the same CardAttr, so calls chain. When flexNode() is null, the call changes nothing but
 * still returns this. Every shorthand (paddingAll, paddingTop and the rest, justifyCenter,
 * alignItemsEnd, centerAll and others) routes through i, flexDirection, justifyContent or
 * alignItems, so overriding those also changes the shorthands.
 */
package app.pager2

import com.tencent.kuikly.core.base.attr.IContainerLayoutAttr
import com.tencent.kuikly.core.base.attr.IEventCaptureAttr
import layout.FlexAlign
import layout.FlexDirection
import layout.FlexJustifyContent
import layout.FlexWrap
import layout.Spacing
import kotlin.math.abs

/**
 * ## 容器布局属性配置
 *
 */
open class CardAttr() : DownloadJobManager(), IContainerLayoutAttr, IEventCaptureAttr {

    /** 设置四边间距，值为 NaN 的边不生效 */
    override fun i(top: Float, left: Float, bottom: Float, right: Float): CardAttr {
        // Float.NaN.isNaN() is always true, so the first branch is never taken and the test
        // reduces to !top.isNaN(). For example, i(8f, NaN, NaN, NaN) sets only the top padding.
        if (if (!top.isNaN() && !Float.NaN.isNaN()) !(abs(Float.NaN - top) < 1e-05f) else !top.isNaN() || !Float.NaN.isNaN()) {
            flexNode()?.setPadding(Spacing.Edge.TOP, top)
        }
        // Same reduction as for top: a NaN bottom leaves whatever bottom padding the node already
        // had.
        if (if (!bottom.isNaN() && !Float.NaN.isNaN()) !(abs(Float.NaN - bottom) < 1e-05f) else !bottom.isNaN() || !Float.NaN.isNaN()) {
            flexNode()?.setPadding(Spacing.Edge.BOTTOM, bottom)
        }
        if (if (!right.isNaN() && !Float.NaN.isNaN()) !(abs(Float.NaN - right) < 1e-05f) else !right.isNaN() || !Float.NaN.isNaN()) {
            flexNode()?.setPadding(Spacing.Edge.RIGHT, right)
        }
        if (if (!left.isNaN() && !Float.NaN.isNaN()) !(abs(Float.NaN - left) < 1e-05f) else !left.isNaN() || !Float.NaN.isNaN()) {
            flexNode()?.setPadding(Spacing.Edge.LEFT, left)
        }
        return this
    }

    /**
     * paddingAll(Float.NaN) sets no edge at all, because each side fails the NaN test in i.
     */
    fun paddingAll(value: Float): CardAttr {
        i(value, value, value, value)
        return this
    }

    /**
     * Unlike flexDirectionColumn this is open, but both go through flexDirection.
     */
    open fun flexDirectionRow(): CardAttr {
        flexDirection(FlexDirection.ROW)
        return this
    }

    fun flexDirectionColumn(): CardAttr {
        flexDirection(FlexDirection.COLUMN)
        return this
    }

    open fun flexDirection(flexDirection: FlexDirection): CardAttr {
        flexNode()?.setFlexDirection(flexDirection)
        return this
    }

    open fun flexWrap(flexWrap: FlexWrap): CardAttr {
        flexNode()?.setFlexWrap(flexWrap)
        return this
    }

    open fun justifyContent(justifyContent: FlexJustifyContent): CardAttr {
        flexNode()?.setJustifyContent(justifyContent)
        return this
    }

    fun justifyCenter(): CardAttr {
        justifyContent(FlexJustifyContent.CENTER)
        return this
    }

    fun justifyEnd(): CardAttr {
        justifyContent(FlexJustifyContent.FLEX_END)
        return this
    }

    fun justifyStart(): CardAttr {
        justifyContent(FlexJustifyContent.FLEX_START)
        return this
    }

    fun justifySpaceBetween(): CardAttr {
        justifyContent(FlexJustifyContent.SPACE_BETWEEN)
        return this
    }

    fun justifySpaceAround(): CardAttr {
        justifyContent(FlexJustifyContent.SPACE_AROUND)
        return this
    }

    open fun alignItems(alignItems: FlexAlign): CardAttr {
        flexNode()?.setAlignItems(alignItems)
        return this
    }

    fun alignItemsCenter(): CardAttr {
        alignItems(FlexAlign.CENTER)
        return this
    }

    fun alignItemsStart(): CardAttr {
        alignItems(FlexAlign.FLEX_START)
        return this
    }

    fun alignItemsEnd(): CardAttr {
        alignItems(FlexAlign.FLEX_END)
        return this
    }

    /**
     * ROW_REVERSE also counts as a row. With no flexNode both comparisons see null, so the result
     * is false.
     */
    fun isRowDirection(): Boolean {
        return flexNode()?.getFlexDirection() == FlexDirection.ROW || flexNode()?.getFlexDirection() == FlexDirection.ROW_REVERSE
    }

    /**
     * Sets both axes: the cross axis through alignItems and the main axis through justifyContent.
     */
    fun centerAll(): CardAttr {
        alignItems(FlexAlign.CENTER)
        justifyContent(FlexJustifyContent.CENTER)
        return this
    }

    /**
     * The other three sides take the default values declared for i in the overridden interface
     * method. They are skipped only if those defaults are NaN.
     */
    fun paddingBottom(value: Float): CardAttr {
        i(bottom = value)
        return this
    }

    fun paddingLeft(value: Float): CardAttr {
        i(left = value)
        return this
    }

    fun paddingRight(value: Float): CardAttr {
        i(right = value)
        return this
    }

    fun paddingTop(value: Float): CardAttr {
        i(top = value)
        return this
    }
}
