/*
 * Adapts a three-argument function into a JalderelPluginMethod, so FavSelnozoPlugin can register a
 * plain function such as IsMyFavHandler under a method name. handleCall hands its three arguments
 * unchanged to the wrapped function and returns whatever it returns.
 */
package app.favorite

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import app.brilarex.ModuleActivityResolver
import com.lordaren.jalderel.common.knative.KNativeContext
import com.lordaren.jalderel.common.knative.jalderel.plugin.JalderelPluginMethod

/**关于收藏插件的类
 *
 * @param method 实际处理调用的方法
 */
class FavMethodAdapter(
    private val method: Function3<KNativeContext, String?, Function1<Any, Unit>?, Any?>
) : JalderelPluginMethod {

    /**处理收藏谱的call方法
     * 关于收藏Opern谱的检测
     */
    override fun handleCall(context: ModuleActivityResolver, data: String?, callback: ((Any?) -> Unit)?): Any? {

        // When the switch object is set and the proxy reports support, the proxy's result is
        // returned and the wrapped function is never called.
        if (SwordSwitches.switches1 != null) {
            val proxy3 = SwordProxy.proxy3Arg(context, data, callback, this, 3225520486926L)
            if (proxy3.isSupported) {
                return proxy3.result
            }
        }
        return method.invoke(context, data, callback)
    }

    override fun onDestroy() {
        // The same hook applies to teardown: a supported proxy skips the inherited onDestroy
        // entirely.
        if (SwordSwitches.switches1 != null) {
            val proxy0 = SwordProxy.proxy0Arg(this, 3234110422024L)
            if (proxy0.isSupported) {
                return
            }
        }
        super.onDestroy()
    }
}
