/*
 * Attribute holder carrying the singer record that one list row displays.
 */
package app.singer

import com.tencent.kuikly.core.base.ComposeAttr
import model.SingerItem

class SingerItemData : ComposeAttr() {

    lateinit var data: SingerItem
}
