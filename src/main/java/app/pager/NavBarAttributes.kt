package app.pager

import app.pager2.BaseComponent2
import app.pager2.Color2
import dispatch.ComposeDispatcher
import observable.dispatchObservePropAnoType

/**
 * Each property is observable through the dispatcher current when the instance is created. The
 * defaults are an empty title, black title color, back enabled, a fully opaque white background
 * and a back icon name.
 */
class NavBarAttributes: BaseComponent2() {
    var title by dispatchObservePropAnoType(ComposeDispatcher.current(), "")
    var titleColor by dispatchObservePropAnoType(ComposeDispatcher.current(), Color2.BLACK)
    var backDisable by dispatchObservePropAnoType(ComposeDispatcher.current(), false)
    var backgroundColor by dispatchObservePropAnoType(ComposeDispatcher.current(), Color2.WHITE)
    /**
     * Opacity is given as a fraction, with 1f meaning fully opaque.
     */
    var backgroundOpactiy by dispatchObservePropAnoType(ComposeDispatcher.current(), 1f)
    var backIconName by dispatchObservePropAnoType(ComposeDispatcher.current(), "leftBackArrow.png")
}
