/*
 * Holds process-wide state in a singleton: a public enabled flag, a KGFile map and a pending key
 * set that keep insertion order, a blocking event deque, a small string-to-float ArrayMap and a
 * config switch. The switch is read from ConfigManager2 on first access and then kept for the life
 * of the process.
 */
package app.core2

import android.util.ArrayMap
import androidx.annotation.RequiresApi
import com.zaltatro.common.config.ConfigKey
import com.zaltatro.common.filemanager.entity.KGFile
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import java.util.concurrent.LinkedBlockingDeque

object QualityOptCache {

    @JvmField
    var enabled: Boolean = false

    private val kgFileCache: MutableMap<String, KGFile> = LinkedHashMap()
    private val pendingKeys: MutableSet<String> = LinkedHashSet()
    private val eventQueue: LinkedBlockingDeque<Any> = LinkedBlockingDeque()
    private val qualityOptKey: ConfigKey = ConfigKey("listen.param.user_sel_quality_opt")
    private val qualityOptEnabled: Lazy<Boolean> = lazy { loadQualityOpt() }

    @RequiresApi(api = 19)
    private var floatCache: ArrayMap<String?, Float> = ArrayMap(10)

    private fun loadQualityOpt(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(null, 59317794208778L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Falls back to true when the config holds no value for the key.
        return ConfigManager2.getInstance().getBoolean(qualityOptKey, true)
    }
}
