/*
 * Maps an integer code to another, unless SwordProxy handles the call while
 * SwordSwitches.switches1 is set.
 */
package mapping

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

object SwitchMapper {
    fun mapValue(value: Int): Int {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(value, this, 58042188902921L)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // 1 maps to 0 and 2 stays 2; every other input, such as 0, 3 or -1, maps to 1.
        return when (value) {
            1 -> {
                0
            }
            2 -> {
                2
            }
            else -> {
                1
            }
        }
    }
}
