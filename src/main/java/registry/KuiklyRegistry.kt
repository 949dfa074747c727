package registry

import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.nvi.NativeBridge
import com.tencent.kuikly.core.pager.Pager

/**
 * Where the page side's entry registers its pages by name (the renderer creates them through
 * PagerManager) and its bridges to the native side by key.
 */
object KuiklyRegistry {
    /**
     * One bridge per key; registering a key again replaces the earlier bridge.
     */
    private val bridges = HashMap<String, NativeBridge>()

    fun registerPage(pageName: String, creator: () -> Pager) {
        // The creator is handed to PagerManager, which calls it when the page is opened.
        PagerManager.registerPageRouter(pageName, creator)
    }

    fun registerBridge(key: String, bridge: NativeBridge) {
        // Keyed by the same string that callBridge later takes from arg0.
        bridges[key] = bridge
    }

    /** Hands a call from the native side to the bridge registered under arg0; dropped when there is none. */
    fun callBridge(methodId: Int, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?) {
        (arg0 as? String)?.let { bridges[it] }?.callKotlinMethod(methodId, arg0, arg1, arg2, arg3, arg4, arg5)
    }
}
