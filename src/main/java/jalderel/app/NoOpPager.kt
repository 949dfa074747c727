/*
 * Supplies a Pager whose body builder adds no children, so the page it renders stays empty.
 */
package jalderel.app

import app.pager2.ComponentBuilder
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.pager.Pager

class NoOpPager : Pager() {
    override fun body(): ViewBuilder {
        return Companion::emptyBody
    }

    companion object {
        private fun emptyBody(builder: ComponentBuilder<*, *>) {
        }
    }
}
