/*
 * Wraps FavStatusQuery.isMyFav as a Function3 object so that it can be handed to FavMethodAdapter
 * as a value. p0, p1 and p2 are the context, the JSON data and the callback, and they are passed
 * on unchanged.
 */
package app.favorite

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import com.lordaren.jalderel.common.knative.KNativeContext

/**
 * 检查是否收藏了该曲谱
 */
object IsMyFavHandler : Function3<KNativeContext, String?, Function1<Any, Unit>?, String> {
    override fun invoke(p0: KNativeContext, p1: String?, p2: Function1<Any, Unit>?): String {

        if (SwordSwitches.switches1 != null) {
            val proxy3 = SwordProxy.proxy3Arg(p0, p1, p2, this, 3019362053646L)
            if (proxy3.isSupported) {
                return proxy3.result as String
            }
        }
        return FavStatusQuery.isMyFav(p0, p1, p2)
    }
}
