/*
 * Sends the star level to the native view as the level prop.
 */
package animation

import com.tencent.kuikly.core.base.Attr

class KKStarLevelAttr : Attr() {
    fun setLevel(level: Int): KKStarLevelAttr {
        setProp("level", level)
        return this
    }
}
