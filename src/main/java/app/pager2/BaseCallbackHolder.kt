package app.pager2

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * A composed view's callbacks: the handlers the page that adds the view sets in its event { }
 * block, raised by the view (the named events it registers are fired by the render side).
 */
open class BaseCallbackHolder : ComposeEvent()
