package app.pager2

import com.tencent.kuikly.core.base.ComposeAttr

/**
 * A composed view's state: the attributes the page that adds the view sets in its attr { } block,
 * read by the view's body.
 */
open class BaseComponent2 : ComposeAttr()
