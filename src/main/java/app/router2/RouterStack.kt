/*
 * Single shared router state without locking: route entries kept newest-first, a pushed flag, and
 * page configs keyed by page name; remove drops an entry and its config together.
 */
package app.router2

import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo
import java.util.LinkedList
import page.config.PageConfig

internal object RouterStack {
    private var pushed = false
    private val stack = LinkedList<JalderelRouterInfo>()
    private val configs = HashMap<String, PageConfig>()
    fun addConfig(info: JalderelRouterInfo, config: PageConfig) {
        // Configs for pages without a name are silently not stored.
        val key = info.pageName ?: return
        configs[key] = config
    }
    /**
     * Turns true on the first push; nothing in this object resets it.
     */
    fun hasPushed(): Boolean = pushed
    /**
     * Clears active on the first element, which is the newest push because push adds at the front.
     */
    fun deactivateTop() {
        if (stack.isNotEmpty()) {
            stack.firstOrNull()?.active = false
        }
    }
    fun remove(info: JalderelRouterInfo) {
        if (stack.isNotEmpty()) {
            stack.remove(info)
            configs.remove(info.pageName ?: "")
        }
    }
    fun push(info: JalderelRouterInfo) {
        pushed = true
        info.active = true
        stack.addFirst(info)
    }
}
