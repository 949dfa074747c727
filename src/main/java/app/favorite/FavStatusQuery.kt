/*
 * Reports whether the sheet id sent as JSON is among the files CollectSyncManager lists as synced,
 * giving the answer as the string "1" or "0" rather than as a Boolean.
 */
package app.favorite

import app.collect.sync.CollectSyncManager
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import com.lordaren.jalderel.common.knative.KNativeContext
import org.json.JSONObject

/**处理曲谱是否收藏的方法
 *
 */
object FavStatusQuery {

    /**检查是否收藏了
     *
     * @return 收藏了返回"1"，否则返回"0"
     */
    @JvmStatic
    fun isMyFav(
        context: KNativeContext, data: String?, callback: Function1<Any, Unit>?
    ): String {

        if (SwordSwitches.switches1 != null) {
            val proxy3 = SwordProxy.proxy3Arg(context, data, callback, null, 3023657020943L)
            if (proxy3.isSupported) {
                return proxy3.result as String
            }
        }
        //data是{'key_selnozo_id':'xxx'}
        val json = runCatching { JSONObject(data) }
        // The id falls back to the empty string when parsing throws, as with malformed data, or
        // when the key is absent, since optString returns an empty string for a missing key.
        val fileName = if (json.isSuccess) {
            json.getOrNull()?.optString("key_selnozo_id") ?: ""
        } else {
            ""
        }
        //去检查一下这个是否是收藏的
        val collected = CollectSyncManager.getInstance().isFileSynced(fileName)
        // Example: for data {"key_selnozo_id":"abc"}, the result is "1" only when
        // isFileSynced("abc") is true, and "0" otherwise.
        return if (collected) "1" else "0"
    }
}
