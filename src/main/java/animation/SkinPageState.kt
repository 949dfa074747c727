package animation

import app.pager2.BaseComponent2
import observable.ObservableDelegates
import reactive.CollectionUtil2

class SkinPageState : BaseComponent2() {
    /**
     * A plain property, so changes to it are not observed the way title is.
     */
    var visible: Boolean = false
    var title: String by ObservableDelegates.observable(this, CollectionUtil2.create(), "")
}
