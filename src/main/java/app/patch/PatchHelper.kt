/*
 * reset returns at once while the companion's debug flag is true; otherwise it only reads
 * DebugLog.flagBit4 into a local.
 */
package app.patch

import com.zaltatro.common.utils.DebugLog

class PatchHelper {
    companion object {
        // 是否启用调试模式
        private val debug = false

        private var lastTag = ""
    }


    fun setLevel(level: Int) {
    }

    fun applyPatch(id: String?, version: String?, md5: String?, url: String?) {
    }

    fun reset() {
        if (debug) {
            return
        }
        val flag = DebugLog.flagBit4
    }

}
