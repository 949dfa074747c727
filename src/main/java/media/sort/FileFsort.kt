/*
 * Holds a file id and a Double sort key. Each getter first calls SwordProxy when
 * SwordSwitches.switches1 is non-null. If that result is supported, the getter returns it instead
 * of the stored field.
 */
package media.sort

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * The properties are private, so these getters are the only read path, while the generated equals
 * and hashCode compare the raw fields directly.
 */
data class FileFsort(private val fileid: String, private val fsort: Double) {

    fun getFileid(): String {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 9672266494475L)
            if (result.isSupported) {
                return result.result as String
            }
        }
        return fileid
    }

    fun getFsort(): Double {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 9676561461772L)
            if (result.isSupported) {
                return result.result as Double
            }
        }
        return fsort
    }
}
