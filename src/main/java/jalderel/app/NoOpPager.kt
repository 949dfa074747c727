package jalderel.app

import app.pager2.ComponentBuilder
import com.tencent.kuikly.core.pager.a_2

class NoOpPager : a_2() {
    override fun a2(): (ComponentBuilder<*, *>) -> Unit {
        // Returns a body that adds nothing to the builder, so the page renders empty.
        return Companion::emptyBody
    }

    companion object {
        private fun emptyBody(builder: ComponentBuilder<*, *>) {
        }
    }
}
